/*
 * Drives the sign-in screen against the test backend: each test builds a LoginActivity, types into
 * its fields, clicks, then waits for the backend or the app's token to show the result and checks
 * which screen the app starts next. signInBySms is static and the other test classes reuse it to
 * reach a signed-in state, so its steps (ask for a code, read it back from the backend, submit,
 * wait for a token) decide what they start from. The one-click tests set a carrier answer on
 * QuickLogin before the activity opens, and the @After hook clears it after each test.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.netease.nis.quicklogin.QuickLogin;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.mine.login.DialogInviteCode;
import com.selvibex.bansheng.ui.mine.login.LoginActivity;
import com.selvibex.bansheng.ui.mine.register.RegisterActivity;
import com.selvibex.bansheng.util.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

/** Signing in: by SMS code, by password and by one click. */
public class LoginTest extends AppTestCase {

    /**
     * Runs after every test so a carrier number set by the one-click test cannot leak into the
     * next one, where one-click sign-in is expected to find no number.
     */
    @After
    public void forgetCarrier() {
        QuickLogin.setCarrierAnswer(null, null);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners are
     * in place before the caller clicks anything.
     */
    static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs in by SMS code and answers the screen the app opens next. */
    static Intent signInBySms(Backend backend, String mobile) {
        LoginActivity login = openLogin();
        type(login, R.id.et_mobile, mobile);
        // Asking for the code makes the backend issue one for this number; the test then reads
        // that same code back rather than guessing it.
        login.findViewById(R.id.tv_smsCode).performClick();
        // The request is asynchronous, so the backend is polled until it holds a code for this
        // mobile.
        waitFor("the SMS code", () -> backend.smsCode(mobile) != null);
        type(login, R.id.et_code, backend.smsCode(mobile));
        login.findViewById(R.id.btn_login).performClick();
        // A non-empty token on the application is taken as proof that the sign-in answer arrived.
        waitFor("the sign-in", () -> !MyApplication.getInstance().getToken().isEmpty());
        // Lets the navigation that follows sign-in run before the started intent is read.
        settle();
        // Returns the screen the app opened after sign-in, which shows whether the user was routed
        // to the main screen or to registration.
        return nextStarted();
    }

    @Test
    public void smsSignInOfAUserWithAProfileOpensMain() {
        // 13800000001 is a backend user who already has a profile with id 1001, so sign-in goes
        // straight to the main screen.
        Intent next = signInBySms(backend, "13800000001");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MyApplication app = MyApplication.getInstance();
        assertEquals(backend.user("13800000001").getString("token"), app.getToken());
        assertEquals("1001", app.getUser_2().getUserinfo().getId());
        // The mobile number is also kept in preferences under "mobile".
        assertEquals("13800000001", PreferencesUtils.getString(app, "mobile", ""));
    }

    @Test
    public void smsSignInOfANewUserAsksForAPassword() {
        // A number the backend treats as new: sign-in routes it to RegisterActivity to set a
        // password.
        Intent next = signInBySms(backend, "13912345678");
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The extras tell RegisterActivity this is a registration (is_register 1) by a user with
        // no profile yet (has_info 0); the default of -1 makes a missing extra fail the check.
        assertEquals(1, next.getIntExtra("is_register", -1));
        assertEquals(0, next.getIntExtra("has_info", -1));
    }

    @Test
    public void wrongSmsCodeShowsTheMessageAndStays() {
        LoginActivity login = openLogin();
        type(login, R.id.et_mobile, "13800000001");
        login.findViewById(R.id.tv_smsCode).performClick();
        waitFor("the SMS code", () -> backend.smsCode("13800000001") != null);
        awaitRequests();   // the sending's own 发送成功 answers first
        // Whatever code the backend issued, a different one is typed: 111111 if the real code
        // happens to be 000000, otherwise 000000, so the code is wrong in every case.
        type(login, R.id.et_code, "000000".equals(backend.smsCode("13800000001")) ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        // The sign-in answer comes asynchronously, so the test waits for the error toast rather
        // than checking at once.
        waitFor("the message", () -> "验证码错误".equals(lastToast()));
        assertTrue(MyApplication.getInstance().getToken().isEmpty());
        // No token and no started screen: the user stays on the login form.
        assertNull(nextStarted());
    }

    @Test
    public void emptyPhoneNumberIsAskedFor() {
        LoginActivity login = openLogin();
        // Sending with the mobile field empty must be stopped with a prompt.
        login.findViewById(R.id.tv_smsCode).performClick();
        settle();
        assertEquals("请输入手机号", lastToast());
        // The send button stays enabled, so the user can retry straight away.
        assertTrue(login.findViewById(R.id.tv_smsCode).isEnabled());
    }

    @Test
    public void passwordSignInOpensMain() {
        LoginActivity login = openLogin();
        // The switch link shows the password row, which must be visible before the password is
        // typed.
        login.findViewById(R.id.tv_switch_type).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_password).getVisibility());
        type(login, R.id.et_mobile, "13800000002");
        // 654321 is the password that sign-in for 13800000002 accepts.
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the sign-in", () -> !MyApplication.getInstance().getToken().isEmpty());
        settle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void oneClickSignInWithTheCarriersNumber() {
        // Set before the activity opens so the one-click flow finds a carrier number; the token
        // comes from Backend.quickLoginToken, so the backend accepts it.
        QuickLogin.setCarrierAnswer("13700000009", Backend.quickLoginToken("13700000009"));
        LoginActivity login = openLogin();
        // Lets the activity finish its start-up work before the one-click button is pressed.
        settle();
        login.findViewById(R.id.tv_one_pass_login).performClick();
        waitFor("the sign-in", () -> !MyApplication.getInstance().getToken().isEmpty());
        settle();
        // The backend has created a user for the carrier number.
        assertNotNull(backend.user("13700000009"));
        // A new one-click user gets the invite-code dialog instead of going straight to the main
        // screen.
        DialogInviteCode invite = shownDialog(DialogInviteCode.class);
        assertNotNull("a new user is asked for an invite code", invite);
        ((EditText) invite.findViewById(R.id.et)).setText("BS1003");
        invite.findViewById(R.id.tv_right).performClick();
        waitFor("the binding", () -> !invite.isShowing());
        assertEquals("bound: on to the main screen", MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Binding must start one screen only, so a second nextStarted finds nothing.
        assertNull("and nowhere else", nextStarted());
    }

    @Test
    public void oneClickWithoutACarrierNumberKeepsTheSmsForm() {
        LoginActivity login = openLogin();
        settle();
        // With no carrier answer set, one-click fails with a toast and leaves the SMS code row in
        // view.
        login.findViewById(R.id.tv_one_pass_login).performClick();
        settle();
        assertTrue(lastToast().startsWith("无法获取到本机号码"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code).getVisibility());
        assertTrue(MyApplication.getInstance().getToken().isEmpty());
        // The activity is not finishing, so the user is still on the login screen.
        assertFalse(login.isFinishing());
    }
}
