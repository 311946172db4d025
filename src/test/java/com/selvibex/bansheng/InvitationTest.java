/*
 * Robolectric tests of the referral screens for user 1001, each reached from the Mine tab and
 * usually through the rebate dashboard, checking shown amounts against the backend's data and the
 * backend's records after each action. The helpers `open`, `text` and `type` come from GuildTest.
 * The withdrawal test opens the same screen twice to see the balance fall. The poster test
 * registers its own MediaStore provider to capture what the app inserts. Lists that load on
 * pull-down are given looper time through `refreshes` before their items are counted.
 */
package com.selvibex.bansheng;

import static com.selvibex.bansheng.GuildTest.open;
import static com.selvibex.bansheng.GuildTest.text;
import static com.selvibex.bansheng.GuildTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.mine.invitation.InvitationActivity;
import com.selvibex.bansheng.ui.mine.invitation.invite.InviteActivity;
import com.selvibex.bansheng.ui.mine.invitation.log.InvitationWithdrawLogActivity;
import com.selvibex.bansheng.ui.mine.invitation.myinvitation.MyInvitationActivity;
import com.selvibex.bansheng.ui.mine.invitation.profit.ProfitActivity;
import com.selvibex.bansheng.ui.mine.invitation.withdraw.InvitationWithdrawActivity;
import com.selvibex.bansheng.ui.mine.invitationdetail.InvitationDetailActivity;
import com.selvibex.bansheng.ui.mine.login.DialogInviteCode;
import com.selvibex.bansheng.util.Constants;
import com.selvibex.bansheng.widget.DialogCommon;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.time.Duration;

/** Referral: the dashboard, sharing the code, invitees, last week's profit, withdrawal, earning logs, binding a referrer. */
public class InvitationTest extends AppTestCase {

    /** 小鹿 (1001) signs in and opens the Mine tab. */
    private MainActivity mineTab() {
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        findText(main, "我的").performClick();
        // 100001 is the `u_id` of user 1001.
        waitFor("the user's info", () -> text(main, R.id.tv_id).equals("ID 100001"));
        return main;
    }

    /** Mine tab → 推广有赏: her rebates (seeded: 85.00 direct, 19.00 indirect, 24.00 of them last week). */
    private InvitationActivity dashboard() {
        mineTab().findViewById(R.id.ll_invite).performClick();
        InvitationActivity a = open(InvitationActivity.class, nextStarted());
        // The total is direct plus indirect, 85.00 + 19.00 = 104.00, so waiting on it shows both
        // parts have loaded.
        waitFor("the rebates", () -> text(a, R.id.tv_number_all).equals("104.00"));
        return a;
    }

    /** Lets a pulled-down list start its refresh (it waits and animates first). */
    private static void refreshes() {
        // Two seconds of looper time, not real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void dashboardShowsTheRebates() {
        InvitationActivity a = dashboard();
        assertEquals("我的收益", text(a, R.id.tv_title));
        // Last week's 24.00 is the 20.00 + 4.00 broken down in `lastWeeksProfitShowsBothParts`.
        assertEquals("24.00", text(a, R.id.tv_number_last));
        assertEquals("直属推荐收益：85.00", text(a, R.id.tv_e3));
        assertEquals("下属推荐收益：19.00", text(a, R.id.tv_e4));
    }

    @Test
    public void copyTheCodeAndLinkAndSaveThePoster() {
        InvitationActivity a = dashboard();
        a.findViewById(R.id.btn_submit).performClick();
        InviteActivity invite = open(InviteActivity.class, nextStarted());
        // The code is "BS" followed by the user id 1001.
        waitFor("the code", () -> text(invite, R.id.tv_invitation_code).equals("BS1001"));
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        invite.findViewById(R.id.tv_copy_code).performClick();
        assertEquals("已复制", lastToast());
        assertEquals("BS1001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        invite.findViewById(R.id.tv_copy_link).performClick();
        // Copying the link replaces the clipboard's code with the backend host plus the download
        // path and `invite_code`.
        assertEquals(backend.host() + "/download?invite_code=BS1001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // the device's media store, which takes the file's path from an app that targets Android 10
        ContentValues[] scanned = new ContentValues[1];
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri uri) { return "image/png"; }
            // Returns a row URI with id 1 so the insert looks successful to the caller; the values
            // themselves are kept for the last assertion.
            @Override public Uri insert(Uri uri, ContentValues values) { scanned[0] = values; return ContentUris.withAppendedId(uri, 1); }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        invite.findViewById(R.id.btn_save_img).performClick();
        assertEquals("保存成功", lastToast());
        // `listFiles` returns null when the directory does not exist, which `assertNotNull`
        // reports.
        File[] saved = new File(Constants.CAMERA_PATH).listFiles((dir, name) -> name.startsWith("IMG_") && name.endsWith(".png"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The row inserted into the media store carries the saved poster's full path in the DATA
        // column.
        assertEquals(saved[0].getPath(), scanned[0].getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void invitedUsersAreListedWithTheirBindingTime() {
        JSONObject other = backend.user("13800000003");
        other.put("nickname", "小白");
        // Setting `preCode` to 1001's code makes user 1003 one of her invitees, next to user 1002.
        other.put("preCode", "BS1001");
        other.put("bindtime", "2026-12-10 08:30:15");
        InvitationActivity a = dashboard();
        a.findViewById(R.id.btn_my_inv).performClick();
        MyInvitationActivity list = open(MyInvitationActivity.class, nextStarted());
        refreshes();
        assertEquals("我的推荐", text(list, R.id.tv_title));
        waitFor("the invitees", () -> ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount() == 2);
        assertEquals("阿杰", ((TextView) row(list, R.id.rv, 0).findViewById(R.id.tv_invitation_user_name)).getText().toString());
        assertEquals("100003", ((TextView) row(list, R.id.rv, 1).findViewById(R.id.tv_invitation_user_id)).getText().toString());
        // The binding time is shown as date, newline, space, then time.
        assertEquals("2026-12-10\n 08:30:15", ((TextView) row(list, R.id.rv, 1).findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void lastWeeksProfitShowsBothParts() {
        InvitationActivity a = dashboard();
        findText(a, "上周收益 >").performClick();
        ProfitActivity profit = open(ProfitActivity.class, nextStarted());
        waitFor("the profit", () -> text(profit, R.id.tv_number_all).equals("24.00"));
        // Each part is base times rate: 200.00 × 10% = 20.00 and 80.00 × 5% = 4.00, adding up to
        // the 24.00 total.
        assertEquals("200.00", text(profit, R.id.tv_t1));
        assertEquals("10%", text(profit, R.id.tv_t2));
        assertEquals("20.00", text(profit, R.id.tv_t3));
        assertEquals("80.00", text(profit, R.id.tv_b1));
        assertEquals("5%", text(profit, R.id.tv_b2));
        assertEquals("4.00", text(profit, R.id.tv_b3));
    }

    @Test
    public void withdrawAskedAmountWithinTheBalance() {
        InvitationActivity a = dashboard();
        a.findViewById(R.id.tv_withdrawal).performClick();
        InvitationWithdrawActivity w = open(InvitationWithdrawActivity.class, nextStarted());
        waitFor("the balance", () -> text(w, R.id.tv_all).equals("￥74.00"));
        w.findViewById(R.id.btn_submit).performClick();
        // An empty amount gives only this toast.
        assertEquals("请输入提现金额", lastToast());
        type(w, R.id.et, "100");
        w.findViewById(R.id.btn_submit).performClick();
        // 100 is more than the 74.00 balance, and the backend refuses it.
        waitFor("the refusal", () -> "可提现金额不足".equals(lastToast()));
        type(w, R.id.et, "50");
        w.findViewById(R.id.btn_submit).performClick();
        // Success is shown in a DialogCommon, so the message is looked up in that dialog's window
        // rather than in the activity.
        waitFor("the answer", () -> shownDialog(DialogCommon.class) != null
                && findText(shownDialog(DialogCommon.class).getWindow().getDecorView(), "提现申请已提交，请等待审核") != null);
        JSONArray log = (JSONArray) backend.get("rebate_withdraws");
        // The new withdrawal is the last entry, with the amount stored at two decimals.
        assertEquals("50.00", log.getJSONObject(log.size() - 1).getString("money"));

        InvitationWithdrawActivity again = open(InvitationWithdrawActivity.class, w.getIntent());
        // Reopening with the same Intent reloads the balance: 74.00 − 50.00 = 24.00.
        waitFor("the balance", () -> text(again, R.id.tv_all).equals("￥24.00"));
    }

    @Test
    public void earningLogsOfDirectAndIndirectInvitees() {
        InvitationActivity a = dashboard();
        a.findViewById(R.id.ll_e3).performClick();
        InvitationWithdrawLogActivity direct = open(InvitationWithdrawLogActivity.class, nextStarted());
        refreshes();
        assertEquals("直属推荐收益", text(direct, R.id.tv_title));
        waitFor("the log", () -> ((RecyclerView) direct.findViewById(R.id.rv)).getAdapter().getItemCount() == 3);
        assertEquals("阿杰", ((TextView) row(direct, R.id.rv, 0).findViewById(R.id.tv_huiyuan)).getText().toString());
        assertEquals("15.00", ((TextView) row(direct, R.id.rv, 0).findViewById(R.id.tv_money_all)).getText().toString());
        String time = ((TextView) row(direct, R.id.rv, 0).findViewById(R.id.tv_time)).getText().toString();
        // The entry time comes from the backend and is not fixed, so only its shape is checked:
        // date, newline, space, time.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d\n \\d\\d:\\d\\d:\\d\\d"));

        // The dashboard is still built, so its other entry can be clicked directly.
        a.findViewById(R.id.ll_e4).performClick();
        InvitationWithdrawLogActivity indirect = open(InvitationWithdrawLogActivity.class, nextStarted());
        refreshes();
        assertEquals("下属推荐收益", text(indirect, R.id.tv_title));
        waitFor("the log", () -> ((RecyclerView) indirect.findViewById(R.id.rv)).getAdapter().getItemCount() == 2);
        // Four per entry in the indirect log, against 15.00 for the first direct entry.
        assertEquals("4.00", ((TextView) row(indirect, R.id.rv, 0).findViewById(R.id.tv_money_all)).getText().toString());
    }

    @Test
    public void bindAReferrerLaterThenSeeTheBoundCode() {
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_invite_code).performClick();
        // With no referrer bound, the entry opens a code dialog rather than a screen.
        DialogInviteCode dialog = shownDialog(DialogInviteCode.class);
        assertNotNull(dialog);
        assertEquals("填写邀请码", ((TextView) dialog.findViewById(R.id.textView2)).getText().toString());
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入邀请码", lastToast());
        ((TextView) dialog.findViewById(R.id.et)).setText("BS9999");
        dialog.findViewById(R.id.tv_right).performClick();
        waitFor("the refusal", () -> "邀请码不存在".equals(lastToast()));
        // An unknown code is refused and the dialog stays open for another try.
        assertTrue(dialog.isShowing());

        ((TextView) dialog.findViewById(R.id.et)).setText("BS1003");
        dialog.findViewById(R.id.tv_right).performClick();
        waitFor("the binding", () -> !dialog.isShowing());
        // The accepted code is stored on user 1001 as `preCode` and the dialog closes.
        assertEquals("BS1003", backend.user("13800000001").getString("preCode"));
        InvitationDetailActivity detail = open(InvitationDetailActivity.class, nextStarted());
        assertEquals("绑定邀请码", text(detail, R.id.tv_title));
        assertEquals("BS1003", text(detail, R.id.tv_bind_invitation_code));

        main.findViewById(R.id.ll_invite_code).performClick(); // bound now: straight to the code
        // Once a code is bound, the entry opens the detail screen directly and passes the code as
        // the `code` extra.
        assertEquals("BS1003", nextStarted().getStringExtra("code"));
    }
}
