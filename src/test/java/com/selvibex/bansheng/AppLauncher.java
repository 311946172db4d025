package com.selvibex.bansheng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * The start: runs the backend stand-in, then the app under Robolectric from its MAIN/LAUNCHER activity, and prints
 * the activity that is showing, its visible texts and any dialog on top. Not part of the normal suite (the name does
 * not match Surefire's *Test pattern). Run:
 *   mvn -q test -Dtest=AppLauncher                                   (the launcher activity)
 *   mvn -q test -Dtest=AppLauncher -Dactivity=.ui.mine.login.LoginActivity
 *   mvn -q test -Dtest=AppLauncher -Dmobile=13800000001 -Dactivity=.ui.home.card.voice_info.VoiceInfoActivity \
 *       '-Dextras=bean:.ui.home.card.VoiceInfoBean={"user_id":"1002"},from:int=2'
 * -Dmobile signs that user in by SMS first (and opens the screen it leads to, as Main signs in to IM); -Dextras gives the screen the extras its callers pass: key=text,
 * key:int=number, key:Bean={json} (a Serializable bean read from JSON; a class name starting with '.' is the app's).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Started before the app reads its address. It is stopped in finally even when the launch
        // throws.
        Backend backend = Backend.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            String name = System.getProperty("activity", "");
            Intent intent;
            if (name.isEmpty()) {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            } else {
                // A leading '.' is prefixed with the app's package name, as a manifest entry is.
                intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
            }
            // Extras go on the target screen's intent, not on the one that sign-in leads to.
            putExtras(intent, System.getProperty("extras", ""));
            if (!System.getProperty("mobile", "").isEmpty()) {
                Intent main = LoginTest.signInBySms(backend, System.getProperty("mobile")); // Main signs in to IM
                // The screen that sign-in leads to is run, so that it signs in to IM before the
                // target opens.
                Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup();
                AppTestCase.settle();
                while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
            }
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);

            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            AppTestCase.settle();
            Activity activity = controller.get();

            System.out.println("Backend stand-in at " + backend.host());
            System.out.println("Showing " + activity.getComponentName().flattenToShortString()
                    + " (application " + activity.getApplication().getClass().getName() + ")");
            printTexts(activity.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog on top: " + dialog.getClass().getName());
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) System.out.println("It started " + next.getComponent().flattenToShortString());
            // Tears the activity down and runs its remaining main-looper work before the backend
            // stops.
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            backend.stop();
        }
    }

    /**
     * Splits at commas outside {} and [], so JSON values may hold commas. For example,
     * 'a=x,b:int=2,c:.X={"k":1,"m":2}' gives three items. The loop runs one past the end with a
     * virtual ',' to flush the last item. Empty items are skipped. An item with no '=' throws, and
     * a non-number for :int throws.
     */
    private static void putExtras(Intent intent, String extras) throws Exception {
        int depth = 0, start = 0;
        for (int i = 0; i <= extras.length(); i++) {
            char ch = i < extras.length() ? extras.charAt(i) : ',';
            if (ch == '{' || ch == '[') depth++;
            if (ch == '}' || ch == ']') depth--;
            if (ch != ',' || depth > 0) continue;
            String item = extras.substring(start, i);
            start = i + 1;
            if (item.isEmpty()) continue;
            // The key ends at the first '=' and the type starts at the first ':' in the key. The
            // value may itself hold '=' or ':'.
            String key = item.substring(0, item.indexOf('=')), value = item.substring(key.length() + 1);
            String type = key.contains(":") ? key.substring(key.indexOf(':') + 1) : "";
            key = key.contains(":") ? key.substring(0, key.indexOf(':')) : key;
            if (type.isEmpty()) intent.putExtra(key, value);
            else if (type.equals("int")) intent.putExtra(key, Integer.parseInt(value));
            else intent.putExtra(key, (Serializable) JSON.parseObject(value,
                    Class.forName(type.startsWith(".") ? "com.selvibex.bansheng" + type : type)));
        }
    }

    private static void printTexts(View view, String indent) {
        // A hidden view is skipped with all its children.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // The "#" part is printed only for views that have an id.
                String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
                System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id) + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }
}
