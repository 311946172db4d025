package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom;
import com.selvibex.bansheng.trtc.model.impl.base.TXRoomInfo;
import com.selvibex.bansheng.trtc.model.impl.room.impl.IMProtocol;
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomDef;
import com.selvibex.bansheng.trtc.ui.dialog.DialogClickSeat;
import com.selvibex.bansheng.trtc.ui.dialog.DialogClickSeatClosed;
import com.selvibex.bansheng.trtc.ui.dialog.DialogManager;
import com.selvibex.bansheng.trtc.ui.dialog.DialogPartyGongGao;
import com.selvibex.bansheng.trtc.ui.dialog.DialogShare;
import com.selvibex.bansheng.trtc.ui.dialog.DialogTime2;
import com.selvibex.bansheng.trtc.ui.dialog.DialogUserInfo;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_bg.DialogBg;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_party_manager.DialogPartyManager;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_party_manager.PartyManagerChildFragment;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_menu.DialogMenu;
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity;
import com.selvibex.bansheng.trtc.ui.room.party_setting.DialogPartyType;
import com.selvibex.bansheng.trtc.ui.room.party_setting.PartySettingActivity;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.tencent.imsdk.TIMGroupManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The room's management and tools, reached from its "更多" menu, as a manager of the room with its owner there. */
public class RoomManageTest extends AppTestCase {

    @After
    public void letRequestsEnd() {
        settle();
    }

    /** 阿杰 (1002) opens room 101 and has made 小鹿 (1001, the app's user) a manager; 小鹿 enters it. */
    private RoomDetailActivity managerIn101(RoomTest.Heard heard) {
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        TRTCVoiceRoom owner = RoomTest.ownerOpens(101);
        owner.setDelegate(heard);
        party("101").put("managers", new JSONArray(Collections.singletonList("1001")));
        TXRoomInfo info = new TXRoomInfo();
        info.setRoomName("阿杰的派对");
        info.setManagers(new ArrayList<>(Collections.singletonList("1001")));
        TIMGroupManager.ModifyGroupInfoParam param = new TIMGroupManager.ModifyGroupInfoParam("101");
        param.setCustomInfo(IMProtocol.getRoomInfoJsonStr2(info));
        TIMGroupManager.getInstance().modifyGroupInfo(param, null);
        RoomDetailActivity room = RoomTest.enter(main, "101");
        waitFor("the manager's role", () -> room.getRole() == 2 && room.getPartyInfoBean() != null);
        return room;
    }

    private JSONObject party(String id) {
        JSONArray all = (JSONArray) backend.get("parties");
        for (int i = 0; i < all.size(); i++) if (id.equals(all.getJSONObject(i).getString("id"))) return all.getJSONObject(i);
        throw new AssertionError(id);
    }

    /** Opens the room's "更多" menu and taps [name]. */
    static void menu(RoomDetailActivity room, String name) {
        room.findViewById(R.id.tv_menu).performClick();
        waitFor("the menu", () -> shownDialog(DialogMenu.class) != null);
        click(shownDialog(DialogMenu.class).findViewById(R.id.rv), name);
    }

    /** Taps the row of [rv] that shows [text]. */
    static void click(RecyclerView rv, String text) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (findText(rv.getChildAt(i), text) != null) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
        fail("no row " + text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsAreSavedAndTheOthersSeeThem() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = managerIn101(heard);
        menu(room, "派对设置");
        Intent[] started = new Intent[1];
        waitFor("the settings screen", () -> (started[0] = nextStarted()) != null);
        PartySettingActivity s = Robolectric.buildActivity(PartySettingActivity.class, started[0]).setup().get();
        waitFor("the backgrounds", () -> ((ViewPager) s.findViewById(R.id.vp)).getAdapter() != null);
        assertEquals("阿杰的派对", text(s.getWindow().getDecorView(), R.id.et_title));
        assertEquals("交友", text(s.getWindow().getDecorView(), R.id.tv_party_type));
        ((EditText) s.findViewById(R.id.et_title)).setText("周末派对");
        s.findViewById(R.id.ll_party_type).performClick();
        waitFor("the types", () -> shownDialog(DialogPartyType.class) != null);
        click(shownDialog(DialogPartyType.class).findViewById(R.id.rv), "情感");
        assertEquals("情感", text(s.getWindow().getDecorView(), R.id.tv_party_type));
        s.findViewById(R.id.tv_on_mode1).performClick();
        ((CompoundButton) s.findViewById(R.id.sw_screen)).setChecked(true);
        s.findViewById(R.id.tv_right).performClick();
        waitFor("the screen closed", s::isFinishing);

        JSONObject p = party("101");
        assertEquals("周末派对", p.getString("party_name"));
        assertEquals("情感", p.getString("type_name"));
        assertEquals(2, p.getIntValue("on_model"));
        assertEquals(1, p.getIntValue("is_screen"));
        waitFor("the room's new name", () -> findText(room, "周末派对") != null);
        waitFor("the others told", () -> heard.customs.stream().anyMatch(m -> m.contains("\"type\":2")));
        assertEquals(2, room.getTxRoomInfo().getOnMode());
        assertEquals("周末派对", room.getTxRoomInfo().getRoomName());
    }

    @Test
    public void theNoticeIsCheckedSavedAndShown() {
        RoomDetailActivity room = managerIn101(new RoomTest.Heard());
        menu(room, "派对公告");
        waitFor("the notice dialog", () -> shownDialog(DialogPartyGongGao.class) != null);
        DialogPartyGongGao d = shownDialog(DialogPartyGongGao.class);
        EditText title = d.findViewById(R.id.tv_title), body = d.findViewById(R.id.tv_content);
        assertEquals("欢迎来玩", title.getText().toString());
        title.setText("");
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入公告标题", lastToast());
        title.setText("今晚八点开唱");
        body.setText("");
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入公告内容", lastToast());
        body.setText("欢迎大家来听歌");
        d.findViewById(R.id.btn_submit).performClick();
        waitFor("the notice saved", () -> "今晚八点开唱".equals(room.getPartyInfoBean().getParty_notice()));
        assertEquals("欢迎大家来听歌", party("101").getString("party_notice_detail"));

        room.findViewById(R.id.tv_gonggao).performClick();
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shown.isShowing());
        assertEquals("今晚八点开唱", text(shown.getContentView(), R.id.tv_title));
        assertEquals("欢迎大家来听歌", text(shown.getContentView(), R.id.tv_content));
    }

    @Test
    public void aLockedSeatKeepsOthersOffAndSeatsAreMuted() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = managerIn101(heard);
        room.getSeatViews().get(3).performClick();
        waitFor("the seat's menu", () -> shownDialog(DialogClickSeat.class) != null);
        assertEquals("禁止语音", text(shownDialog(DialogClickSeat.class).getWindow().getDecorView(), R.id.tv_mute));
        shownDialog(DialogClickSeat.class).findViewById(R.id.ll_lock_seat).performClick();
        waitFor("the seat locked for the others", () -> heard.seats.size() > 3 && heard.seats.get(3).status == TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE);
        waitFor("the seat shown locked", () -> findText(room.getSeatViews().get(3), "已关闭") != null);

        TRTCVoiceRoom mei = RoomTest.otherUser("1003", "小美");
        List<Integer> codes = new ArrayList<>();
        mei.enterRoom(101, (c, m) -> mei.enterSeat(3, (c2, m2) -> codes.add(c2)));
        waitFor("小美's try", () -> !codes.isEmpty());
        assertTrue(codes.get(0) != 0);

        room.getSeatViews().get(3).performClick();
        waitFor("the locked seat's menu", () -> shownDialog(DialogClickSeatClosed.class) != null);
        shownDialog(DialogClickSeatClosed.class).findViewById(R.id.ll_mute).performClick();
        waitFor("the seat muted for the others", () -> heard.seats.get(3).mute);
        room.getSeatViews().get(3).performClick();
        waitFor("the locked seat's menu", () -> shownDialog(DialogClickSeatClosed.class) != null);
        shownDialog(DialogClickSeatClosed.class).findViewById(R.id.ll_open_seat).performClick();
        waitFor("the seat open for the others", () -> heard.seats.get(3).status == TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED);
        room.getSeatViews().get(3).performClick();
        waitFor("the seat's menu", () -> shownDialog(DialogClickSeat.class) != null);
        assertEquals("开启语音", text(shownDialog(DialogClickSeat.class).getWindow().getDecorView(), R.id.tv_mute));
    }

    @Test
    public void theBackgroundIsChangedForEveryone() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = managerIn101(heard);
        menu(room, "更换背景");
        DialogBg[] bg = new DialogBg[1];
        waitFor("the backgrounds", () -> (bg[0] = (DialogBg) room.getSupportFragmentManager().findFragmentByTag("DialogBg")) != null
                && bg[0].getDialog() != null && ((ViewPager) bg[0].getDialog().findViewById(R.id.vp)).getAdapter() != null);
        View d = bg[0].getDialog().getWindow().getDecorView();
        d.findViewById(R.id.tv_bg0).performClick();
        ViewPager vp = d.findViewById(R.id.vp);
        vp.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        vp.layout(0, 0, 1000, 1000);
        RecyclerView grid = vp.getChildAt(0).findViewById(R.id.gv);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(1).performClick();
        d.findViewById(R.id.tv_save).performClick();
        waitFor("the background saved", () -> party("101").getString("background").endsWith("/files/bg2.png"));
        waitFor("the room's new background", () -> room.getTxRoomInfo() != null && room.getTxRoomInfo().getBg().endsWith("/files/bg2.png"));
        waitFor("the others told", () -> heard.customs.stream().anyMatch(m -> m.contains("\"type\":2")));
    }

    @Test
    public void aManagerMutesAndKicksAUserOffTheSeat() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = managerIn101(heard);
        TRTCVoiceRoom yu = RoomTest.otherUser("1004", "小雨");
        yu.enterRoom(101, (c, m) -> yu.enterSeat(2, null));
        waitFor("小雨 on seat 2", () -> room.getMVoiceRoomSeatEntityList().get(2).isUsed());
        manage(room, 2, R.id.ll2);
        waitFor("the seat muted", () -> heard.seats.get(2).mute);

        manage(room, 2, R.id.ll5);
        waitFor("the times", () -> shownDialog(DialogTime2.class) != null);
        shownDialog(DialogTime2.class).findViewById(R.id.ll5).performClick();
        waitFor("the chat mute told", () -> heard.customs.stream().anyMatch(m -> m.contains("\"type\":62") && m.contains("1004")));
        waitFor("the notice", () -> RoomTest.chat(room).contains("用户小雨被房管禁言"));
        assertTrue(((JSONObject) party("101").get("notalk")).getLongValue("1004") > System.currentTimeMillis() / 1000);

        manage(room, 2, R.id.ll1);
        waitFor("小雨 off the seat", () -> heard.seats.get(2).status == TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED);
    }

    /** Opens the card of the user on seat [index] and taps [row] of its manage menu. */
    private static void manage(RoomDetailActivity room, int index, int row) {
        room.getSeatViews().get(index).performClick();
        waitFor("the user's card", () -> shownDialog(DialogUserInfo.class) != null);
        shownDialog(DialogUserInfo.class).findViewById(R.id.tv4).performClick();
        waitFor("the manage menu", () -> shownDialog(DialogManager.class) != null);
        shownDialog(DialogManager.class).findViewById(row).performClick();
    }

    @Test
    public void theListsShowManagersAndMutesAndALiftedMuteEnds() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = managerIn101(heard);
        JSONObject notalk = new JSONObject();
        notalk.put("1004", System.currentTimeMillis() / 1000 + 3600);
        notalk.put("1005", 1L);  // a mute that has ended
        party("101").put("notalk", notalk);
        menu(room, "派对管理");
        PartyManagerChildFragment[] tabs = new PartyManagerChildFragment[5];
        waitFor("the four lists", () -> {
            DialogPartyManager d = (DialogPartyManager) room.getSupportFragmentManager().findFragmentByTag("DialogPartyManager");
            if (d == null || !d.isAdded()) return false;
            for (Fragment f : d.getChildFragmentManager().getFragments()) {
                PartyManagerChildFragment tab = (PartyManagerChildFragment) f;
                tabs[tab.getType()] = tab;
            }
            return tabs[1] != null && tabs[2] != null && tabs[1].getAdapter().getData().size() == 1 && tabs[2].getAdapter().getData().size() == 1;
        });
        assertEquals("小鹿", tabs[1].getAdapter().getData().get(0).getNickname());
        assertEquals("小雨", tabs[2].getAdapter().getData().get(0).getNickname());

        RecyclerView rv = tabs[2].getView().findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        waitFor("the mute lifted", () -> !notalk.containsKey("1004") && tabs[2].getAdapter().getData().isEmpty());
        waitFor("the others told", () -> RoomTest.chat(room).contains("用户小雨被房管解除禁言"));
    }

    @Test
    public void clearingTheHeatAsksFirstAndZeroesItForEveryone() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = managerIn101(heard);
        waitFor("the host's heat", () -> "520".contentEquals(room.getTv_hots().get(0).getText()));
        menu(room, "热度清零");
        waitFor("the question", () -> findText(room, "确定清零热度吗？") != null);
        findText(room, "确定").performClick();
        waitFor("the heat cleared", () -> "0".contentEquals(room.getTv_hots().get(0).getText()));
        assertEquals("0", party("101").getJSONArray("userCharm").getJSONObject(0).getString("charm"));
        waitFor("the others told", () -> heard.customs.stream().anyMatch(m -> m.contains("\"type\":81")));
    }

    @Test
    public void aTaskStillToDoClosesTheTaskDialogNotTheRoom() {
        RoomDetailActivity room = managerIn101(new RoomTest.Heard());
        menu(room, "任务");
        View[] row = new View[1];
        waitFor("the daily tasks", () -> {
            Fragment d = room.getSupportFragmentManager().findFragmentByTag("DialogTask");
            if (d == null || !d.isAdded() || d.getChildFragmentManager().getFragments().isEmpty()) return false;
            for (Fragment tab : d.getChildFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                RecyclerView rv = tab.getView() == null ? null : tab.getView().findViewById(R.id.rv);
                if (rv == null) continue;
                rv.measure(0, 0);
                rv.layout(0, 0, 1000, 3000);
                for (int i = 0; i < rv.getChildCount(); i++)
                    if (findText(rv.getChildAt(i), "在派对房上麦10分钟") != null) row[0] = rv.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.btn).performClick();
        assertEquals("任务正在进行，别忘了去完成～", lastToast());
        waitFor("the task dialog closed", () -> room.getSupportFragmentManager().findFragmentByTag("DialogTask") == null);
        assertTrue(!room.isFinishing() && nextStarted() == null);
    }

    @Test
    public void sharingTheRoomWithoutTheAppSaysToInstallIt() {
        RoomDetailActivity room = managerIn101(new RoomTest.Heard());
        menu(room, "分享");
        waitFor("the share targets", () -> shownDialog(DialogShare.class) != null);
        shownDialog(DialogShare.class).findViewById(R.id.tv_share_qq).performClick();
        waitFor("the share's answer", () -> "分享错误，请安装客户端".equals(lastToast()));
    }
}
