/*
 * Exercises the Mine tab and the screens it opens under Robolectric. Tests sign in with a mobile
 * number, click views, and check both the displayed text and the backend's records (users,
 * follows, skill_cards, bag). A screen is reached by clicking a view, reading the started intent
 * with nextStarted and building that activity from it, since Robolectric records starts rather
 * than launching activities. Text on MainActivity is read from the MineFragment's view, because
 * the other tabs' pages live in the same activity. Balances, fan counts, prices and experience are
 * asserted as exact values, so they change together with the backend's data.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.mine.MineFragment;
import com.selvibex.bansheng.ui.mine.attire.AttireActivity;
import com.selvibex.bansheng.ui.mine.attire.mybag3.MyBag3Activity;
import com.selvibex.bansheng.ui.mine.edit_info.EditInfoActivity;
import com.selvibex.bansheng.ui.mine.my_friend.MyFriendActivity;
import com.selvibex.bansheng.ui.mine.my_guizu.MyGuizuActivity;
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity;
import com.selvibex.bansheng.ui.mine.task_center.TaskCenterActivity;
import com.selvibex.bansheng.ui.mine.user_level.UserLevelActivity;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Profile and personalisation: the Mine tab and the screens it opens, against the backend stand-in. */
public class ProfileTest extends AppTestCase {

    /** Signs in, opens the Mine tab and waits for the user's summary. */
    private MainActivity mine(String mobile) {
        LoginTest.signInBySms(backend, mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The Mine page is found by its tab label, and its summary then loads asynchronously.
        findText(main, "我的").performClick();
        // The expected nickname comes from the backend's record for this mobile, so the wait
        // matches whatever that user is called.
        String nickname = backend.user(mobile).getString("nickname");
        waitFor("the Mine summary", () -> nickname.contentEquals(text(main, R.id.tv_nickname)));
        // Discards one started intent, so the next nextStarted in openFrom returns what the next
        // click starts.
        nextStarted();
        return main;
    }

    /** Clicks a view of the Mine tab and opens the screen it starts. */
    private <A extends Activity> A openFrom(Activity from, int id, Class<A> type) {
        root(from).findViewById(id).performClick();
        Intent next = nextStarted();
        // A click that starts a different screen fails here with both class names, rather than
        // later on a missing view.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the started intent carries its extras (such as user_id) into the new
        // activity.
        A a = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return a;
    }

    private static CharSequence text(Activity a, int id) {
        View root = root(a);
        // Returns an empty text while MainActivity has no MineFragment yet, so a polling waitFor
        // keeps waiting instead of throwing.
        return root == null ? "" : ((TextView) root.findViewById(id)).getText();
    }

    /** On Main, the Mine tab's page (the other tabs' pages stay in the activity, hidden). */
    private static View root(Activity a) {
        if (!(a instanceof MainActivity)) return a.getWindow().getDecorView();
        for (Fragment f : ((MainActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) return f.getView();
        return null;
    }

    private static CharSequence text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText();
    }

    private static View page(ViewPager pager, int position) {
        // No smooth scroll, so the page switches at once; settle then lets its fragment create its
        // view.
        pager.setCurrentItem(position, false);
        settle();
        // instantiateItem is how the test gets the fragment at that position; its view is null if
        // it hasn't been created.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return f.getView();
    }

    /** Lets a few seconds pass on the main looper (the lists' refresh animations). */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private JSONObject find(String list, String key, String value) {
        // Returns the first record whose key matches, or null when none does.
        for (Object o : (JSONArray) backend.get(list)) if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        return null;
    }

    private boolean follows(String from, String to) {
        for (Object o : (JSONArray) backend.get("follows")) {
            JSONObject r = (JSONObject) o;
            // A follow is a record with the follower in user_id and the followed user in
            // follow_id. The direction matters: 1001→1002 is not 1002→1001.
            if (from.equals(r.getString("user_id")) && to.equals(r.getString("follow_id"))) return true;
        }
        return false;
    }

    @Test
    public void mineShowsTheSignedInUserAndReFetchesOnReturn() {
        MainActivity main = mine("13800000001");
        assertEquals("ID 100001", text(main, R.id.tv_id).toString());
        assertEquals("8", text(main, R.id.tv_follows).toString());
        assertEquals("12", text(main, R.id.tv_fans).toString());
        awaitRequests();   // the page's own loads answer first: an earlier answer arriving last would show the old name
        // The change is made only in the backend, so the new name can reach the screen only by
        // fetching again.
        backend.user("13800000001").put("nickname", "小鹿呀");
        // Calls onResume directly on the MineFragment to trigger its fetch, without pausing and
        // resuming the activity.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) f.onResume();
        waitFor("the new nickname", () -> "小鹿呀".contentEquals(text(main, R.id.tv_nickname)));
        // The refetch also updates the user held by MyApplication, not only the text on screen.
        assertEquals("小鹿呀", MyApplication.getInstance().getUser_2().getUserinfo().getNickname());
    }

    @Test
    public void anotherUsersProfileFollowsChatsAndShowsTheirRoom() {
        MainActivity main = mine("13800000001");
        MyInfoActivity own = openFrom(main, R.id.ll_mine, MyInfoActivity.class);
        // On one's own profile the ll_caozuo bar shows and the submit button reads 添加技能.
        assertTrue(own.findViewById(R.id.ll_caozuo).isShown());
        assertEquals("添加技能", text(own, R.id.btn_submit).toString());
        awaitRequests();
        assertEquals(View.GONE, own.findViewById(R.id.ll_jump_to).getVisibility());  // 小鹿 is in no room

        // Another user's profile is opened directly, with user 1002 in the user_id extra.
        Intent intent = new Intent(main, MyInfoActivity.class).putExtra("user_id", "1002");
        MyInfoActivity other = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        waitFor("阿杰's profile", () -> "阿杰".contentEquals(text(other, R.id.tv_nickname)));
        assertFalse(other.findViewById(R.id.ll_caozuo).isShown());
        // User 1001 already follows 1002, so the button offers 取消关注 and the fan count is 30.
        assertEquals("取消关注", text(other, R.id.tv_focus).toString());
        assertEquals("30", text(other, R.id.tv_fans).toString());
        assertEquals(View.VISIBLE, other.findViewById(R.id.ll_jump_to).getVisibility());
        ((View) findText(other, "去找TA").getParent()).performClick();  // 阿杰 is in room 2001
        // Each poll consumes one started intent. The wait ends when one opens RoomDetailActivity
        // with roomId 2001.
        waitFor("阿杰's room to open", () -> {
            Intent room = nextStarted();
            return room != null && RoomDetailActivity.class.getName().equals(room.getComponent().getClassName())
                    && "2001".equals(room.getStringExtra("roomId"));
        });

        other.findViewById(R.id.tv_focus).performClick();
        waitFor("unfollowed", () -> "关注Ta".contentEquals(text(other, R.id.tv_focus)));
        assertFalse(follows("1001", "1002"));
        // Unfollowing drops the shown fans from 30 to 29 and removes the follow record.
        assertEquals("29", text(other, R.id.tv_fans).toString());
        other.findViewById(R.id.tv_focus).performClick();
        waitFor("followed again", () -> "取消关注".contentEquals(text(other, R.id.tv_focus)));
        assertTrue(follows("1001", "1002"));

        // The second page of the svp pager shows the profile data, and the fourth page the gifts
        // received.
        View data = page(other.findViewById(R.id.svp), 1);
        assertNotNull(findText(data, "性别：男"));
        View gifts = page(other.findViewById(R.id.svp), 3);
        assertEquals("棒棒糖 * 12", text(row(gifts, R.id.rv, 1), R.id.tv_gift).toString());

        // Clears a started intent still queued, so the next nextStarted is the one started by 私聊.
        nextStarted();
        findText(other, "私聊").performClick();
        Intent chat = nextStarted();
        assertTrue(chat.getComponent().getClassName().endsWith("ChatActivity"));
    }

    @Test
    public void editingTheProfileKeepsTheGenderAndShowsTheNewValues() throws IOException {
        // This mobile's user is 阿杰, whose profile is edited here.
        MainActivity main = mine("13800000002");
        root(main).findViewById(R.id.ll_mine).performClick();
        // The controller is kept so the info screen can be paused and resumed after saving.
        ActivityController<MyInfoActivity> infoScreen = Robolectric.buildActivity(MyInfoActivity.class, nextStarted()).setup();
        MyInfoActivity info = infoScreen.get();
        // Switches to the second page before the submit button's label is read.
        page(info.findViewById(R.id.svp), 1);
        assertEquals("编辑信息", text(info, R.id.btn_submit).toString());
        EditInfoActivity edit = openFrom(info, R.id.btn_submit, EditInfoActivity.class);
        assertEquals("阿杰", ((EditText) edit.findViewById(R.id.et_nickname)).getText().toString());
        // pickedPicture gives a LocalMedia whose path names a real file, whose name is compared
        // with the saved avatar.
        LocalMedia media = pickedPicture("avatar");
        File picture = new File(media.getPath());
        ((View) findText(edit, "头像").getParent()).performClick();
        // The avatar row starts the picture picker for a result; the picker's selection is handed
        // back under PictureConfig.EXTRA_RESULT_SELECTION.
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(media))));
        // The edit screen's dialog stays showing during the upload, so its closing marks the
        // upload's end.
        waitFor("the upload", () -> !edit.dialog.isShowing());
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("阿杰杰");
        ((EditText) edit.findViewById(R.id.et_age)).setText("26");
        findText(edit, "保存").performClick();
        waitFor("saved", edit::isFinishing);
        assertEquals("保存成功", lastToast());
        JSONObject u = backend.user("13800000002");
        assertEquals("阿杰杰", u.getString("nickname"));
        assertEquals("26", u.getString("age"));
        // Gender was never touched in the form, yet it is saved as 1.
        assertEquals(1, u.getIntValue("gender"));
        // The saved avatar URL ends with the uploaded file's name.
        assertTrue(u.getString("avatar").endsWith(picture.getName()));
        // Pause then resume makes the info screen fetch again, showing the saved nickname.
        infoScreen.pause().resume();
        waitFor("the new nickname", () -> "阿杰杰".contentEquals(text(info, R.id.tv_nickname)));
    }

    @Test
    public void skillPriceAndMainSkillAreEdited() {
        MainActivity main = mine("13800000001");
        MyInfoActivity info = openFrom(main, R.id.ll_mine, MyInfoActivity.class);
        View skills = page(info.findViewById(R.id.svp), 0);
        // Row 1 of the skills page is the 唱歌 skill; clicking the row opens its card with auth id
        // 10.
        View game = row(skills, R.id.rv, 1);
        assertEquals("唱歌", text(game, R.id.tv_title).toString());
        game.performClick();  // the skill's card
        assertEquals("10", nextStarted().getStringExtra("auth_id"));
        findText(game, "编辑").performClick();
        Dialog dialog = latestDialog();
        EditText price = dialog.findViewById(R.id.et_price);
        assertEquals("20", price.getText().toString());
        // An empty price is refused with a toast before anything is saved.
        price.setText("");
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertEquals("请输入价格", lastToast());
        price.setText("35");
        findText(dialog.getWindow().getDecorView(), "设为主技能").performClick();
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        waitFor("saved", () -> "修改成功".equals(lastToast()));
        JSONObject skill = find("skill_cards", "id", "10");
        assertEquals("35", skill.getString("price"));
        assertEquals(1, skill.getIntValue("is_main"));
        // Making card 10 the main skill sets is_main to 1 on it and to 0 on card 6.
        assertEquals(0, find("skill_cards", "id", "6").getIntValue("is_main"));
        // The list fetches again after saving, so the new price appears in the same row.
        waitFor("the new price", () -> "35".contentEquals(text(row(skills, R.id.rv, 1), R.id.tv_price)));
    }

    @Test
    public void followsAndFansListsUnfollowFromTheList() {
        MainActivity main = mine("13800000001");
        MyFriendActivity friends = openFrom(main, R.id.ll_focus, MyFriendActivity.class);
        ViewPager pager = friends.findViewById(R.id.svp);
        // The fans page is position 1 of the pager. Its first row is 阿杰, a mutual follow.
        View fan = row(page(pager, 1), R.id.rv, 0);
        assertEquals("阿杰", text(fan, R.id.tv_name).toString());
        assertEquals("互相关注", text(fan, R.id.tv_attention).toString());

        View followsPage = page(pager, 0);
        View jie = row(followsPage, R.id.rv, 0);
        assertEquals("阿杰", text(jie, R.id.tv_name).toString());
        assertEquals("已关注", text(jie, R.id.tv_attention).toString());
        // The attention button in a follows row unfollows directly; its label then reads 关注ta.
        jie.findViewById(R.id.tv_attention).performClick();
        waitFor("unfollowed", () -> !follows("1001", "1002"));
        waitFor("the button", () -> "关注ta".contentEquals(text(row(followsPage, R.id.rv, 0), R.id.tv_attention)));
    }

    @Test
    public void levelShowsProgressAndRules() {
        MainActivity main = mine("13800000001");
        UserLevelActivity level = openFrom(main, R.id.ll_level, UserLevelActivity.class);
        waitFor("the level", () -> "lv3".contentEquals(text(level, R.id.tv_start)));
        assertEquals("lv4", text(level, R.id.tv_end).toString());
        // The level page shows the current and next level and the experience still needed.
        assertEquals("还需要400经验值可以升级哦~", text(level, R.id.tv_to_up_need).toString());
        assertEquals("如何获得经验", text(row(level.getWindow().getDecorView(), R.id.rv, 0), R.id.tv_1).toString());
    }

    @Test
    public void nobleRankIsPaidFromTheBalance() {
        // A balance of 1000 is set before signing in, so every screen reads it.
        backend.user("13800000001").put("jewel", 1000);
        MainActivity main = mine("13800000001");
        MyGuizuActivity guizu = openFrom(main, R.id.ll_my_guizu, MyGuizuActivity.class);
        ViewPager pager = guizu.findViewById(R.id.svp);
        // The pager's adapter is set only once the noble ranks arrive, three of them.
        waitFor("the noble tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        View knight = page(pager, 0);
        waitFor("the price", () -> findText(knight, "首开600钻/月") != null);
        findText(knight, "立即开通").performClick();
        waitFor("the confirmation", () -> latestDialog() != null && findText(latestDialog().getWindow().getDecorView(), "本次将花费您600钻石") != null);
        // tv_right confirms the purchase and opens the payment dialog.
        latestDialog().findViewById(R.id.tv_right).performClick();
        Dialog pay = latestDialog();
        waitFor("the balance", () -> findText(pay.getWindow().getDecorView(), "账户余额(1000钻)") != null);
        pay.findViewById(R.id.btn_submit).performClick();
        waitFor("bought", () -> "开通成功".equals(lastToast()));
        JSONObject u = backend.user("13800000001");
        // 1000 − 600 = 400 after opening the first rank, whose noble value is 1.
        assertEquals(400, u.getIntValue("jewel"));
        assertEquals(1, u.getIntValue("noble"));
        // The due date shown is the backend's noble_duetime for the user.
        waitFor("the due date", () -> findText(knight, "贵族时长：" + u.getString("noble_duetime") + "到期") != null);

        // A renewal is quoted at 500 rather than the first-month 600; tv_left cancels it.
        knight.findViewById(R.id.ll_renew).performClick();
        waitFor("the renewal price", () -> findText(latestDialog().getWindow().getDecorView(), "本次将花费您500钻石") != null);
        latestDialog().findViewById(R.id.tv_left).performClick();

        // The third rank costs 3000 for its first month, more than the 400 left, so the payment is
        // refused.
        View duke = page(pager, 2);
        waitFor("the price", () -> findText(duke, "首开3000钻/月") != null);
        findText(duke, "立即开通").performClick();
        waitFor("the confirmation", () -> latestDialog() != null && findText(latestDialog().getWindow().getDecorView(), "本次将花费您3000钻石") != null);
        latestDialog().findViewById(R.id.tv_right).performClick();
        latestDialog().findViewById(R.id.btn_submit).performClick();
        waitFor("refused", () -> "钻石余额不足，请先充值".equals(lastToast()));
        assertEquals(400, u.getIntValue("jewel"));
        // A refused payment leaves both the balance and the rank unchanged.
        assertEquals(1, u.getIntValue("noble"));
    }

    @Test
    public void attireIsBoughtIntoTheBagAndWorn() {
        backend.user("13800000001").put("jewel", 1000);
        MainActivity main = mine("13800000001");
        AttireActivity shop = openFrom(main, R.id.ll_attire, AttireActivity.class);
        waitFor("the balance", () -> "1000".contentEquals(text(shop, R.id.tv_jewel)));
        // Buying with nothing selected is refused with a toast.
        findText(shop, "购买").performClick();
        assertEquals("请先选择您需要购买的装扮", lastToast());
        // The first row of the first page is a car at 300 for 7 days.
        View car = row(page(shop.findViewById(R.id.svp), 0), R.id.rv, 0);
        assertEquals("300/7天", text(car, R.id.tvGold).toString());
        car.performClick();
        findText(shop, "购买").performClick();
        Dialog pay = latestDialog();
        pay.findViewById(R.id.btn_submit).performClick();
        waitFor("bought", () -> "购买成功".equals(lastToast()));
        // 1000 − 300 = 700, shown once the shop reloads the balance.
        waitFor("the new balance", () -> "700".contentEquals(text(shop, R.id.tv_jewel)));
        // The purchase adds a bag record with attire_id 1.
        assertNotNull(find("bag", "attire_id", "1"));

        MyBag3Activity bag = SettingsTest.tap(findText(shop, "我的背包"), MyBag3Activity.class).get();
        View cars = page(bag.findViewById(R.id.svp), 0);
        // Using with nothing selected is refused with the toast 请选择.
        cars.findViewById(R.id.tv_take).performClick();
        assertEquals("请选择", lastToast());
        View moto = row(cars, R.id.rv, 0);
        assertEquals("小摩托", text(moto, R.id.tv_title).toString());
        moto.performClick();
        // Selecting a row switches the button's label to 使用.
        assertEquals("使用", text(cars, R.id.tv_take).toString());
        cars.findViewById(R.id.tv_take).performClick();
        waitFor("worn", () -> "使用成功".equals(lastToast()));
        // Wearing the car stores its file URL in the user's usercar.
        assertTrue(backend.user("13800000001").getString("usercar").endsWith("car2.svga"));
        // The list marks the car in use once it reloads.
        waitFor("the mark", () -> row(cars, R.id.rv, 0).findViewById(R.id.tv_is_using).getVisibility() == View.VISIBLE);
    }

    @Test
    public void finishedTasksAreClaimedOnce() {
        MainActivity main = mine("13800000001");
        TaskCenterActivity tasks = openFrom(main, R.id.ll_center, TaskCenterActivity.class);
        View daily = tasks.findViewById(R.id.ll_container);
        View signIn = row(daily, R.id.rv, 0);
        assertEquals("每日签到", text(signIn, R.id.tv_title).toString());
        assertEquals("领取奖励", text(signIn, R.id.btn).toString());
        // Two seconds let the list's refresh finish before the button is clicked.
        later();
        signIn.findViewById(R.id.btn).performClick();
        waitFor("claimed", () -> "领取成功，经验+10".equals(lastToast()));
        later();
        // The sign-in reward of 10 brings experience from 600 to 610.
        assertEquals(610, backend.user("13800000001").getIntValue("exp"));
        waitFor("done", () -> "已完成".contentEquals(text(row(daily, R.id.rv, 0), R.id.btn)));
        // A claimed task shows 已完成 with its button disabled, so it can't be claimed twice.
        assertFalse(row(daily, R.id.rv, 0).findViewById(R.id.btn).isEnabled());

        View gifts = row(daily, R.id.rv, 1);
        // The gift task's progress is 1 of 3, so its button offers 继续完成.
        assertEquals("1/3", text(gifts, R.id.tv_pace_txt).toString());
        assertEquals("继续完成", text(gifts, R.id.btn).toString());
        // The third task is still in progress; its button shows a toast and closes the task
        // center.
        row(daily, R.id.rv, 2).findViewById(R.id.btn).performClick();
        assertEquals("任务正在进行，别忘了去完成～", lastToast());
        assertTrue(tasks.isFinishing());
    }
}
