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
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Backend backend = Backend.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            String name = System.getProperty("activity", "");
            Intent intent;
            if (name.isEmpty()) {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            } else {
                intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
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
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            backend.stop();
        }
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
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
