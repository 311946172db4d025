/*
 * Robolectric tests that drive the guild screens against an in-memory backend and then check both
 * what the screens show and the JSON collections `guilds`, `guild_members` and `guild_joins` in
 * that backend. Each flow signs in, builds `MainActivity`, clicks through to a guild screen, and
 * passes the Intent that click started to `open`, which checks its target class before building
 * the activity. `guild` and `member` read backend rows back after an action. `myGuild` gives the
 * common starting point of user 1001 inside guild 1.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.message.gonghui_notify.GonghuiNotifyActivity;
import com.selvibex.bansheng.ui.mine.gonghui.join_gonghui.join.GongHuiJoinActivity;
import com.selvibex.bansheng.ui.mine.gonghui.join_gonghui.search.GongHuiSearchActivity;
import com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.MyGongHuiActivity;
import com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.edit.MyGongHuiEditActivity;
import com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.member_list.MyGhMemberListActivity;
import com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.member_list.info.MemberInfoActivity;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The guild: finding one and applying, my guild and its editing, members and their roles, join requests. */
public class GuildTest extends AppTestCase {

    /** Signs in, opens the main screen and its Mine tab, and waits for the user's info there. */
    private MainActivity mineTab(String mobile) {
        LoginTest.signInBySms(backend, mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        findText(main, "我的").performClick();
        // The label reads "ID " plus the backend user's `u_id`, so waiting for that exact text
        // shows the user-info response has arrived and been rendered.
        waitFor("the user's info", () -> text(main, R.id.tv_id).equals("ID " + backend.user(mobile).getString("u_id")));
        return main;
    }

    /**
     * Fails with "nothing was started" when the click opened no screen, and compares class names
     * so a click that opened the wrong screen fails here rather than at a later view lookup. It is
     * static so InvitationTest can import it.
     */
    static <A extends Activity> A open(Class<A> type, Intent started) {
        assertNotNull("nothing was started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        A a = Robolectric.buildActivity(type, started).setup().get();
        settle();
        return a;
    }

    /**
     * Casts to TextView, which also covers EditText fields such as `et_gonghui_name`; a view of
     * another type throws ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Scans the backend's `guilds` array and compares ids as strings through `getString`, so
     * `guild("1")` matches whether the id is stored as text or as a number. It returns null when
     * no guild has that id.
     */
    private JSONObject guild(String id) {
        for (Object o : (JSONArray) backend.get("guilds")) if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        return null;
    }

    /**
     * A row matches only when both the guild id and the user id match. The null result for no
     * match is what the removal test asserts on.
     */
    private JSONObject member(String guildId, String userId) {
        for (Object o : (JSONArray) backend.get("guild_members")) {
            JSONObject m = (JSONObject) o;
            if (guildId.equals(m.getString("guild_id")) && userId.equals(m.getString("user_id"))) return m;
        }
        return null;
    }

    /** 小鹿 (1001), verified, opens her guild (星光公会, of which she is the president) from the Mine tab. */
    private MyGongHuiActivity myGuild() {
        // Set before signing in, so the user info fetched after sign-in already carries it.
        backend.user("13800000001").put("is_auth", 2);
        MainActivity main = mineTab("13800000001");
        main.findViewById(R.id.ll_wo_de_gong_hui).performClick();
        // `peek` does not consume the started Intent, so `nextStarted()` on the next line can
        // still take it. The wait covers a start that happens only after a response arrives.
        waitFor("my guild to open", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MyGongHuiActivity guild = open(MyGongHuiActivity.class, nextStarted());
        waitFor("the guild", () -> text(guild, R.id.tv_gonghui_name).equals("星光公会"));
        return guild;
    }

    @Test
    public void findAGuildAndApplyWithAContractLength() {
        MainActivity main = mineTab("13800000002"); // 阿杰: verified, in no guild
        main.findViewById(R.id.ll_jia_ru_gong_hui).performClick();
        GongHuiSearchActivity search = open(GongHuiSearchActivity.class, nextStarted());
        assertEquals("搜索", text(search, R.id.tv_title));
        search.findViewById(R.id.tv_search).performClick();
        // An empty search field gives this toast and no request.
        assertEquals("请输入搜索内容", lastToast());

        type(search, R.id.et_search_content, "月亮");
        search.findViewById(R.id.tv_search).performClick();
        waitFor("the guild found", () -> findText(search, "月亮湾公会") != null);
        assertNotNull(findText(search, "工会ID：8802"));
        // The query filters the results, so a guild whose name lacks the query is absent.
        assertNull(findText(search, "星光公会"));
        row(search, R.id.rv1, 0).findViewById(R.id.tv_apply).performClick();

        GongHuiJoinActivity join = open(GongHuiJoinActivity.class, nextStarted());
        // The Intent carries the internal guild id "2" as a String extra, while the screen shows
        // the display ID 8802.
        assertEquals("2", join.getIntent().getStringExtra("guild_id"));
        waitFor("the guild", () -> text(join, R.id.tv_gonghui_name).equals("月亮湾公会"));
        assertEquals("ID：8802", text(join, R.id.tv_gonghui_id));
        // Picks the 12-month contract length, which the backend stores as `sign_time_slot` "12个月".
        join.findViewById(R.id.tv_time12).performClick();
        join.findViewById(R.id.btn_submit).performClick();
        // Submitting without the agreement box checked gives only this toast.
        assertEquals("请先阅读并同意【公会签约须知】", lastToast());
        ((CheckBox) join.findViewById(R.id.cb)).setChecked(true);
        join.findViewById(R.id.btn_submit).performClick();
        waitFor("the answer", () -> "申请已提交，请等待公会审核".equals(lastToast()));
        // Index 4: the new request follows the four entries already in `guild_joins`.
        JSONObject request = (JSONObject) ((JSONArray) backend.get("guild_joins")).get(4);
        assertEquals("1002", request.getString("user_id"));
        assertEquals("2", request.getString("guild_id"));
        assertEquals("12个月", request.getString("sign_time_slot"));
        assertEquals(0, request.getIntValue("status"));

        // applying again: the screen says so, and the backend refuses a second request
        GongHuiJoinActivity again = open(GongHuiJoinActivity.class, new Intent(join.getIntent()));
        waitFor("the status", () -> text(again, R.id.btn_submit).equals("已提交过申请"));
        assertTrue(!again.findViewById(R.id.btn_submit).isEnabled());
        ((CheckBox) again.findViewById(R.id.cb)).setChecked(true);
        assertFalse("applied already: the agreement does not enable it again", again.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void myGuildShowsItsPresidentAndMembersAndHasNoRoom() {
        MyGongHuiActivity guild = myGuild();
        assertEquals("我的公会", text(guild, R.id.tv_title));
        assertEquals("8801", text(guild, R.id.tv_gonghui_id));
        assertEquals("小鹿", text(guild, R.id.tv_huizhang_nickname));
        assertEquals("100001", text(guild, R.id.tv_gonghui_manager_id));
        assertEquals("每周五晚八点公会例会", text(guild, R.id.tv_gonghui_notice));
        assertEquals("共 2 人 >", text(guild, R.id.tv_gonghui_member_number_all));
        // `tv_right` is the edit entry that `editTheGuildsInfo` clicks.
        assertEquals(View.VISIBLE, guild.findViewById(R.id.tv_right).getVisibility());
        assertEquals("会长", ((TextView) row(guild, R.id.rv3, 0).findViewById(R.id.tv_member_position)).getText().toString());
        guild.findViewById(R.id.ll_gonghui_fangjian).performClick();
        assertEquals("派对房间不存在", lastToast());
    }

    @Test
    public void editTheGuildsInfo() throws IOException {
        MyGongHuiActivity guild = myGuild();
        guild.findViewById(R.id.tv_right).performClick();
        MyGongHuiEditActivity edit = open(MyGongHuiEditActivity.class, nextStarted());
        assertEquals("公会编辑", text(edit, R.id.tv_title));
        assertEquals("星光公会", text(edit, R.id.et_gonghui_name));
        assertEquals("爱唱歌的朋友们的家", text(edit, R.id.et_jianjie));
        type(edit, R.id.et_gonggao, "周六晚上一起唱歌");
        edit.findViewById(R.id.tv_right).performClick();
        // Saving closes the screen, so `isFinishing` marks the end of the save request.
        waitFor("the save", () -> edit.isFinishing());
        assertEquals("保存成功", lastToast());
        assertEquals("周六晚上一起唱歌", guild("1").getString("notice"));
        // The name field was left as loaded, so only the notice changes.
        assertEquals("星光公会", guild("1").getString("name"));

        // a new logo from the gallery goes up to the cloud store and is saved at once
        MyGongHuiEditActivity logo = open(MyGongHuiEditActivity.class, new Intent(edit.getIntent()));
        // The LocalMedia path names the file that the upload is expected to keep as its name
        // suffix.
        LocalMedia media = pickedPicture("logo");
        File picture = new File(media.getPath());
        logo.findViewById(R.id.ll_avatar).performClick();
        Intent gallery = shadowOf(logo).getNextStartedActivityForResult().intent;
        // Feeds the gallery's result back as a selection list under
        // `PictureConfig.EXTRA_RESULT_SELECTION` with RESULT_OK.
        shadowOf(logo).receiveResult(gallery, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(media))));
        waitFor("the new logo saved", logo::isFinishing);
        // The stored image URL ends with the uploaded file's name. No separate save click is
        // needed, because the screen finishes on its own.
        assertTrue(guild("1").getString("image").endsWith(picture.getName()));
    }

    @Test
    public void membersCanBeMadeManagersAndRemoved() {
        // User 1003 gets a nickname so the member row can be found by text.
        backend.user("13800000003").put("nickname", "小白");
        MyGongHuiActivity guild = myGuild();
        guild.findViewById(R.id.tv_gonghui_member_number_all).performClick();
        // The controller is kept so the list can be paused and resumed after the removal.
        ActivityController<MyGhMemberListActivity> listing =
                Robolectric.buildActivity(MyGhMemberListActivity.class, nextStarted()).setup();
        MyGhMemberListActivity list = listing.get();
        waitFor("the members", () -> text(list, R.id.tv_title).equals("公会成员(2)") && findText(list, "小白") != null);
        assertEquals("会长", ((TextView) row(list, R.id.rv, 0).findViewById(R.id.tv_member_role)).getText().toString());
        // Row 0 is the president, so row 1 is user 1003.
        row(list, R.id.rv, 1).performClick();

        MemberInfoActivity info = open(MemberInfoActivity.class, nextStarted());
        waitFor("the member", () -> text(info, R.id.tv_gonghui_name).equals("小白"));
        assertEquals("设为管理员", text(info, R.id.btn_submit));
        info.findViewById(R.id.btn_submit).performClick();
        waitFor("the manager", () -> text(info, R.id.btn_submit).equals("取消管理员"));
        // After "设为管理员" the backend row's role becomes 1.
        assertEquals(1, member("1", "1003").getIntValue("role"));
        info.findViewById(R.id.btn_submit2).performClick();
        waitFor("the removal", info::isFinishing);
        // `btn_submit2` removes the member: the membership row is deleted and the info screen
        // closes.
        assertNull(member("1", "1003"));

        // The list is expected to reload on resume, and its title drops from (2) to (1).
        listing.pause().resume();
        waitFor("the list again", () -> text(list, R.id.tv_title).equals("公会成员(1)"));
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void joinRequestsAreApprovedOrRefusedAfterAsking() {
        // Places user 1001 in guild 1 on the backend so the Messages tab offers the guild
        // assistant.
        backend.user("13800000001").put("guild_id", "1");
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findText(main, "消息").performClick();
        // Advances the main looper's clock by 1.6 s so posted delayed work runs without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        waitFor("the guild assistant", () -> main.findViewById(R.id.item_gonghui).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.item_gonghui).performClick();
        GonghuiNotifyActivity notify = open(GonghuiNotifyActivity.class, nextStarted());
        assertEquals("公会助手", text(notify, R.id.tv_title));
        waitFor("the requests", () -> findText(notify, "阿杰") != null);
        // `rv2` lists requests with their contract length; `rv` holds those still awaiting a
        // decision.
        assertEquals("签约时间：6个月", ((TextView) row(notify, R.id.rv2, 0).findViewById(R.id.tv_sign_time)).getText().toString());

        row(notify, R.id.rv, 0).findViewById(R.id.tv_yes).performClick(); // 阿杰's, the latest
        settle();
        assertNotNull(findText(notify, "确认同意此用户加入公会吗？"));
        // Approving or refusing takes effect only after the confirmation dialog's OK.
        dialogOk(notify);
        waitFor("the approval", () -> member("1", "1002") != null);
        // Of the two pending requests, one remains.
        waitFor("the lists again", () -> ((RecyclerView) notify.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
        // Approval also writes the guild id onto the applicant's user record.
        assertEquals("1", backend.user("13800000002").getString("guild_id"));
        assertEquals("已同意该用户加入公会", lastToast());

        row(notify, R.id.rv, 0).findViewById(R.id.tv_no).performClick();
        settle();
        assertNotNull(findText(notify, "确认拒绝此用户加入公会吗？"));
        dialogOk(notify);
        waitFor("the refusal", () -> ((RecyclerView) notify.findViewById(R.id.rv)).getAdapter().getItemCount() == 0);
        // The second entry in `guild_joins` is the pending request that was refused, and it now
        // has status -1.
        assertEquals(-1, ((JSONObject) ((JSONArray) backend.get("guild_joins")).get(1)).getIntValue("status"));
        // The history list still holds three entries, the first two now marked agreed and refused.
        assertEquals(3, ((RecyclerView) notify.findViewById(R.id.rv2)).getAdapter().getItemCount());
        assertEquals("已同意", ((TextView) row(notify, R.id.rv2, 0).findViewById(R.id.tv_sign_status)).getText().toString());
        assertEquals("已拒绝", ((TextView) row(notify, R.id.rv2, 1).findViewById(R.id.tv_sign_status)).getText().toString());
    }

    /** Presses the OK button of the DialogX message dialog shown over the activity. */
    private static void dialogOk(Activity a) {
        // The button id is looked up by name in the app's package at run time. If the name is
        // missing, `getIdentifier` returns 0, and the click then fails on a null view.
        int ok = a.getResources().getIdentifier("btn_selectPositive", "id", a.getPackageName());
        a.getWindow().getDecorView().findViewById(ok).performClick();
    }
}
