/*
 * Drives the settings, account and info screens of the Mine tab through Robolectric, and checks
 * both the toasts on screen and the records the backend object keeps. Every test begins at
 * mineTab, which signs in by SMS, builds MainActivity and opens the Mine tab. tap clicks a control
 * and runs settle; started then looks through the queued start intents and builds the activity
 * that the click launched. WalletTest reuses mineTab, tap and started, so their behaviour is
 * shared between the two classes. The sign-out flows poll the main looper until the token is
 * empty, and only then look for LoginActivity.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvibex.bansheng.base.WebViewActivity;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.mine.about_us.AboutUsActivity;
import com.selvibex.bansheng.ui.mine.connect_us.ConnectUsActivity;
import com.selvibex.bansheng.ui.mine.login.LoginActivity;
import com.selvibex.bansheng.ui.mine.setting.SettingActivity;
import com.selvibex.bansheng.ui.mine.setting.black_list.BlackListActivity;
import com.selvibex.bansheng.ui.mine.setting.modify_mobile.ModifyMobileActivity;
import com.selvibex.bansheng.ui.mine.setting.modify_password.ModifyPasswordActivity;
import com.selvibex.bansheng.util.PreferencesUtils;
import com.selvibex.bansheng.widget.DialogCommon;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.Backend;

/** Settings, account and info, reached from the Mine tab. */
public class SettingsTest extends AppTestCase {

    /** Signs in, opens the Mine tab and taps one of its rows. */
    static MainActivity mineTab(Backend backend) {
        // Signs in with this fixed number, which the settings tests expect to see later, for
        // example in tv_mobile and as the backend user's key.
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // settle runs the work that the launch queued, so the tab label can be found afterwards.
        settle();
        findText(main, "我的").performClick();
        settle();
        return main;
    }

    /** The screen the app started for this class (other starts on the way are skipped). */
    static <A extends Activity> ActivityController<A> started(Class<A> type) {
        // Takes the queued start intents in order, and nextStarted gives null once none are left,
        // which ends the loop and leads to the AssertionError. Intents passed over here are used
        // up, so a later call never sees them.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            // An implicit intent such as a dial carries no component, and the null check stops it
            // from throwing here. Only an exact class-name match is built, and it is built from
            // that intent so its extras arrive.
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()))
                return Robolectric.buildActivity(type, i).setup();
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    static <A extends Activity> ActivityController<A> tap(Activity from, int id, Class<A> type) {
        // The id is looked up in the activity's current layout; if it is missing there, the click
        // in the next overload fails on null.
        return tap(from.findViewById(id), type);
    }

    static <A extends Activity> ActivityController<A> tap(View control, Class<A> type) {
        // settle lets the click's work, including any activity start, run before started reads the
        // queue.
        control.performClick();
        settle();
        return started(type);
    }

    private ActivityController<SettingActivity> settings() {
        // ll_setting is the Mine tab row, so this chain signs in, opens the tab and taps through
        // to SettingActivity.
        return tap(mineTab(backend), R.id.ll_setting, SettingActivity.class);
    }

    private static void tapInDialog(Dialog d, String text) {
        // The dialog's decor view is searched, because a dialog's window holds its own view tree
        // apart from the activity's.
        findText(d.getWindow().getDecorView(), text).performClick();
        settle();
    }

    @Test
    public void changeThePhoneNumberBySmsCode() {
        ActivityController<SettingActivity> settings = settings();
        // The settings screen shows the number that mineTab signed in with.
        assertEquals("13800000001", ((TextView) settings.get().findViewById(R.id.tv_mobile)).getText().toString());
        // findText returns the label, but the click is made on its parent row, the view that opens
        // the screen.
        ModifyMobileActivity modify = tap((View) findText(settings.get(), "更换手机号").getParent(), ModifyMobileActivity.class).get();
        assertEquals("更改手机号", ((TextView) modify.findViewById(R.id.tv_title)).getText().toString());
        ((CheckBox) modify.findViewById(R.id.cb)).setChecked(false);
        // With the agreement box cleared, the agreement check comes first, before the empty number
        // is noticed.
        findText(modify, "确认更改").performClick();
        assertEquals("请阅读并同意用户协议&隐私政策", lastToast());
        ((CheckBox) modify.findViewById(R.id.cb)).setChecked(true);
        findText(modify, "确认更改").performClick();
        // The checks run in turn: agreement, then number, then code. Each step fills just enough
        // to reach the next toast.
        assertEquals("请输入手机号", lastToast());
        LoginTest.type(modify, R.id.et_mobile, "13911112222");
        findText(modify, "确认更改").performClick();
        assertEquals("请输入验证码", lastToast());
        modify.findViewById(R.id.tv_smsCode).performClick();
        // The send button is disabled during the countdown, which shows that the code request went
        // out before the code is read from the backend.
        waitFor("the countdown", () -> !modify.findViewById(R.id.tv_smsCode).isEnabled());
        // The backend keeps codes by number and purpose, and changeMobile is the purpose this
        // screen asks for.
        LoginTest.type(modify, R.id.et_code, backend.smsCode("13911112222", "changeMobile"));
        findText(modify, "确认更改").performClick();
        // A successful change closes the screen, after which the backend holds a user under the
        // new number.
        waitFor("the change", modify::isFinishing);
        assertNotNull(backend.user("13911112222"));
        // Pausing and resuming the settings screen makes it show the changed account's number.
        settings.pause().resume();
        assertEquals("13911112222", ((TextView) settings.get().findViewById(R.id.tv_mobile)).getText().toString());
    }

    @Test
    public void resetThePasswordBySmsCode() {
        ModifyPasswordActivity modify = tap((View) findText(settings().get(), "修改密码").getParent(), ModifyPasswordActivity.class).get();
        // The number field is filled in from the signed-in account with a label before it, so the
        // whole text is compared.
        assertEquals("手机号：13800000001", ((TextView) modify.findViewById(R.id.et_mobile)).getText().toString());
        findText(modify, "确认修改").performClick();
        assertEquals("请输入验证码", lastToast());
        modify.findViewById(R.id.tv_smsCode).performClick();
        // Here the test waits for the backend to have issued a resetpwd code, not for the
        // countdown.
        waitFor("the SMS code", () -> backend.smsCode("13800000001", "resetpwd") != null);
        LoginTest.type(modify, R.id.et_code, backend.smsCode("13800000001", "resetpwd"));
        findText(modify, "确认修改").performClick();
        // Code, then new password, then the repeated password: each missing piece gives its own
        // toast, in that order.
        assertEquals("请输入密码", lastToast());
        LoginTest.type(modify, R.id.et_new_password, "abc12345");
        findText(modify, "确认修改").performClick();
        assertEquals("请重复输入密码", lastToast());
        LoginTest.type(modify, R.id.et_new_password_confirm, "abc12399");
        findText(modify, "确认修改").performClick();
        // The mismatch toast is polled for, unlike the toasts before it, which are read straight
        // after the click.
        waitFor("the mismatch", () -> "两次输入的密码不一致".equals(lastToast()));
        // A refused reset leaves the stored password as it was seeded.
        assertEquals("123456", backend.user("13800000001").getString("password"));
        LoginTest.type(modify, R.id.et_new_password_confirm, "abc12345");
        findText(modify, "确认修改").performClick();
        waitFor("the reset", modify::isFinishing);
        // Matching entries go through: the screen finishes and the backend keeps the new password.
        assertEquals("abc12345", backend.user("13800000001").getString("password"));
    }

    @Test
    public void liftedBlacklistRowsGoUntilTheEmptyView() {
        BlackListActivity list = tap((View) findText(settings().get(), "黑名单").getParent(), BlackListActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.rv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list refreshes by itself after a delay
        // The seeded blacklist gives two rows.
        waitFor("the blacklist", () -> rv.getChildCount() == 2);
        assertNotNull(findText(list, "小雨"));
        // The first row is the one named 小雨, as the wait that follows shows.
        findText(rv.getChildAt(0), "移除").performClick();
        waitFor("the row to go", () -> findText(list, "小雨") == null);
        findText(rv.getChildAt(0), "移除").performClick();
        // Once the list is empty, the adapter shows a single empty-view child with no tv_delete.
        // This tells it apart from a list with one row left.
        waitFor("the empty view", () -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_delete) == null);
        assertEquals(1, ((com.alibaba.fastjson.JSONArray) backend.get("blacklist")).size());
    }

    @Test
    public void deletingTheAccountAfterBothConfirmationsSignsOut() {
        SettingActivity settings = settings().get();
        ((View) findText(settings, "注销账号").getParent()).performClick();
        settle();
        // 下一步 only leads on to a second confirmation, and the account is still there after it.
        findText(settings, "下一步").performClick();
        settle();
        assertNotNull("one confirmation is not enough", backend.user("13800000001"));
        findText(settings, "我已了解，确定注销").performClick();
        waitFor("the sign-out", () -> { // the app signs out 200 ms after the answer
            // Each poll moves the main looper clock on by 100 ms, so the 200 ms delay has passed
            // after two polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return MyApplication.getInstance().getToken().isEmpty();
        });
        settle();
        // The sign-out starts LoginActivity; started fails if no such start was queued.
        started(LoginActivity.class);
        assertNull(backend.user("13800000001"));
    }

    @Test
    public void clearTheCacheThenLogOutKeepingThePhoneNumber() throws Exception {
        SettingActivity settings = settings().get();
        // A 4096-byte file in the cache directory gives the clearing something to delete.
        File junk = new File(settings.getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[4096]);
        ((View) findText(settings, "清除缓存").getParent()).performClick();
        settle();
        // DialogCommon asks first, and only after 确定 do the success toast and the file's removal
        // follow.
        tapInDialog(shownDialog(DialogCommon.class), "确定");
        assertEquals("缓存清理成功!", lastToast());
        assertFalse(junk.exists());

        // btn_submit on the settings screen logs out, and it too asks first in a DialogCommon.
        settings.findViewById(R.id.btn_submit).performClick();
        settle();
        tapInDialog(shownDialog(DialogCommon.class), "确定");
        waitFor("the sign-out", () -> { // the app signs out 200 ms after the answer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return MyApplication.getInstance().getToken().isEmpty();
        });
        settle();
        LoginActivity login = started(LoginActivity.class).get();
        // A plain log-out opens LoginActivity with login_type Normal.
        assertEquals("Normal", login.getIntent().getStringExtra("login_type"));
        // The number stays in preferences after the token has been cleared.
        assertEquals("13800000001", PreferencesUtils.getString(MyApplication.getInstance(), "mobile", ""));
    }

    @Test
    public void contactSupportDialsTheNumber() {
        ConnectUsActivity contact = tap(mineTab(backend), R.id.ll_contact_us, ConnectUsActivity.class).get();
        // The contact details load asynchronously, so the test polls for the number.
        waitFor("the contact", () -> findText(contact, "4008001234") != null);
        assertNotNull(findText(contact, "kefu@bansheng.example"));
        findText(contact, "拨打电话").performClick();
        // The dial intent is implicit and has no component, so it is read straight from
        // nextStarted and not through started.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void aboutUsShowsTheVersionAndTheAgreements() {
        AboutUsActivity about = tap(mineTab(backend), R.id.ll_about_us, AboutUsActivity.class).get();
        // Only the version1. prefix is checked, so the rest of the version may differ.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("version1."));
        // tv_pro2 opens WebViewActivity with the page title and URL as extras.
        about.findViewById(R.id.tv_pro2).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("隐私政策", page.getStringExtra("title"));
        // The expected URL is the backend's host followed by the privacy path.
        assertEquals(backend.host() + "/index/index/privacy", page.getStringExtra("url"));
    }
}
