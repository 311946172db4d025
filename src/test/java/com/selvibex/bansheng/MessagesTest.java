/*
 * Runs the messaging screens against the test backend and the IM layer reached through
 * V2TIMManager, whose forUser gives the client of another user so a peer can write to the
 * signed-in user. Most tests start from messageTab or notices, which sign in 1001 by SMS, build
 * MainActivity and open its Message tab; each later screen is built by open from the intent the
 * previous screen started. Backend tables are read and edited as JSON arrays through rows and
 * backend.get, and conversationsOf briefly logs the shared IM manager in as another user to read
 * that user's side, then logs back.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.message.ChatActivity;
import com.selvibex.bansheng.ui.message.chat_setting.ChatSettingActivity;
import com.selvibex.bansheng.ui.message.notify.NotifyActivity;
import com.selvibex.bansheng.ui.message.report.ReportActivity;
import com.selvibex.bansheng.widget.DialogCommon;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Message tab, one-to-one chat, chat settings (black list, report) and the system notices. */
public class MessagesTest extends AppTestCase {

    /** 阿杰 (1002) has written to 小鹿 (1001), who signs in and opens the main screen on its Message tab. */
    private MainActivity messageTab(String text) {
        // The peer's nickname is set before it sends, so the conversation shows 阿杰 rather than the
        // bare id.
        V2TIMManager peer = V2TIMManager.forUser("1002");
        V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        profile.setNickname("阿杰");
        peer.setSelfInfo(profile, null);
        peer.sendC2CTextMessage(text, "1001", null);
        // Sign-in comes after the message was sent, so the conversation already exists when the
        // tab loads.
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findText(main, "消息").performClick();
        pass(1600); // the tab sets its conversation list up after 1.5 s
        // After the delay the list can still be loading, so the test waits for the message text
        // itself.
        waitFor("the conversation", () -> findText(main, text) != null);
        return main;
    }

    /** Runs the main looper for this long (delayed posts, frames). */
    private static void pass(long ms) {
        // idleFor moves the paused main looper's clock forward and runs every post whose delay
        // falls inside the window; settle then handles what those posts queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    private static <A extends Activity> A open(Class<A> type, Intent started) {
        // Fails at once if the app started a different screen; started must not be null, or
        // getComponent throws.
        assertEquals(type.getName(), started.getComponent().getClassName());
        A a = Robolectric.buildActivity(type, started).setup().get();
        // 300 ms of looper time lets the new screen's short delayed posts run before the test acts
        // on it.
        pass(300);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the rows of table key whose field equals value, as the row objects themselves so
     * callers can remove them from the table; a missing table gives an empty array, and value must
     * not be null.
     */
    private JSONArray rows(String key, String field, String value) {
        JSONArray out = new JSONArray();
        JSONArray all = (JSONArray) backend.get(key);
        if (all != null) for (Object o : all) if (value.equals(((JSONObject) o).getString(field))) out.add(o);
        return out;
    }

    @Test
    public void messageTabShowsConversationsAndPreviewsAndDeletesAConversation() {
        // guild_id 1 puts 1001 in a guild, which makes the guild row on the Message tab visible.
        backend.user("13800000001").put("guild_id", "1");
        MainActivity main = messageTab("在吗？");
        // The notice row shows the newest system notice from the backend.
        assertEquals("圣诞活动", text(main, R.id.notify_title));
        assertEquals("圣诞节派对房装扮已上线。", text(main, R.id.notify_last_msg));
        assertEquals("2026-12-12 10:00:00", text(main, R.id.notify_time));
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_gonghui).getVisibility());
        // The guild preview loads on its own, so it is waited for.
        waitFor("the guild preview", () -> text(main, R.id.gonghui_last_msg).equals("阿杰 申请加入 [星光公会]"));
        assertNotNull(findText(main, "阿杰"));

        ((View) findText(main, "阿杰").getParent().getParent()).performLongClick();
        // Long-pressing the conversation row (the grandparent of the name view) asks for
        // confirmation in a DialogCommon.
        DialogCommon dialog = shownDialog(DialogCommon.class);
        assertNotNull(findText(dialog.getWindow().getDecorView(), "删除该聊天？"));
        // btn_right confirms the deletion.
        dialog.findViewById(R.id.btn_right).performClick();
        waitFor("the conversation to go", () -> findText(main, "阿杰") == null);
        // The deletion reached the IM side too: 1001's own conversation list is empty.
        assertTrue(conversationsOf("1001").isEmpty());
    }

    @Test
    public void chatSendsATextToThePeerAndFollowsThem() {
        // rows builds the list before any removal, so the follows table is not changed while it is
        // being walked.
        rows("follows", "user_id", "1001").forEach(((JSONArray) backend.get("follows"))::remove); // follows no one yet
        MainActivity main = messageTab("你好呀");
        ((View) findText(main, "阿杰").getParent().getParent()).performClick();
        // Clicking the row starts ChatActivity; open builds it from that intent.
        ChatActivity chat = open(ChatActivity.class, nextStarted());
        assertEquals("阿杰", text(chat, R.id.tv_title));
        assertNotNull(findText(chat, "你好呀"));

        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        layout.getInputLayout().getInputText().setText("晚上一起唱歌");
        layout.getInputLayout().getSendButton().performClick();
        waitFor("the sent text", () -> findText(chat, "晚上一起唱歌") != null);
        // The text is checked from the peer's side: 1002's conversation shows the sender as 小鹿
        // with the new text as its last message.
        List<com.tencent.imsdk.v2.V2TIMConversation> theirs = conversationsOf("1002");
        assertEquals("小鹿", theirs.get(0).getShowName());
        assertEquals("晚上一起唱歌", theirs.get(0).getLastMessage().getTextElem().getText());

        // The follow card shows because 1001 does not follow 1002 yet.
        waitFor("the follow card", () -> chat.findViewById(R.id.card_follow).getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.tv_follow).performClick();
        // Exactly one follow row for 1001 shows the click reached the backend once.
        waitFor("the follow", () -> rows("follows", "user_id", "1001").size() == 1);
        waitFor("the card to hide", () -> { // the chat asks again 200 ms after the answer
            // Each poll moves the clock on 100 ms, so the delayed re-check gets to run within two
            // polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return chat.findViewById(R.id.card_follow).getVisibility() == View.GONE;
        });
        // The follow is counted on backend user 13800000002, whose fans field becomes 31.
        assertEquals("31", backend.user("13800000002").getString("fans"));
    }

    @Test
    public void chatSettingsShowThePeerBlackListAndReportThem() {
        MainActivity main = messageTab("你好");
        ((View) findText(main, "阿杰").getParent().getParent()).performClick();
        ChatActivity chat = open(ChatActivity.class, nextStarted());
        // The icon in the chat's title bar opens the settings for this peer.
        chat.findViewById(R.id.iv_right).performClick();
        ChatSettingActivity settings = open(ChatSettingActivity.class, nextStarted());
        // The peer's profile arrives asynchronously.
        waitFor("the peer's profile", () -> text(settings, R.id.tv_nickname).equals("阿杰"));

        settings.findViewById(R.id.ll_add_black).performClick();
        waitFor("the answer", () -> "拉黑成功".equals(lastToast()));
        // A blacklist row now ties 1001 to the black-listed 1002.
        assertTrue(rows("blacklist", "black_user_id", "1002").stream().anyMatch(r -> "1001".equals(((JSONObject) r).getString("user_id"))));
        settle();
        List<String> failed = new ArrayList<>();
        // Once black-listed, the peer's next message must fail through onError; a success would
        // leave the list empty and the wait unmet.
        V2TIMManager.forUser("1002").sendC2CTextMessage("还在吗", "1001", new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage m) {
            }

            @Override
            public void onError(int code, String desc) {
                failed.add(desc);
            }
        });
        waitFor("IM to refuse the black-listed peer", () -> failed.size() == 1);
        // A second black-list request is refused by the server, and its message is shown.
        settings.findViewById(R.id.ll_add_black).performClick();
        waitFor("the server's refusal", () -> "该用户已在黑名单中".equals(lastToast()));

        settings.findViewById(R.id.ll_report).performClick();
        ReportActivity report = open(ReportActivity.class, nextStarted());
        // Submitting with no content is stopped with a prompt.
        report.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("请输入举报内容", lastToast());
        ((EditText) report.findViewById(R.id.et_content)).setText("发送广告");
        report.findViewById(R.id.btn_submit).performClick();
        // The report screen closes itself once the report is accepted.
        waitFor("the report", report::isFinishing);
        // Reads the first report row by 1001 and checks whom it names and what it says.
        JSONObject sent = rows("reports", "user_id", "1001").getJSONObject(0);
        assertEquals("1002", sent.getString("report_user_id"));
        assertEquals("发送广告", sent.getString("content"));
    }

    @Test
    public void systemNoticesArePagedAndDeleted() {
        NotifyActivity notify = notices();
        RecyclerView rv = notify.findViewById(R.id.rv);
        // The first page holds 10 notices.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertNotNull(findText(notify, "圣诞活动"));
        com.scwang.smartrefresh.layout.SmartRefreshLayout srl = notify.findViewById(R.id.srl);
        awaitRequests();   // the list's own loads answer first
        // Starts a load of the next page as if the user had scrolled to the end; 1500 ms of looper
        // time lets its delayed steps run.
        srl.autoLoadMore();
        pass(1500);
        // 1001 has 12 notices, so the second page adds 2 to the first 10.
        waitFor("the next page", () -> rv.getAdapter().getItemCount() == 12);
        // A third load finds nothing more, and the count stays at 12.
        srl.autoLoadMore();
        pass(1500);
        settle();
        assertEquals(12, rv.getAdapter().getItemCount()); // the list has ended

        // Long-pressing the first row asks for confirmation; 确定 confirms it.
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        pass(300);
        findText(notify, "确定").performClick();
        // 12 minus the deleted notice leaves 11, in the list and in the backend table alike.
        waitFor("the notice to go", () -> rv.getAdapter().getItemCount() == 11);
        assertNull(findText(notify, "圣诞活动"));
        assertEquals(11, rows("notices", "user_id", "1001").size());
    }

    @Test
    public void deletingTheLastNoticeShowsTheEmptyView() {
        JSONArray all = (JSONArray) backend.get("notices");
        // Only the notice with id 12 is kept, so the list opens with a single row.
        all.removeIf(o -> !"12".equals(((JSONObject) o).getString("id")));
        NotifyActivity notify = notices();
        RecyclerView rv = notify.findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        pass(300);
        findText(notify, "确定").performClick();
        // Deleting that single row leaves the list empty, so the empty view shows.
        waitFor("the empty view", () -> findText(notify, "暂无数据") != null);
        assertTrue(rows("notices", "user_id", "1001").isEmpty());
    }

    /** The system notices, opened from the Message tab. */
    private NotifyActivity notices() {
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findText(main, "消息").performClick();
        // Unlike messageTab, 300 ms is enough here: the test uses the notice row, not the
        // conversation list set up after 1.5 s.
        pass(300);
        main.findViewById(R.id.item_notify).performClick();
        NotifyActivity notify = open(NotifyActivity.class, nextStarted());
        // Waits for both the title and the first notice, so the first page has loaded.
        waitFor("the notices", () -> findText(notify, "系统通知") != null && findText(notify, "圣诞活动") != null);
        return notify;
    }

    /** The IM conversations of a user, as that user's own client reads them. */
    private static List<com.tencent.imsdk.v2.V2TIMConversation> conversationsOf(String userId) {
        // The current user is kept so the shared manager can be logged back in afterwards.
        String self = V2TIMManager.getInstance().getLoginUser();
        // Logging in as userId switches whose conversations the manager returns.
        V2TIMManager.getInstance().login(userId, "", null);
        List<com.tencent.imsdk.v2.V2TIMConversation> out = new ArrayList<>();
        // Asks for up to 100 conversations from the start; the callback fills out, and an error
        // leaves it empty.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult r) {
                out.addAll(r.getConversationList());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // Lets the callback run before logging back and returning the list.
        settle();
        V2TIMManager.getInstance().login(self, "", null);
        settle();
        return out;
    }
}
