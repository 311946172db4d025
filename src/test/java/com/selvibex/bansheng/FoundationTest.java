/*
 * Robolectric checks of app-wide setup and of how answers from the test backend travel back
 * through the networking layer to the screen. The checks are: the application instance and its
 * DialogX styles, a presenter request reaching the backend, an error answer ending in a toast with
 * no token saved, and an unknown token signing the user out to LoginActivity. Each test builds its
 * activity from scratch and reads the outcome from the backend or from preferences.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.dialogx.DialogX;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.main.UserBean;
import com.selvibex.bansheng.ui.mine.login.LoginActivity;
import com.selvibex.bansheng.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The foundation: the application, and Net's way with the backend's answers. */
public class FoundationTest extends AppTestCase {

    @Test
    public void applicationStartsWithTheAppsDialogStyle() {
        // The running application is the app's class, and its static instance is that same object.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        // DialogX's global style uses the app's own layouts for bottom dialogs and pop tips.
        assertEquals(R.layout.layout_my_dialogx_bottom_material,
                DialogX.globalStyle.overrideBottomDialogRes().overrideDialogLayout(true));
        assertEquals(R.layout.layout_custom_poptip, DialogX.globalStyle.popTipSettings().layout(true));
    }

    /** A presenter's call goes through Net and OkGo to the backend, and the answer reaches its view. */
    @Test
    public void presenterCallReachesBackendAndAnswerReachesView() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13912345678");
        TextView getCode = login.findViewById(R.id.tv_smsCode);
        getCode.performClick();
        // The code button is disabled once the send goes through. After that, the backend must
        // hold a code for the number.
        waitFor("the code to be sent", () -> !getCode.isEnabled());
        assertNotNull(backend.smsCode("13912345678"));
    }

    /** Code 0: the message is shown, the view hears onError, and the progress dialog closes (onComplete). */
    @Test
    public void errorAnswerShowsItsMessageAndEndsTheCall() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the login screen to password sign-in.
        login.findViewById(R.id.tv_switch_type).performClick();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong-password");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the error message", () -> "账号或密码错误".equals(lastToast()));
        Dialog progress = latestDialog();
        // Passes if no dialog was shown or if the latest one is closed.
        assertFalse(progress != null && progress.isShowing());
        // The failed sign-in stores no token.
        assertTrue(PreferencesUtils.getString(login, "token", "").isEmpty());
    }

    /** Code -1: the user is signed out (reLogin) and sent to LoginActivity; the phone number stays. */
    @Test
    public void unknownTokenSignsOutToLogin() {
        // Seeds a user and a token the backend does not know, so MainActivity's first request gets
        // the sign-out answer.
        MyApplication app = MyApplication.getInstance();
        UserBean user = new UserBean();
        UserBean.UserinfoBean info = new UserBean.UserinfoBean();
        info.setId("1001");
        user.setUserinfo(info);
        app.setUser(user);
        app.setToken("expired-token");
        PreferencesUtils.putString(app, "mobile", "13800000001");

        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the sign-out", () -> app.getToken().isEmpty());
        Intent next;
        // Several activities may be started. Intents are read until LoginActivity's is found, or
        // until null when none are left.
        do {
            next = nextStarted();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull("LoginActivity was not opened", next);
        // The saved phone number survives the sign-out.
        assertEquals("13800000001", PreferencesUtils.getString(app, "mobile", ""));
    }
}
