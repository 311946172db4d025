/*
 * Robolectric tests that drive RoomDetailActivity's owner and manager tools against the inherited
 * fake backend, then check both the backend's party record and what other room members receive.
 * in101 prepares each test in a fixed order: sign in, start MainActivity, have 阿杰 open room 101
 * with a RoomTest.Heard delegate, grant 小鹿 the manager role, optionally make 小鹿 the owner, and
 * then enter. party() returns the live JSON record that the app reads and writes, so tests can
 * seed it directly and assert on it. The Heard delegate gathers seat changes and custom messages
 * as 阿杰's client sees them, and tests wait on those to confirm a change reached everyone. The
 * static helpers menu, click, manage, confirm and answer perform the repeated tap sequences, and
 * some are reused outside this class.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.selvibex.bansheng.net.UrlUtils;
import com.selvibex.bansheng.trtc.ui.dialog.DialogTime3;
import com.selvibex.bansheng.trtc.ui.dialog.DialogTime4;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_music.DialogMusic;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_music.MusicAddActivity;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_pai_mic.DialogPaiMic;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_set_guan_ming.DialogPartySetGuanMing;
import com.selvibex.bansheng.ui.mine.revenue_data.RevenueDataActivity;
import com.selvibex.bansheng.util.PreferencesUtils;
import com.tencent.liteav.audio.TXAudioEffectManager;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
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

    /**
     * settle() runs after every test, as it does after MainActivity setup in in101, so work a test
     * leaves pending does not spill into the next test.
     */
    @After
    public void letRequestsEnd() {
        settle();
    }

    /** 阿杰 (1002) opens room 101 and has made 小鹿 (1001, the app's user) a manager; 小鹿 enters it. */
    private RoomDetailActivity managerIn101(RoomTest.Heard heard) {
        // Passing false makes in101 wait for role 2, the manager role, rather than role 1.
        return in101(heard, false);
    }

    /** As managerIn101, or with 小鹿 as room 101's owner (阿杰 still opens it and sits on the host seat). */
    private RoomDetailActivity in101(RoomTest.Heard heard, boolean asOwner) {
        // The sign-in number is 小鹿's account, user 1001, so the app's user is 1001 in every test
        // built on this method.
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The owner's room must be open before 小鹿 enters, because entering joins a room that
        // already exists with 阿杰 on the host seat.
        TRTCVoiceRoom owner = RoomTest.ownerOpens(101);
        owner.setDelegate(heard);
        // The manager grant is written in two places: the backend's party record here, and the IM
        // group's custom info in the next steps. Both are set before entering, so the role the
        // room works out and the TXRoomInfo it parses agree.
        party("101").put("managers", new JSONArray(new ArrayList<>(Collections.singletonList("1001"))));
        TXRoomInfo info = new TXRoomInfo();
        info.setRoomName("阿杰的派对");
        info.setManagers(new ArrayList<>(Collections.singletonList("1001")));
        TIMGroupManager.ModifyGroupInfoParam param = new TIMGroupManager.ModifyGroupInfoParam("101");
        // The custom info is the JSON that IMProtocol builds from a TXRoomInfo, so the room name
        // and manager list arrive in the same format the app itself sends.
        param.setCustomInfo(IMProtocol.getRoomInfoJsonStr2(info));
        TIMGroupManager.getInstance().modifyGroupInfo(param, null);
        // Only the backend's owner field changes. 阿杰's client already holds the room and the host
        // seat, so 小鹿 becomes owner on paper while 阿杰 still hosts.
        if (asOwner) party("101").put("user_id", "1001");
        RoomDetailActivity room = RoomTest.enter(main, "101");
        // Role 1 is expected for the owner and 2 for a manager. The wait also needs the party info
        // bean, so later steps that read it never see null.
        waitFor("the manager's role", () -> room.getRole() == (asOwner ? 1 : 2) && room.getPartyInfoBean() != null);
        return room;
    }

    /**
     * The returned object is the backend's own entry, not a copy, so a put on it changes what the
     * app gets on its next request.
     */
    private JSONObject party(String id) {
        JSONArray all = (JSONArray) backend.get("parties");
        // A linear scan that matches the id as a string. The first party with that id wins.
        for (int i = 0; i < all.size(); i++) if (id.equals(all.getJSONObject(i).getString("id"))) return all.getJSONObject(i);
        // If no party has that id, the test fails with the id as the message.
        throw new AssertionError(id);
    }

    /** Opens the room's "更多" menu and taps [name]. */
    static void menu(RoomDetailActivity room, String name) {
        // Every menu action starts from the same button, and the menu is a dialog that appears
        // only after this click.
        room.findViewById(R.id.tv_menu).performClick();
        waitFor("the menu", () -> shownDialog(DialogMenu.class) != null);
        // The menu's entries are rows of its RecyclerView, so they are tapped by their label
        // through click().
        click(shownDialog(DialogMenu.class).findViewById(R.id.rv), name);
    }

    /** Taps the row of [rv] that shows [text]. */
    static void click(RecyclerView rv, String text) {
        // RecyclerView creates and binds its rows only during layout. Without a measure and a
        // layout at a fixed 1000×3000 size, getChildCount() stays 0 and no row could match.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        // Only rows that fit in the 3000-pixel height exist as children. The first row whose
        // subtree shows the text gets the tap.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (findText(rv.getChildAt(i), text) != null) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no laid-out row shows the text.
        fail("no row " + text);
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsAreSavedAndTheOthersSeeThem() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = managerIn101(heard);
        menu(room, "派对设置");
        // A one-element array lets the waiting lambda store the intent it captured, since a lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitFor("the settings screen", () -> (started[0] = nextStarted()) != null);
        // Robolectric does not launch started activities on its own, so the settings screen is
        // built from the captured intent.
        PartySettingActivity s = Robolectric.buildActivity(PartySettingActivity.class, started[0]).setup().get();
        // The form's fields are read only after the background pager has its adapter, which marks
        // the screen as loaded.
        waitFor("the backgrounds", () -> ((ViewPager) s.findViewById(R.id.vp)).getAdapter() != null);
        assertEquals("阿杰的派对", text(s.getWindow().getDecorView(), R.id.et_title));
        assertEquals("交友", text(s.getWindow().getDecorView(), R.id.tv_party_type));
        ((EditText) s.findViewById(R.id.et_title)).setText("周末派对");
        s.findViewById(R.id.ll_party_type).performClick();
        waitFor("the types", () -> shownDialog(DialogPartyType.class) != null);
        click(shownDialog(DialogPartyType.class).findViewById(R.id.rv), "情感");
        assertEquals("情感", text(s.getWindow().getDecorView(), R.id.tv_party_type));
        // The 排麦上麦 seating mode is expected to be saved as on_model 2, as asserted below.
        findText(s, "排麦上麦").performClick();
        ((CompoundButton) s.findViewById(R.id.sw_screen)).setChecked(true);
        // The right-hand title button submits the form, and the screen finishes once the save
        // succeeds.
        s.findViewById(R.id.tv_right).performClick();
        waitFor("the screen closed", s::isFinishing);

        JSONObject p = party("101");
        assertEquals("周末派对", p.getString("party_name"));
        assertEquals("情感", p.getString("type_name"));
        assertEquals(2, p.getIntValue("on_model"));
        assertEquals(1, p.getIntValue("is_screen"));
        waitFor("the room's new name", () -> findText(room, "周末派对") != null);
        // A custom message with "type":2 is what 阿杰's client receives when room settings change.
        // The background test waits for the same type.
        waitFor("the others told", () -> heard.customs.stream().anyMatch(m -> m.contains("\"type\":2")));
        // The room's own TXRoomInfo must also carry the new mode and name, not only the backend.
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
        // The title is checked before the content, so an empty title gives the title toast even
        // while the content is still filled.
        title.setText("");
        findText(d.getWindow().getDecorView(), "提交").performClick();
        assertEquals("请输入公告标题", lastToast());
        title.setText("今晚八点开唱");
        body.setText("");
        findText(d.getWindow().getDecorView(), "提交").performClick();
        assertEquals("请输入公告内容", lastToast());
        body.setText("欢迎大家来听歌");
        findText(d.getWindow().getDecorView(), "提交").performClick();
        // The saved title reaches the room's own party info, which shows the room re-read or
        // updated it after the save.
        waitFor("the notice saved", () -> "今晚八点开唱".equals(room.getPartyInfoBean().getParty_notice()));
        assertEquals("欢迎大家来听歌", party("101").getString("party_notice_detail"));

        room.findViewById(R.id.tv_gonggao).performClick();
        // The notice opens as a PopupWindow, not a dialog, so it is found through the
        // application's latest popup window.
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shown.isShowing());
        assertEquals("今晚八点开唱", text(shown.getContentView(), R.id.tv_title));
        assertEquals("欢迎大家来听歌", text(shown.getContentView(), R.id.tv_content));
    }

    @Test
    public void aLockedSeatKeepsOthersOffAndSeatsAreMuted() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = managerIn101(heard);
        // Seat 3 is empty, so the manager's tap opens the menu for an empty seat.
        room.getSeatViews().get(3).performClick();
        waitFor("the seat's menu", () -> shownDialog(DialogClickSeat.class) != null);
        // An unmuted seat offers 禁止语音. The last step checks that this label has flipped.
        assertEquals("禁止语音", text(shownDialog(DialogClickSeat.class).getWindow().getDecorView(), R.id.tv_mute));
        ((View) findText(shownDialog(DialogClickSeat.class).getWindow().getDecorView(), "锁麦").getParent()).performClick();
        // The size check guards get(3) while the seat list is still arriving in the owner's view.
        waitFor("the seat locked for the others", () -> heard.seats.size() > 3 && heard.seats.get(3).status == TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE);
        waitFor("the seat shown locked", () -> findText(room.getSeatViews().get(3), "已关闭") != null);

        TRTCVoiceRoom mei = RoomTest.otherUser("1003", "小美");
        List<Integer> codes = new ArrayList<>();
        // 小美 tries seat 3 only after entering succeeds. Any result code is recorded, and a
        // non-zero code means the seat was refused.
        mei.enterRoom(101, (c, m) -> mei.enterSeat(3, (c2, m2) -> codes.add(c2)));
        waitFor("小美's try", () -> !codes.isEmpty());
        assertTrue(codes.get(0) != 0);

        room.getSeatViews().get(3).performClick();
        waitFor("the locked seat's menu", () -> shownDialog(DialogClickSeatClosed.class) != null);
        // A locked seat opens a different dialog, which also offers muting.
        shownDialog(DialogClickSeatClosed.class).findViewById(R.id.ll_mute).performClick();
        waitFor("the seat muted for the others", () -> heard.seats.get(3).mute);
        room.getSeatViews().get(3).performClick();
        waitFor("the locked seat's menu", () -> shownDialog(DialogClickSeatClosed.class) != null);
        ((View) findText(shownDialog(DialogClickSeatClosed.class).getWindow().getDecorView(), "解锁麦位").getParent()).performClick();
        // Unlocking returns the seat to STATUS_UNUSED. The mute set while it was locked stays, so
        // the open seat's menu now offers 开启语音.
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
        // DialogBg is a DialogFragment found by its tag. Its views exist only once the dialog
        // exists and the pager has an adapter.
        waitFor("the backgrounds", () -> (bg[0] = (DialogBg) room.getSupportFragmentManager().findFragmentByTag("DialogBg")) != null
                && bg[0].getDialog() != null && ((ViewPager) bg[0].getDialog().findViewById(R.id.vp)).getAdapter() != null);
        View d = bg[0].getDialog().getWindow().getDecorView();
        findText(d, "默认背景").performClick();
        ViewPager vp = d.findViewById(R.id.vp);
        // Exact 1000×1000 measure specs give the pager a size, so it lays out its first page and
        // that page's grid can be reached.
        vp.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        vp.layout(0, 0, 1000, 1000);
        RecyclerView grid = vp.getChildAt(0).findViewById(R.id.gv);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // Child 1 is the second built-in background, which the backend is expected to store as a
        // path ending in /files/bg2.png.
        grid.getChildAt(1).performClick();
        findText(d, "保存").performClick();
        waitFor("the background saved", () -> party("101").getString("background").endsWith("/files/bg2.png"));
        waitFor("the room's new background", () -> room.getTxRoomInfo() != null && room.getTxRoomInfo().getBg().endsWith("/files/bg2.png"));
        waitFor("the others told", () -> heard.customs.stream().anyMatch(m -> m.contains("\"type\":2")));
        waitFor("the room's background drawn", () -> {
            ImageView back = room.findViewById(R.id.iv_bg);
            // A laid-out size and a pre-draw pass let an image request that waits for the view's
            // size go ahead. Until then the view keeps its placeholder.
            back.layout(0, 0, 1000, 1000);
            back.getViewTreeObserver().dispatchOnPreDraw();
            Drawable drawn = back.getDrawable();
            // The background counts as drawn once the drawable was not created from the
            // default_image resource.
            return drawn != null && shadowOf(drawn).getCreatedFromResId() != R.drawable.default_image;
        });
        // the custom tab with nothing uploaded keeps the background
        menu(room, "更换背景");
        waitFor("the backgrounds again", () -> (bg[0] = (DialogBg) room.getSupportFragmentManager().findFragmentByTag("DialogBg")) != null
                && bg[0].getDialog() != null && bg[0].getDialog().isShowing());
        DialogBg again = bg[0];
        findText(again.getDialog().getWindow().getDecorView(), "自定义背景").performClick();
        findText(again.getDialog().getWindow().getDecorView(), "保存").performClick();
        // getDialog() returns null once the DialogFragment has been dismissed.
        waitFor("the dialog closed", () -> again.getDialog() == null);
        assertTrue(party("101").getString("background").endsWith("/files/bg2.png"));
    }

    @Test
    public void aManagerMutesAndKicksAUserOffTheSeat() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = managerIn101(heard);
        TRTCVoiceRoom yu = RoomTest.otherUser("1004", "小雨");
        // 小雨 takes seat 2 directly from another client, so the manager's seat view fills from the
        // seat update.
        yu.enterRoom(101, (c, m) -> yu.enterSeat(2, null));
        waitFor("小雨 on seat 2", () -> room.getMVoiceRoomSeatEntityList().get(2).isUsed());
        manage(room, 2, "禁止语音");
        waitFor("the seat muted", () -> heard.seats.get(2).mute);

        manage(room, 2, "禁言");
        waitFor("the times", () -> shownDialog(DialogTime2.class) != null);
        ((View) findText(shownDialog(DialogTime2.class).getWindow().getDecorView(), "1分钟").getParent()).performClick();
        waitFor("the chat mute told", () -> heard.customs.stream().anyMatch(m -> m.contains("\"type\":62") && m.contains("1004")));
        waitFor("the notice", () -> RoomTest.chat(room).contains("用户小雨被房管禁言"));
        // notalk maps user ids to an end time in epoch seconds, so a 1-minute mute must end after
        // the current second.
        assertTrue(((JSONObject) party("101").get("notalk")).getLongValue("1004") > System.currentTimeMillis() / 1000);

        manage(room, 2, "抱下麦");
        // 抱下麦 frees the seat for everyone, which the owner's view sees as STATUS_UNUSED.
        waitFor("小雨 off the seat", () -> heard.seats.get(2).status == TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED);
    }

    /** Opens the card of the user on seat [index] and taps [row] of its manage menu. */
    private static void manage(RoomDetailActivity room, int index, String row) {
        // Tapping an occupied seat opens that user's card. Its 管理 button opens the manage menu,
        // where the row is tapped by its label.
        room.getSeatViews().get(index).performClick();
        waitFor("the user's card", () -> shownDialog(DialogUserInfo.class) != null);
        findText(shownDialog(DialogUserInfo.class).getWindow().getDecorView(), "管理").performClick();
        waitFor("the manage menu", () -> shownDialog(DialogManager.class) != null);
        findText(shownDialog(DialogManager.class).getWindow().getDecorView(), row).performClick();
    }

    @Test
    public void theListsShowManagersAndMutesAndALiftedMuteEnds() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = managerIn101(heard);
        JSONObject notalk = new JSONObject();
        // 1004's mute ends an hour from now. 1005's end time of 1 second after the epoch is long
        // past, so the mute list must show one row, not two.
        notalk.put("1004", System.currentTimeMillis() / 1000 + 3600);
        notalk.put("1005", 1L);  // a mute that has ended
        party("101").put("notalk", notalk);
        menu(room, "派对管理");
        // The array is indexed by each tab's getType(). Indexes 1 to 4 are used, so 5 slots avoid
        // an offset.
        PartyManagerChildFragment[] tabs = new PartyManagerChildFragment[5];
        waitFor("the four lists", () -> {
            DialogPartyManager d = (DialogPartyManager) room.getSupportFragmentManager().findFragmentByTag("DialogPartyManager");
            if (d == null || !d.isAdded()) return false;
            for (Fragment f : d.getChildFragmentManager().getFragments()) {
                PartyManagerChildFragment tab = (PartyManagerChildFragment) f;
                tabs[tab.getType()] = tab;
            }
            // Tab 1 lists managers and tab 2 lists mutes. Each must hold one row: 小鹿 as the only
            // manager, and 小雨 as the only unexpired mute.
            return tabs[1] != null && tabs[2] != null && tabs[1].getAdapter().getData().size() == 1 && tabs[2].getAdapter().getData().size() == 1;
        });
        assertEquals("小鹿", tabs[1].getAdapter().getData().get(0).getNickname());
        assertEquals("小雨", tabs[2].getAdapter().getData().get(0).getNickname());

        RecyclerView rv = tabs[2].getView().findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        findText(rv.getChildAt(0), "移除").performClick();
        // notalk is the same object that was put into the party, so removing the key through the
        // app shows up here directly.
        waitFor("the mute lifted", () -> !notalk.containsKey("1004") && tabs[2].getAdapter().getData().isEmpty());
        waitFor("the others told", () -> RoomTest.chat(room).contains("用户小雨被房管解除禁言"));
    }

    @Test
    public void clearingTheHeatAsksFirstAndZeroesItForEveryone() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = managerIn101(heard);
        // The host starts with 520 heat, as seeded in the backend, and the first heat label
        // belongs to the host.
        waitFor("the host's heat", () -> "520".contentEquals(room.getTv_hots().get(0).getText()));
        menu(room, "热度清零");
        waitFor("the question", () -> findText(room, "确定清零热度吗？") != null);
        findText(room, "确定").performClick();
        // Clearing happens only after 确定 in the confirmation, and then the host's label reads 0.
        waitFor("the heat cleared", () -> "0".contentEquals(room.getTv_hots().get(0).getText()));
        // The backend's first userCharm entry must also be reset, not just the label.
        assertEquals("0", party("101").getJSONArray("userCharm").getJSONObject(0).getString("charm"));
        // A custom message with "type":81 is what the other clients receive about the clearing.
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
            // The task dialog holds one child fragment, and that fragment's own children are the
            // task tabs. Each tab is laid out and searched for the task row.
            for (Fragment tab : d.getChildFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                // A tab that has not created its view yet is skipped, and the next pass of the
                // wait tries again.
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
        // The unfinished task only closes the task dialog. The room stays open and no other
        // activity is started.
        assertTrue(!room.isFinishing() && nextStarted() == null);
    }

    @Test
    public void sharingTheRoomWithoutTheAppSaysToInstallIt() {
        RoomDetailActivity room = managerIn101(new RoomTest.Heard());
        menu(room, "分享");
        waitFor("the share targets", () -> shownDialog(DialogShare.class) != null);
        // Robolectric's device has no QQ client, so sharing to QQ ends in the install toast.
        shownDialog(DialogShare.class).findViewById(R.id.tv_share_qq).performClick();
        waitFor("the share's answer", () -> "分享错误，请安装客户端".equals(lastToast()));
    }

    @Test
    public void aQueuedUserIsPutOnTheFirstFreeSeat() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = managerIn101(heard);
        TRTCVoiceRoom yu = RoomTest.otherUser("1004", "小雨");
        // 小雨 only enters, without taking a seat. The queue is then seeded in the backend, not
        // joined through the app.
        yu.enterRoom(101, (c, m) -> {});
        party("101").put("line_up", new JSONArray(new ArrayList<>(Collections.singletonList("1004"))));
        room.findViewById(R.id.tv_pai_mic).performClick();
        waitFor("the queue", () -> shownDialog(DialogPaiMic.class) != null
                && findText(shownDialog(DialogPaiMic.class).getWindow().getDecorView(), "小雨") != null);
        // The queue button shows the queue size in parentheses once the queue has been loaded.
        assertEquals("排麦(1)", text(room.getWindow().getDecorView(), R.id.tv_pai_mic));
        RecyclerView rv = shownDialog(DialogPaiMic.class).findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        findText(rv.getChildAt(0), "抱上麦").performClick();
        // Seat 0 is the host's, so seat 1 is the first free seat. For a queue of one, the result
        // is that 小雨 lands on seat 1 as seen by 阿杰's client.
        waitFor("小雨 on seat 1 for everyone", () -> heard.seats.size() > 1 && "1004".equals(heard.seats.get(1).userId));
        // Seating the user removes them from the backend queue, and the button goes back to plain
        // 排麦 with no count.
        waitFor("the queue emptied", () -> party("101").getJSONArray("line_up").isEmpty()
                && "排麦".equals(text(room.getWindow().getDecorView(), R.id.tv_pai_mic)));
    }

    @Test
    public void theOwnerMakesAManagerKicksOutAndBlacklistsAndLiftsBoth() {
        RoomTest.Heard heard = new RoomTest.Heard();
        // Only the owner is offered 设为房管, 解除房管 and the timed kick and blacklist, so this test
        // enters as owner.
        RoomDetailActivity room = in101(heard, true);
        TRTCVoiceRoom yu = RoomTest.otherUser("1004", "小雨");
        yu.enterRoom(101, (c, m) -> yu.enterSeat(2, null));
        waitFor("小雨 on seat 2", () -> room.getMVoiceRoomSeatEntityList().get(2).isUsed());
        manage(room, 2, "设为房管");
        waitFor("小雨 made a manager", () -> party("101").getJSONArray("managers").contains("1004")
                && RoomTest.chat(room).contains("小雨被房主设为房管"));
        manage(room, 2, "解除房管");
        waitFor("小雨 no longer a manager", () -> !party("101").getJSONArray("managers").contains("1004")
                && RoomTest.chat(room).contains("小雨被房主解除房管"));

        manage(room, 2, "踢出房间");
        waitFor("the times", () -> shownDialog(DialogTime4.class) != null);
        ((View) findText(shownDialog(DialogTime4.class).getWindow().getDecorView(), "3分钟").getParent()).performClick();
        // The kick takes effect only after the confirmation question is answered.
        confirm(room, "确定踢出用户吗？");
        waitFor("the kick told", () -> heard.customs.stream().anyMatch(m -> m.contains("\"type\":64") && m.contains("1004"))
                && RoomTest.chat(room).contains("用户小雨被房主踢出"));
        long now = System.currentTimeMillis() / 1000;
        // kicked stores an end time in epoch seconds. A 3-minute kick ends about now + 180, and
        // the check allows 10 seconds of slack by requiring more than now + 170.
        assertTrue(party("101").getJSONObject("kicked").getLongValue("1004") > now + 170);

        manage(room, 2, "拉黑");
        waitFor("the times", () -> shownDialog(DialogTime3.class) != null);
        ((View) findText(shownDialog(DialogTime3.class).getWindow().getDecorView(), "1分钟").getParent()).performClick();
        confirm(room, "确定拉黑用户吗？");
        waitFor("the blacklisting told", () -> heard.customs.stream().anyMatch(m -> m.contains("\"type\":63") && m.contains("1004"))
                && RoomTest.chat(room).contains("用户小雨被房主拉黑"));
        // This compares against the same now, taken before the blacklist began. A 1-minute
        // blacklist ends near now + 60, so more than now + 50 still holds.
        assertTrue(party("101").getJSONObject("blacklist").getLongValue("1004") > now + 50);

        menu(room, "派对管理");
        PartyManagerChildFragment[] tabs = new PartyManagerChildFragment[5];
        waitFor("the blacklist and the kicked", () -> {
            DialogPartyManager d = (DialogPartyManager) room.getSupportFragmentManager().findFragmentByTag("DialogPartyManager");
            if (d == null || !d.isAdded()) return false;
            // Tab 3 lists the blacklist and tab 4 the kicked users. Each should hold 小雨 only.
            for (Fragment f : d.getChildFragmentManager().getFragments()) tabs[((PartyManagerChildFragment) f).getType()] = (PartyManagerChildFragment) f;
            return tabs[3] != null && tabs[4] != null && tabs[3].getAdapter().getData().size() == 1 && tabs[4].getAdapter().getData().size() == 1;
        });
        RecyclerView rv = tabs[3].getView().findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        // 移除 on the blacklist row clears the entry from the backend and posts a notice in the
        // room's chat.
        findText(rv.getChildAt(0), "移除").performClick();
        waitFor("the blacklist lifted", () -> !party("101").getJSONObject("blacklist").containsKey("1004")
                && RoomTest.chat(room).contains("用户小雨被房主解除拉黑"));
        rv = tabs[4].getView().findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        // The kicked tab's list is laid out separately, because it is a different RecyclerView
        // from the blacklist tab's.
        findText(rv.getChildAt(0), "移除").performClick();
        waitFor("the kick lifted", () -> !party("101").getJSONObject("kicked").containsKey("1004")
                && RoomTest.chat(room).contains("用户小雨被房主解除踢出"));
    }

    /** Answers the DialogX question [question] with 确定, and lets the question go away. */
    private static void confirm(RoomDetailActivity room, String question) {
        // Both the question and 确定 are found by text anywhere in the room's views.
        waitFor("the question", () -> findText(room, question) != null);
        findText(room, "确定").performClick();
        // A second of main-looper time lets the question dialog finish closing, so the next
        // findText does not hit a leftover 确定.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aKickedOrBlacklistedUserIsToldAndKeptOut() {
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        JSONObject until = new JSONObject();
        // The same end time, 600 seconds ahead, is reused for both the kick and the blacklist.
        until.put("1001", System.currentTimeMillis() / 1000 + 600);
        party("101").put("kicked", until);
        // enterRoomDetail is called on a fresh instance, with MainActivity as the starting
        // context. The backend's kicked entry for 1001 makes it refuse with a toast.
        new RoomDetailActivity().enterRoomDetail(main, "101", 1, "");
        waitFor("the refusal", () -> "你已被踢出房间，请稍后再来".equals(lastToast()));
        // The kick is removed before the blacklist is set, so the second refusal can only come
        // from the blacklist.
        party("101").remove("kicked");
        party("101").put("blacklist", until);
        new RoomDetailActivity().enterRoomDetail(main, "101", 1, "");
        waitFor("the refusal", () -> "你已被拉黑，无法进入该房间".equals(lastToast()));
        // Neither refusal started the room screen.
        assertEquals(null, nextStarted());
    }

    @Test
    public void theSponsorIsRemovedAndAnotherSet() {
        // Account 13800000003 is the party's seeded sponsor. Its nickname is set before entering,
        // so the label reads 冠名：冠名老板.
        backend.user("13800000003").put("nickname", "冠名老板");
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = managerIn101(heard);
        TextView naming = room.findViewById(R.id.tv_naming);
        waitFor("the sponsor shown", () -> "冠名：冠名老板".contentEquals(naming.getText()));
        menu(room, "冠名");
        waitFor("the sponsor's row", () -> shownDialog(DialogPartySetGuanMing.class) != null
                && findText(shownDialog(DialogPartySetGuanMing.class).getWindow().getDecorView(), "取消设置") != null);
        DialogPartySetGuanMing d = shownDialog(DialogPartySetGuanMing.class);
        findText(d.getWindow().getDecorView(), "取消设置").performClick();
        answer("取消冠名老板冠名人身份？");
        // Removing the sponsor empties the naming object in the backend and clears the room's
        // label. A custom message with "type":10 notifies the others.
        waitFor("the sponsor removed", () -> party("101").getJSONObject("naming").isEmpty() && naming.getText().length() == 0);
        waitFor("the others told", () -> heard.customs.stream().anyMatch(m -> m.contains("\"type\":10")));

        EditText search = d.findViewById(R.id.et_search_content);
        search.setText("100004");
        // The search runs from the keyboard's search action, not from a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("小雨 found", () -> findText(d.getWindow().getDecorView(), "小雨") != null);
        findText(d.getWindow().getDecorView(), "设置").performClick();
        answer("是否确认设置小雨为房间冠名人？");
        waitFor("小雨 the sponsor", () -> "1004".equals(party("101").getJSONObject("naming").getString("id"))
                && "冠名：小雨".contentEquals(naming.getText()));
        // After a sponsor is set, the same dialog offers 取消设置 again for the new sponsor.
        assertTrue(findText(d.getWindow().getDecorView(), "取消设置") != null);
    }

    /** Checks the latest AlertDialog asks [question] and answers 确定. */
    private static void answer(String question) {
        // The question is read from the standard message view of the latest dialog, which must be
        // an AlertDialog or the cast fails.
        AlertDialog a = (AlertDialog) latestDialog();
        assertEquals(question, ((TextView) a.findViewById(android.R.id.message)).getText().toString());
        a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Two songs on the device's media store, 3 s each. */
    public static class Media extends ContentProvider {
        /**
         * Static, so the provider instance that Robolectric creates reads the files the test
         * prepared. Each test that uses it clears the list first.
         */
        static final List<File> songs = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * The query ignores the selection and the sort, and returns every song no matter which URI
         * is asked.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < songs.size(); i++)
                c.addRow(new Object[]{i + 1, songs.get(i).getName().replace(".mp3", ""), songs.get(i).getPath(), 3000});
            return c;
        }
        /**
         * The methods below are stubs: there is no type, nothing is inserted, and no rows are
         * deleted or updated.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void backgroundMusicIsAddedFromTheDeviceAndPlayed() throws Exception {
        Media.songs.clear();
        for (String name : new String[]{"晴天.mp3", "稻香.mp3"}) {
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            // Three bytes are enough for a file to exist. The length comes from the retriever's
            // metadata, which is registered next.
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
            Media.songs.add(f);
        }
        // "media" is the MediaStore authority, so the app's device scan queries Media.
        Robolectric.setupContentProvider(Media.class, "media");
        RoomDetailActivity room = managerIn101(new RoomTest.Heard());
        room.getSeatViews().get(3).performClick();
        waitFor("the seat's menu", () -> shownDialog(DialogClickSeat.class) != null);
        ((View) findText(shownDialog(DialogClickSeat.class).getWindow().getDecorView(), "上麦").getParent()).performClick();
        // Music is tried only after 小鹿 is seated on seat 3.
        waitFor("seated", () -> room.getMTRTCVoiceRoom().isOnSeat("1001"));
        menu(room, "音乐");
        waitFor("the music", () -> shownDialog(DialogMusic.class) != null);
        DialogMusic m = shownDialog(DialogMusic.class);
        m.findViewById(R.id.iv_play).performClick();
        // Playing with an empty playlist gives a toast instead of starting anything.
        assertEquals("请先添加音乐", lastToast());

        m.findViewById(R.id.iv_add).performClick();
        MusicAddActivity add = Robolectric.buildActivity(MusicAddActivity.class, nextStarted()).setup().get();
        add.findViewById(R.id.tv_right).performClick();
        // The scan reads Media's rows and lists both songs.
        assertEquals("扫描完成", lastToast());
        RecyclerView found = add.findViewById(R.id.rv);
        found.measure(0, 0);
        found.layout(0, 0, 1000, 1000);
        assertEquals(2, found.getChildCount());
        for (int i = 0; i < 2; i++) ((CompoundButton) found.getChildAt(i).findViewById(R.id.cb)).setChecked(true);
        findText(add, "添加").performClick();
        assertTrue(add.isFinishing());
        RecyclerView list = m.findViewById(R.id.rv);
        waitFor("the playlist", () -> list.getAdapter().getItemCount() == 2);

        TXAudioEffectManager fx = room.getMTRTCVoiceRoom().getAudioEffectManager();
        m.findViewById(R.id.iv_play).performClick();
        // The first song has id 1 and starts at position 0.
        assertEquals(0, fx.getMusicCurrentPosInMS(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        m.findViewById(R.id.iv_play).performClick();
        // After 1000 ms of play, the second tap pauses. The position must not move during the next
        // 500 ms.
        long paused = fx.getMusicCurrentPosInMS(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(paused, fx.getMusicCurrentPosInMS(1));
        m.findViewById(R.id.iv_play).performClick();
        ((SeekBar) m.findViewById(R.id.sb2)).setProgress(40);
        // The second seek bar sets the volume for all music, and its progress of 40 maps straight
        // to a volume of 40.
        assertEquals(40, fx.getAllMusicVolume());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Played time is about 1000 + 2100 = 3100 ms, which is past the 3000 ms song. Song 1
        // therefore reports -1, and song 2 has started at a position of 0 or more.
        assertEquals(-1, fx.getMusicCurrentPosInMS(1));
        assertTrue(fx.getMusicCurrentPosInMS(2) >= 0);

        m.findViewById(R.id.iv_edit).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // In edit mode each row shows a delete icon. Deleting the first row, 晴天, leaves one song.
        list.getChildAt(0).findViewById(R.id.iv_del).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // The saved playlist under play_result must also drop the deleted song.
        assertTrue(!PreferencesUtils.getString(room, "play_result", "").contains("晴天"));
    }

    @Test
    public void theOwnerCopiesTheRevenueExportLink() {
        RoomDetailActivity room = in101(new RoomTest.Heard(), true);
        menu(room, "营收数据");
        RevenueDataActivity r = Robolectric.buildActivity(RevenueDataActivity.class, nextStarted()).setup().get();
        // The start date field already holds today, and the end date matches it, so the link's two
        // dates are equal.
        String today = text(r.getWindow().getDecorView(), R.id.tv_start_time);
        r.findViewById(R.id.btn_submit).performClick();
        ClipboardManager clip = (ClipboardManager) r.getSystemService(Context.CLIPBOARD_SERVICE);
        // Submitting copies the export link to the clipboard instead of opening it.
        assertEquals(new UrlUtils().getAPIHTTP() + "/index/datacount/explode?p_id=101&starttime=" + today + "&endtime=" + today,
                clip.getPrimaryClip().getItemAt(0).getText().toString());

        r.findViewById(R.id.tv_start_time).performClick();
        DatePickerDialog pick = (DatePickerDialog) latestDialog();
        // January 1 of next year is always after today, which puts the start date after the end
        // date.
        pick.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picked date reach the start date field before
        // submitting.
        shadowOf(Looper.getMainLooper()).idle();
        r.findViewById(R.id.btn_submit).performClick();
        assertEquals("开始日期不能大于结束日期", lastToast());
    }
}
