/*
 * Drives the Mine tab's verification entries (identity, anchor, party room and skill applications)
 * and entering the room of an approved anchor or guild. mine signs in, stores MainActivity in the
 * shared main field and waits for the tab's ID line. root, open and back all read that field, so
 * mine comes before them in each test. Tests set approval flags such as is_auth, is_anchor or
 * is_guild on the backend's user, then back resumes Main and waits until the app's cached user
 * holds the same value. open and entered both use up start intents, so stray starts are dropped
 * first with nextStarted.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.mine.DialogTips;
import com.selvibex.bansheng.ui.mine.MineFragment;
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity;
import com.selvibex.bansheng.ui.mine.anchor_verify.AnchorVerifyActivity;
import com.selvibex.bansheng.ui.mine.anchor_verify.anchor_type.DialogAnchorType;
import com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.MyGongHuiActivity;
import com.selvibex.bansheng.ui.mine.identity_verify.IdentityVerifyActivity;
import com.selvibex.bansheng.ui.mine.room_verify.RoomVerifyActivity;
import com.selvibex.bansheng.ui.mine.skill_verify.SkillVerifyActivity;
import com.selvibex.bansheng.ui.mine.skill_verify.skill_level.DialogSkillLevel;
import com.selvibex.bansheng.ui.mine.skill_verify.skill_list.SkillListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Verification and opening rooms: the Mine tab's entries, against the backend stand-in. */
public class VerifyTest extends AppTestCase {

    /**
     * Set by mine; a second mine call replaces it with a new MainActivity, which happens when a
     * test switches user.
     */
    private ActivityController<MainActivity> main;

    /** Signs in, opens the Mine tab and waits for the user's summary. */
    private MainActivity mine(String mobile) {
        LoginTest.signInBySms(backend, mobile);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        findText(main.get(), "我的").performClick();
        // The summary shows ID followed by the backend user's u_id.
        String id = "ID " + backend.user(mobile).getString("u_id");
        // text gives an empty string while the Mine fragment has no view yet, so the poll keeps
        // going and does not throw.
        waitFor("the Mine summary", () -> id.contentEquals(text(root(), R.id.tv_id)));
        // Drops one queued start, if there is one, so that open and entered later read the start
        // their own click makes.
        nextStarted();
        return main.get();
    }

    /** Comes back to Main, which reloads the user (the state the verification screens read). */
    private void back(String mobile, String key) {
        // Pausing and resuming Main makes it load the user again from the backend.
        main.pause().resume();
        // The value to wait for is read once from the backend, before polling starts.
        int state = backend.user(mobile).getIntValue(key);
        // The cached user info is passed through fastjson so the flag can be read by its key name,
        // whatever Java field holds it.
        waitFor("the reloaded user", () -> JSONObject.parseObject(JSONObject.toJSONString(
                MyApplication.getInstance().getUser_2().getUserinfo())).getIntValue(key) == state);
        settle();
        // Drops one queued start, if there is one, as mine does.
        nextStarted();
    }

    /** The Mine tab's page (the other tabs' pages stay in the activity, hidden). */
    private View root() {
        // The other tabs' fragments stay added, so the Mine page is picked out by type; the result
        // is null while it is not there.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) return f.getView();
        return null;
    }

    /** Clicks a view of the Mine tab and opens the screen it starts. */
    private <A extends Activity> A open(int id, Class<A> type) {
        root().findViewById(id).performClick();
        // A one-element array lets the lambda keep the intent it polled, because a captured local
        // cannot be reassigned.
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = nextStarted()) != null);
        // Fails if the click started some other screen.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // The activity is built from the started intent, so it gets whatever extras the Mine tab
        // put in.
        A a = Robolectric.buildActivity(type, next[0]).setup().get();
        settle();
        return a;
    }

    private static CharSequence text(View root, int id) {
        // A null root gives empty text, so polls can run before the page exists.
        return root == null ? "" : ((TextView) root.findViewById(id)).getText();
    }

    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
        // Returns the latest toast, which callers match against the message expected for the
        // form's current state.
        return lastToast();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks a picture in the gallery that the view opens; it goes up through the COS stand-in. */
    private static void picture(Activity a, int id, BooleanSupplier uploaded) throws Exception {
        LocalMedia media = pickedPicture("photo");
        Thread.sleep(900);  // PictureSelector opens once per 800 ms (DoubleUtils)
        a.findViewById(id).performClick();
        // the gallery's answer to its own request (two equal gallery intents would share one request code)
        int request = shadowOf(a).getNextStartedActivityForResult().requestCode;
        // onActivityResult is protected in Activity, so it is reached by reflection and made
        // accessible. The picked media goes in under PictureConfig.EXTRA_RESULT_SELECTION.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(a, request, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(media))));
        // The caller's supplier reports when the upload has stored a URL in the form.
        waitFor("the upload", uploaded);
    }

    @Test
    public void identityIsSentWithNameNumberAndTwoPhotosAndThenShowsPending() throws Exception {
        String mobile = "13800000001";
        mine(mobile);
        IdentityVerifyActivity id = open(R.id.ll_identity_verify, IdentityVerifyActivity.class);
        assertEquals("实名认证", text(id.getWindow().getDecorView(), R.id.tv_title).toString());
        // Each submit reports the first missing field, name and then ID number; the photos are
        // added before the number is typed.
        assertEquals("请输入真实姓名", click(id, R.id.btn_submit));
        type(id, R.id.et_name, "林小鹿");
        assertEquals("请输入身份证号", click(id, R.id.btn_submit));
        // The front and back photos each fill their own URL, read through the activity's getters.
        picture(id, R.id.iv_id_vl0, () -> !id.getPicture_url1().isEmpty());
        picture(id, R.id.iv_id_vl1, () -> !id.getPicture_url2().isEmpty());
        type(id, R.id.et_idcard, "11010119900307123X");
        id.findViewById(R.id.btn_submit).performClick();
        waitFor("sent", id::isFinishing);
        assertEquals("提交成功，请等待审核", lastToast());
        // The backend marks is_auth as 1 and keeps the application, with both photo URLs, under
        // auth_apply.
        JSONObject u = backend.user(mobile), apply = u.getJSONObject("auth_apply");
        assertEquals(1, u.getIntValue("is_auth"));
        assertEquals("林小鹿", apply.getString("realname"));
        assertEquals("11010119900307123X", apply.getString("idcard"));
        assertTrue(apply.getString("zimage").startsWith("https://"));
        // Front and back are separate uploads, so their URLs differ.
        assertNotEquals(apply.getString("zimage"), apply.getString("fimage"));

        back(mobile, "is_auth");
        IdentityVerifyActivity again = open(R.id.ll_identity_verify, IdentityVerifyActivity.class);
        // With is_auth at 1, the screen shows the review state and hides the form block ll1.
        assertEquals("正在审核中", text(again.getWindow().getDecorView(), R.id.tv_status).toString());
        assertEquals(View.GONE, again.findViewById(R.id.ll1).getVisibility());
        // the anchor application waits for the identity: the tip leads to it
        root().findViewById(R.id.ll_anchor_verify).performClick();
        // While the identity is pending, the anchor row shows a tip, and the tip's button starts
        // identity verification.
        DialogTips tips = shownDialog(DialogTips.class);
        assertNotNull(tips);
        tips.findViewById(R.id.btn_submit).performClick();
        assertEquals(IdentityVerifyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anchorApplicationNeedsACategoryAndAnIntroductionAndThenIsPending() {
        String mobile = "13800000001";
        // Set before mine so that the app loads an approved identity and lets the anchor form
        // open.
        backend.user(mobile).put("is_auth", 2);  // the identity approved
        mine(mobile);
        AnchorVerifyActivity a = open(R.id.ll_anchor_verify, AnchorVerifyActivity.class);
        assertEquals("请选择技能分类", click(a, R.id.btn_submit));
        a.findViewById(R.id.ll_name).performClick();
        waitFor("the categories", () -> shownDialog(DialogAnchorType.class) != null);
        // Row 1 of the categories is 唱歌, and it is sent as type_id 2.
        row(shownDialog(DialogAnchorType.class).getWindow().getDecorView(), R.id.rv, 1).performClick();
        assertEquals("唱歌", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("简单地介绍一下自己", click(a, R.id.btn_submit));
        type(a, R.id.tv_content, "爱唱歌的小鹿");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor("sent", a::isFinishing);
        assertEquals("提交成功，请等待审核", lastToast());
        JSONObject u = backend.user(mobile);
        // is_anchor at 1 marks the application as waiting for review.
        assertEquals(1, u.getIntValue("is_anchor"));
        assertEquals("2", u.getJSONObject("anchor_apply").getString("type_id"));
        back(mobile, "is_anchor");
        root().findViewById(R.id.ll_anchor_verify).performClick();
        settle();
        // Once the application is pending, the anchor row answers with a dialog and does not open
        // the form.
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "主播认证正在审核中"));
    }

    /** Waits for the room screen that entering started, and the room it entered (the user is online there). */
    private JSONObject entered(String userId) {
        Intent[] next = new Intent[1];
        waitFor("the room screen", () -> (next[0] = nextStarted()) != null);
        assertEquals(RoomDetailActivity.class.getName(), next[0].getComponent().getClassName());
        // roomId may be stored as a number, so it is made a string before it is compared with the
        // backend's room ids.
        String id = String.valueOf(next[0].getExtras().get("roomId"));
        // Finds the room among the backend's parties, then checks that the user owns it and is in
        // its online list.
        for (Object o : (JSONArray) backend.get("parties")) {
            JSONObject p = (JSONObject) o;
            if (id.equals(p.getString("id"))) {
                assertEquals(userId, p.getString("user_id"));
                assertTrue(p.getJSONArray("online").contains(userId));
                // The room is marked as no longer new after the start, so this is polled.
                waitFor("the room saved as opened", () -> p.getIntValue("is_new") == 0);
                return p;
            }
        }
        // No backend room matches the id in the started intent.
        throw new AssertionError("no room " + id);
    }

    @Test
    public void anApprovedAnchorOpensTheirLiveRoomOnceAndThenEntersIt() {
        String mobile = "13912340094";
        mine(mobile);
        JSONObject u = backend.user(mobile);
        u.put("is_auth", 2);
        u.put("is_anchor", 2);  // approved
        // is_auth and is_anchor at 2 mean approved; back waits until the app sees is_anchor as 2.
        back(mobile, "is_anchor");
        assertEquals("我的直播间", text(root(), R.id.tv_anchor_status).toString());
        root().findViewById(R.id.ll_anchor_verify).performClick();
        // The first tap creates the anchor's live room, with room_type 2, and enters it.
        JSONObject room = entered(u.getString("id"));
        assertEquals(2, room.getIntValue("room_type"));
        int rooms = ((JSONArray) backend.get("parties")).size();
        root().findViewById(R.id.ll_anchor_verify).performClick();
        assertEquals(room.getString("id"), entered(u.getString("id")).getString("id"));
        // A second tap enters the same room, and the party count is unchanged, so no further room
        // was made.
        assertEquals(rooms, ((JSONArray) backend.get("parties")).size());

        JSONObject deer = backend.user("13800000001");  // the seeded 小鹿, approved, enters her one live room
        deer.put("is_auth", 2);
        deer.put("is_anchor", 2);
        // mine runs again to sign in as this user, and main is replaced.
        mine("13800000001");
        root().findViewById(R.id.ll_anchor_verify).performClick();
        assertEquals("104", entered("1001").getString("id"));
    }

    @Test
    public void aPartyRoomApplicationIsPendingAndOnceApprovedTheRoomIsOpenedAndEntered() {
        String mobile = "13912340096";
        mine(mobile);
        JSONObject u = backend.user(mobile);
        u.put("is_auth", 2);
        back(mobile, "is_auth");
        // With the identity approved but no guild qualification, the guild row shows a tip and
        // starts nothing.
        root().findViewById(R.id.ll_wo_de_gong_hui).performClick();
        waitFor("the tip", () -> shownDialog(DialogTips.class) != null);
        DialogTips tips = shownDialog(DialogTips.class);
        assertEquals("请先申请开通资质~", ((TextView) tips.findViewById(R.id.tv_dialog_content)).getText().toString());
        // The tip's button applies, which gives the success toast and is_guild 1, and it also
        // opens RoomVerifyActivity.
        tips.findViewById(R.id.btn_submit).performClick();
        Intent[] next = new Intent[1];
        waitFor("the application", () -> (next[0] = nextStarted()) != null);
        assertEquals(RoomVerifyActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("申请成功，请等待审核", lastToast());
        assertEquals(1, u.getIntValue("is_guild"));
        u.put("is_guild", 2);  // approved
        back(mobile, "is_guild");
        // After is_guild is set to 2 and reloaded, the verify screen shows its submit button.
        RoomVerifyActivity verify = open(R.id.ll_wo_de_gong_hui, RoomVerifyActivity.class);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.btn_submit).getVisibility());
        // Submitting opens a party room with room_type 1, enters it and closes the verify screen.
        verify.findViewById(R.id.btn_submit).performClick();
        JSONObject room = entered(u.getString("id"));
        assertEquals(1, room.getIntValue("room_type"));
        assertTrue(verify.isFinishing());
        back(mobile, "guild_id");  // the user heads a guild of their own now, whose room is the one opened
        MyGongHuiActivity guild = open(R.id.ll_wo_de_gong_hui, MyGongHuiActivity.class);
        // The guild screen loads its room name asynchronously, and it must match the party just
        // opened.
        waitFor("the guild's room", () -> room.getString("party_name")
                .contentEquals(text(guild.getWindow().getDecorView(), R.id.tv_room_name)));
        guild.findViewById(R.id.ll_gonghui_fangjian).performClick();
        // The guild's room row enters that same party again.
        assertEquals(room.getString("id"), entered(u.getString("id")).getString("id"));
    }

    /** From the form, the skill list: taps a skill; the list's answer goes back to the form. The toast, if any. */
    private static String chooseSkill(SkillVerifyActivity form, int position) {
        form.findViewById(R.id.ll_skill).performClick();
        // The form starts the skill list for a result, and the recorded request's intent is used
        // to build the list.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        SkillListActivity list = Robolectric.buildActivity(SkillListActivity.class, asked.intent).setup().get();
        assertEquals("选择技能", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // Counting toasts before the tap lets a new toast be told apart from an older one with the
        // same text.
        int toasts = ShadowToast.shownToastCount();
        row(list.getWindow().getDecorView(), R.id.rv, position).performClick();
        // A chosen skill finishes the list; a refused one leaves it open and shows only a toast.
        waitFor("the skill's answer", () -> list.isFinishing() || ShadowToast.shownToastCount() > toasts);
        if (!list.isFinishing()) return lastToast();
        // Hands the list's result code and intent back to the form, matched to the original
        // request, as if the list had returned.
        shadowOf(form).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return null;
    }

    private static void pass(long ms) {
        // Moves the main looper clock forward so that timers and delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aSkillApplicationAsksForEachPieceInTurnAndThenIsPending() throws Exception {
        String mobile = "13912340095";
        mine(mobile);
        SkillVerifyActivity a = open(R.id.ll_skill_v, SkillVerifyActivity.class);
        assertEquals("技能认证", text(a.getWindow().getDecorView(), R.id.tv_title).toString());
        assertEquals("请选择技能", click(a, R.id.btn_submit));
        // With no skill chosen, both the submit button and the level picker give the same toast.
        assertEquals("请选择技能", click(a, R.id.ll_skill_level));
        chooseSkill(a, 0);  // 陪玩: a level and a game server
        assertEquals("陪玩", text(a.getWindow().getDecorView(), R.id.tv_skill).toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_game_server).getVisibility());
        row(a.getWindow().getDecorView(), R.id.rv, 1).performClick();  // 微信区
        a.findViewById(R.id.ll_skill_level).performClick();
        waitFor("the levels", () -> shownDialog(DialogSkillLevel.class) != null);
        // Level row 2 is 黄金, sent as leaver_id 3. In the same way, server row 1 becomes area_id 2
        // and skill position 0 becomes skill_id 1.
        row(shownDialog(DialogSkillLevel.class).getWindow().getDecorView(), R.id.rv, 2).performClick();
        assertEquals("黄金", text(a.getWindow().getDecorView(), R.id.tv_skill_level_name).toString());
        // After the level, the picture and then the voice are required, in turn.
        assertEquals("请选择图片", click(a, R.id.btn_submit));
        picture(a, R.id.iv_img, () -> !a.getPicture_url().isEmpty());
        assertEquals("请录制音频", click(a, R.id.btn_submit));

        // the voice: at least 5 s, then sent up
        a.findViewById(R.id.iv_play).performClick();
        pass(3000);
        // At 3 s the tap is turned down with time_too_short. Three more seconds bring the
        // recording to 6 s, past the 5 s minimum, so the next tap is accepted.
        assertEquals(a.getString(R.string.time_too_short), click(a, R.id.iv_play));
        pass(3000);
        a.findViewById(R.id.iv_play).performClick();
        // The duration on screen is kept, to compare with the voice_time the backend stores.
        String seconds = text(a.getWindow().getDecorView(), R.id.tv_time).toString();
        a.findViewById(R.id.iv_finish).performClick();
        waitFor("the voice uploaded", () -> !a.getVoice_url().isEmpty());

        assertEquals("请输入价格", click(a, R.id.btn_submit));
        type(a, R.id.et_price, "30");
        assertEquals("请输入技能介绍", click(a, R.id.btn_submit));
        type(a, R.id.et_remarks, "陪你上分");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor("sent", a::isFinishing);
        assertEquals("提交成功，请等待审核", lastToast());
        JSONArray applies = (JSONArray) backend.get("skill_applies");
        // The newest application is the last entry in skill_applies.
        JSONObject apply = applies.getJSONObject(applies.size() - 1);
        assertEquals(backend.user(mobile).getString("id"), apply.getString("user_id"));
        assertEquals("1", apply.getString("skill_id"));
        assertEquals("3", apply.getString("leaver_id"));
        assertEquals("2", apply.getString("area_id"));
        assertEquals(a.getPicture_url(), apply.getString("image"));
        assertEquals(a.getVoice_url(), apply.getString("voice"));
        assertEquals(seconds, apply.getString("voice_time"));
        assertEquals("30", apply.getString("price"));

        // the skill now waits for review
        while (nextStarted() != null) continue;
        SkillVerifyActivity again = open(R.id.ll_skill_v, SkillVerifyActivity.class);
        // The same skill now comes back from the list as under review, so chooseSkill returns that
        // toast and no result.
        assertEquals("该技能正在审核中", chooseSkill(again, 0));
    }
}
