/*
 * Drives the party-room screen under Robolectric. Each test signs in user 1001 on the main screen.
 * Other users join through their own TRTCVoiceRoom wrappers in the same process. The user then
 * enters the room the way the app does. Each test checks what the screen shows, what the other
 * wrappers hear through a Heard delegate, and what the backend's "parties" data holds. The helpers
 * must run in order: signedInMain, then ownerOpens so the room exists with seat 0 taken, then
 * enter, which waits for that seat. Nearly every wait is a waitFor poll on a condition, since IM
 * and backend answers arrive asynchronously.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom;
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomDef;
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomDelegate;
import com.selvibex.bansheng.trtc.ui.dialog.DialogClickSeatLeave;
import com.selvibex.bansheng.trtc.ui.dialog.DialogComment;
import com.selvibex.bansheng.trtc.ui.dialog.DialogUserInfo;
import com.liuniukeji.shumiao.ui.shumiao.fragment0.roomdetail.emoji.DialogEmoji;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_pai_mic.DialogPaiMic;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_party_info.DialogPartyInfo;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_seat_emoji.DialogSeatEmoji;
import com.selvibex.bansheng.trtc.ui.room.DialogPwd;
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The party room: entering, seats, the queue, chat and leaving, with other users in the same room. */
public class RoomTest extends AppTestCase {

    /** Lets the requests still under way end before the backend stops (their answers would reach the next test). */
    @After
    public void letRequestsEnd() {
        settle();
    }

    /** Signed in as 小鹿 (1001), on the main screen. */
    private MainActivity signedInMain() {
        // Signing in happens before the activity is built, so MainActivity is created in the
        // signed-in state rather than at the login flow.
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen's startup requests answer before the caller starts clicking.
        settle();
        return main;
    }

    /** Another user, signed in to IM in this process, as the room wrapper of their own phone. */
    static TRTCVoiceRoom otherUser(String id, String name) {
        // Each other user gets the IM manager for their own id, so their wrapper sends and hears
        // as that user, not as 1001.
        V2TIMManager im = V2TIMManager.forUser(id);
        TRTCVoiceRoom room = new TRTCVoiceRoom(RuntimeEnvironment.getApplication(), im);
        // Collects the result codes of both calls below; the wait counts entries, not codes, so it
        // ends even if either call fails.
        List<Integer> done = new ArrayList<>();
        // Login and profile are started back to back without waiting on each other; the profile
        // sets the name other clients display.
        room.login(1, id, "sig", (code, msg) -> done.add(code));
        room.setSelfProfile(name, "", "{}", (code, msg) -> done.add(code));
        waitFor("the other user's sign-in", () -> done.size() == 2);
        return room;
    }

    /** The owner 阿杰 (1002) opens room [id] and sits on the host seat. */
    static TRTCVoiceRoom ownerOpens(int id) {
        TRTCVoiceRoom owner = otherUser("1002", "阿杰");
        TRTCVoiceRoomDef.RoomParam param = new TRTCVoiceRoomDef.RoomParam();
        param.roomName = "room " + id;
        // The room gets as many seats as the room screen has seat views, so seat indexes mean the
        // same on both sides.
        param.seatCount = RoomDetailActivity.SEAT_COUNT;
        List<Integer> done = new ArrayList<>();
        // enterSeat(0) is chained inside createRoom's callback so the owner sits only after the
        // room exists; done therefore records the seat result, and the create result is not
        // checked.
        owner.createRoom(id, param, (code, msg) -> owner.enterSeat(0, (c2, m2) -> done.add(c2)));
        waitFor("the owner on the host seat", () -> done.size() == 1);
        // Code 0 from enterSeat is the only accepted result; anything else stops the test here
        // instead of in enter's seat wait.
        assertEquals(Integer.valueOf(0), done.get(0));
        return owner;
    }

    /** Enters room [id] from the app the way every room list does, and opens the screen it starts. */
    static RoomDetailActivity enter(MainActivity main, String id) {
        // The entry call only starts an intent (type 1, no password); Robolectric records started
        // activities instead of launching them, so the screen is built below from the recorded
        // intent.
        new RoomDetailActivity().enterRoomDetail(main, id, 1, "");
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda keep the intent it polled, since a lambda may only
        // capture effectively final locals.
        waitFor("the room screen", () -> (started[0] = nextStarted()) != null);
        RoomDetailActivity room = Robolectric.buildActivity(RoomDetailActivity.class, started[0]).setup().get();
        // Needs both the screen's room wrapper and seat 0 marked used; seat 0 is the owner from
        // ownerOpens, so without an owner seated this condition is not met.
        waitFor("the room's seats", () -> room.getMTRTCVoiceRoom() != null && room.getMVoiceRoomSeatEntityList().get(0).isUsed());
        settle();
        return room;
    }

    /** What one user's room wrapper hears from the room. */
    static class Heard implements TRTCVoiceRoomDelegate {
        final List<String> texts = new ArrayList<>(), customs = new ArrayList<>();
        List<TRTCVoiceRoomDef.SeatInfo> seats = new ArrayList<>();

        @Override public void onRoomDestroy(String roomId) {}
        @Override public void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> list) { seats = list; }
        @Override public void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user) {}
        @Override public void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user) {}
        @Override public void onSeatMute(int index, boolean isMute) {}
        @Override public void onSeatClose(int index, boolean isClose) {}
        @Override public void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo) {}
        @Override public void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo) {}
        @Override public void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo) { texts.add(message); }
        @Override public void onRecvRoomCustomMsg(String cmd, String message, TRTCVoiceRoomDef.UserInfo userInfo) { customs.add(message); }
    }

    /** The text of every line of the room's chat. */
    static String chat(RoomDetailActivity room) {
        // Measuring and laying out in a fixed 1000 by 5000 box makes the RecyclerView create its
        // row views, which it would not do unlaid-out; only rows that fit that height are read,
        // one line per row.
        RecyclerView rv = room.findViewById(R.id.rv_message);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) all.append(texts(rv.getChildAt(i))).append('\n');
        return all.toString();
    }

    /**
     * Collects text depth-first: a TextView yields its text plus a space, a ViewGroup the
     * concatenation of its children, any other view nothing. For a row holding TextViews "小美" and
     * "来了" the result is "小美 来了 "; if the name text itself ends with a space it becomes "小美  来了 ",
     * hence the two spellings accepted in the chat test.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /**
     * Custom messages go with an empty command and the JSON as their body; either way the wait
     * ends on the callback, whatever its code.
     */
    private static void send(TRTCVoiceRoom who, boolean custom, String json) {
        List<Integer> done = new ArrayList<>();
        if (custom) who.sendRoomCustomMsg("", json, (c, m) -> done.add(c));
        else who.sendRoomTextMsg(json, (c, m) -> done.add(c));
        waitFor("the message sent", () -> !done.isEmpty());
    }

    /**
     * Index 0 is the host seat the owner takes in ownerOpens; the others are audience seats.
     */
    private static View seat(RoomDetailActivity room, int index) {
        return room.getSeatViews().get(index);
    }

    /**
     * Free seats show "N号麦" here and taken ones the sitter's name, which the tests use to see a
     * seat taken or freed on screen.
     */
    private static String seatName(RoomDetailActivity room, int index) {
        return ((TextView) seat(room, index).findViewById(R.id.tv_seat_name)).getText().toString();
    }

    @Test
    public void enteringARoomShowsItsNameOwnerAndSeats() {
        MainActivity main = signedInMain();
        ownerOpens(101);
        RoomDetailActivity room = enter(main, "101");
        // The owner line comes from the room's info, which can arrive after the seats that enter
        // waited for.
        waitFor("the room's info", () -> findText(room, "房主：阿杰") != null);
        assertNotNull(findText(room, "阿杰的派对"));
        assertNotNull(findText(room, "阿杰"));      // the owner on the host seat
        assertNotNull(findText(room, "1号麦"));     // a free seat
        assertNotNull(findText(room, "冠名：冠名老板"));
        // The check runs on the serialized backend JSON, so it holds only when 1001 is the sole
        // online user, written without spaces.
        assertTrue(backend.get("parties").toString().contains("\"online\":[\"1001\"]"));
    }

    @Test
    public void aPasswordRoomAsksForItAndAClosedRoomStaysShut() {
        MainActivity main = signedInMain();
        // Room 102 asks for a password before any screen is started.
        new RoomDetailActivity().enterRoomDetail(main, "102", 1, "");
        waitFor("the password dialog", () -> shownDialog(DialogPwd.class) != null);
        DialogPwd pwd = shownDialog(DialogPwd.class);
        ((GridPasswordView) pwd.findViewById(R.id.pswView)).setText("0000");
        findText(pwd.getWindow().getDecorView(), "确定").performClick();
        // The password "0000" is refused: a toast appears and, as checked next, no room screen was
        // started.
        waitFor("the backend's answer", () -> "房间密码错误".equals(lastToast()));
        assertNull(nextStarted());

        // A second entry opens a fresh password dialog; with "1234" the screen starts and the
        // intent carries both the id and the password as extras.
        new RoomDetailActivity().enterRoomDetail(main, "102", 1, "");
        waitFor("the password dialog", () -> shownDialog(DialogPwd.class) != null);
        pwd = shownDialog(DialogPwd.class);
        ((GridPasswordView) pwd.findViewById(R.id.pswView)).setText("1234");
        findText(pwd.getWindow().getDecorView(), "确定").performClick();
        Intent[] started = new Intent[1];
        waitFor("the room screen", () -> (started[0] = nextStarted()) != null);
        assertEquals("102", started[0].getStringExtra("roomId"));
        assertEquals("1234", started[0].getStringExtra("party_pass"));

        // Room 103 only yields a toast and starts nothing.
        new RoomDetailActivity().enterRoomDetail(main, "103", 1, "");
        waitFor("the closed room's message", () -> "该房间已关闭".equals(lastToast()));
        assertNull(nextStarted());
    }

    @Test
    public void theRoomShowsOthersComingSittingAndTalking() {
        MainActivity main = signedInMain();
        TRTCVoiceRoom owner = ownerOpens(101);
        RoomDetailActivity room = enter(main, "101");
        TRTCVoiceRoom mei = otherUser("1003", "小美");
        List<Integer> done = new ArrayList<>();
        // The second user enters as audience and then takes seat 1 from inside the enter callback,
        // so the seat is asked for only once in the room.
        mei.enterRoom(101, (c, m) -> mei.enterSeat(1, (c2, m2) -> done.add(c2)));
        waitFor("小美 on seat 1", () -> "小美".equals(seatName(room, 1)));
        // One entry message (type 4, naming a backend svga file as drive_special) is sent both as
        // text and as custom, so both receive paths reach the chat.
        String entry = "{\"type\":4,\"user_id\":\"1003\",\"nickname\":\"小美\",\"content\":\"\",\"drive_special\":\""
                + backend.host() + "/files/car.svga\"}";
        send(mei, false, entry);
        send(mei, true, entry);
        // The owner's type 9 message carries a plain notice the chat must show.
        send(owner, false, "{\"type\":9,\"content\":\"欢迎新朋友\"}");
        waitFor("the lines", () -> chat(room).contains("小美  来了") || chat(room).contains("小美 来了"));
        waitFor("the notice", () -> chat(room).contains("欢迎新朋友"));
        // The entry effect counts as finished when the screen's svga list is empty and its
        // percentage reads 1.0.
        waitFor("the entry effect played", () -> room.getListSvga().isEmpty() && room.getPercentage() == 1.0);
    }

    @Test
    public void aFreeSeatIsTakenAndLeftButNotATakenOrClosedOne() {
        MainActivity main = signedInMain();
        TRTCVoiceRoom owner = ownerOpens(101);
        Heard heard = new Heard();
        owner.setDelegate(heard);
        List<Integer> closed = new ArrayList<>();
        // Seat 3 is closed before the user enters; the close result is collected but never waited
        // for.
        owner.closeSeat(3, true, (c, m) -> closed.add(c));
        RoomDetailActivity room = enter(main, "101");
        // A free seat takes the user; the seat is checked from the owner's side, in the owner's
        // seat list and on the screen.
        seat(room, 2).performClick();
        waitFor("the user on seat 2", () -> owner.getSeatIndex("1001") == 2);
        assertEquals("1001", heard.seats.get(2).userId);
        assertEquals(2, room.getMySeatIndex());
        seat(room, 4).performClick();                  // a move to another free seat, and back: each is taken
        // Moving frees the old seat, which shows its "2号麦" label again.
        waitFor("the user moved to seat 4", () -> owner.getSeatIndex("1001") == 4 && "2号麦".equals(seatName(room, 2)));
        seat(room, 2).performClick();
        waitFor("the user back on seat 2", () -> owner.getSeatIndex("1001") == 2 && "4号麦".equals(seatName(room, 4)));

        seat(room, 3).performClick();                  // closed: nothing happens for the audience
        seat(room, 0).performClick();                  // taken: the owner's card instead
        // Clicking the owner's taken seat opens the owner's card; it is dismissed before the
        // checks below.
        waitFor("the owner's card", () -> shownDialog(DialogUserInfo.class) != null);
        shownDialog(DialogUserInfo.class).dismiss();
        // Settling first means any effect of the two clicks above would already show in the
        // asserts that follow.
        settle();
        assertEquals(2, owner.getSeatIndex("1001"));
        assertEquals(TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE, heard.seats.get(3).status);
        assertEquals("1002", heard.seats.get(0).userId);

        // Clicking the user's own seat opens the leave dialog instead of moving.
        seat(room, 2).performClick();
        waitFor("the leave dialog", () -> shownDialog(DialogClickSeatLeave.class) != null);
        ((View) findText(shownDialog(DialogClickSeatLeave.class).getWindow().getDecorView(), "下麦").getParent()).performClick();
        // -1 from getSeatIndex means the user holds no seat.
        waitFor("the seat left", () -> owner.getSeatIndex("1001") == -1);
        waitFor("the seat free on screen", () -> "2号麦".equals(seatName(room, 2)));
    }

    @Test
    public void queueingForASeatAndCancelling() {
        MainActivity main = signedInMain();
        Heard heard = new Heard();
        // The delegate goes on the owner's wrapper so the queue count the user sends out can be
        // seen arriving.
        ownerOpens(101).setDelegate(heard);
        RoomDetailActivity room = enter(main, "101");
        findText(room, "排麦").performClick();
        waitFor("the queue", () -> shownDialog(DialogPaiMic.class) != null);
        DialogPaiMic queue = shownDialog(DialogPaiMic.class);
        // The apply button appears once the queue has loaded empty; clicking it earlier could miss
        // it.
        waitFor("the empty queue", () -> findText(queue.getWindow().getDecorView(), "申请排麦") != null);
        findText(queue.getWindow().getDecorView(), "申请排麦").performClick();
        waitFor("the user in the queue", () -> findText(queue.getWindow().getDecorView(), "小鹿") != null);
        // The dialog title and the room's queue button both show the count 1.
        assertNotNull(findText(queue.getWindow().getDecorView(), "排麦列表(1)"));
        assertNotNull(findText(room, "排麦(1)"));
        // The others learn the count through a type 23 custom message whose content is the count
        // as a string.
        waitFor("the others' count", () -> heard.customs.stream().anyMatch(m -> m.contains("\"type\":23") && m.contains("\"content\":\"1\"")));
        findText(queue.getWindow().getDecorView(), "取消排麦").performClick();
        waitFor("the queue empty again", () -> findText(queue.getWindow().getDecorView(), "排麦列表(0)") != null);
        // After cancelling, the backend's queue for the room is empty too, not just the dialog.
        assertTrue(Room().getJSONArray("line_up").isEmpty());
    }

    /**
     * The room under test is taken to be the first entry of the backend's "parties" array; tests
     * write to it to change the backend's state directly.
     */
    private com.alibaba.fastjson.JSONObject Room() {
        return ((com.alibaba.fastjson.JSONArray) backend.get("parties")).getJSONObject(0);
    }

    @Test
    public void chatReachesTheOthersButNotWhenEmptyOrMuted() {
        MainActivity main = signedInMain();
        TRTCVoiceRoom owner = ownerOpens(101);
        Heard heard = new Heard();
        owner.setDelegate(heard);
        RoomDetailActivity room = enter(main, "101");
        findText(room, "聊一聊").performClick();
        DialogComment comment = shownDialog(DialogComment.class);
        // Sending with an empty field shows the toast at once, with no wait, and sends nothing.
        findText(comment.getWindow().getDecorView(), "发送").performClick();
        assertEquals("请输入发言内容", lastToast());
        ((TextView) comment.findViewById(R.id.et_content)).setText("大家好");
        findText(comment.getWindow().getDecorView(), "发送").performClick();
        waitFor("the line on the owner's side", () -> heard.texts.stream().anyMatch(t -> t.contains("大家好")));
        waitFor("the line on screen", () -> chat(room).contains("大家好"));

        com.alibaba.fastjson.JSONObject mutes = new com.alibaba.fastjson.JSONObject();
        // A mute maps the user id to an end time in seconds; now/1000 + 600 ends it ten minutes
        // from now, so it is in force during the test.
        mutes.put("1001", System.currentTimeMillis() / 1000 + 600);
        Room().put("notalk", mutes);
        findText(room, "聊一聊").performClick();
        comment = shownDialog(DialogComment.class);
        ((TextView) comment.findViewById(R.id.et_content)).setText("我被禁言了吗");
        findText(comment.getWindow().getDecorView(), "发送").performClick();
        waitFor("the mute message", () -> "你已被禁言".equals(lastToast()));
        // Settling before the check gives a wrongly sent line time to arrive, so its absence means
        // something.
        settle();
        assertTrue(heard.texts.stream().noneMatch(t -> t.contains("我被禁言了吗")));

        // @ from the owner's card: the text starts with the name
        Room().remove("notalk");
        seat(room, 0).performClick();
        waitFor("the owner's card", () -> shownDialog(DialogUserInfo.class) != null);
        findText(shownDialog(DialogUserInfo.class).getWindow().getDecorView(), "@TA").performClick();
        comment = shownDialog(DialogComment.class);
        // The @TA button pre-fills the owner's name after "@" with two trailing spaces; typed text
        // is appended after them.
        assertEquals("@阿杰  ", ((TextView) comment.findViewById(R.id.et_content)).getText().toString());
        ((TextView) comment.findViewById(R.id.et_content)).append("你好");
        findText(comment.getWindow().getDecorView(), "发送").performClick();
        waitFor("the mention at the owner", () -> heard.texts.stream().anyMatch(t -> t.contains("@阿杰  你好")));
    }

    @Test
    public void chatEmojiAndSeatEmojiReachTheOthers() {
        MainActivity main = signedInMain();
        TRTCVoiceRoom owner = ownerOpens(101);
        Heard heard = new Heard();
        owner.setDelegate(heard);
        RoomDetailActivity room = enter(main, "101");
        findText(room, "表情").performClick();
        waitFor("the emoji", () -> shownDialog(DialogEmoji.class) != null
                && ((RecyclerView) shownDialog(DialogEmoji.class).findViewById(R.id.rv)).getAdapter() != null);
        RecyclerView grid = shownDialog(DialogEmoji.class).findViewById(R.id.rv);
        // Laid out by hand so the grid creates child views that can be clicked by position.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(1).performClick();              // 鼓掌
        // A chat emoji travels as a type 12 text message naming its image file.
        waitFor("the emoji at the owner", () -> heard.texts.stream().anyMatch(t -> t.contains("\"type\":12") && t.contains("emoji_clap.png")));

        // The seat emoji button stays hidden until the user sits on a seat.
        assertEquals(View.GONE, room.findViewById(R.id.tv_seat_emoji).getVisibility());
        seat(room, 2).performClick();
        waitFor("the user seated", () -> room.findViewById(R.id.tv_seat_emoji).getVisibility() == View.VISIBLE);
        findText(room, "麦上表情").performClick();
        waitFor("the seat emoji", () -> shownDialog(DialogSeatEmoji.class) != null
                && ((RecyclerView) shownDialog(DialogSeatEmoji.class).findViewById(R.id.rv)).getAdapter() != null);
        grid = shownDialog(DialogSeatEmoji.class).findViewById(R.id.rv);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).performClick();              // 举手
        // The emoji shows on the user's own seat at once, before anything is sent.
        View shown = seat(room, 2).findViewById(R.id.iv_seat_emoji);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // Advances the main looper by 600 ms so tasks it has queued within that time run before
        // the owner's side is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // A seat emoji reaches others as a type 11 custom message carrying the seat index and the
        // image file.
        waitFor("the seat emoji at the owner", () -> heard.customs.stream()
                .anyMatch(t -> t.contains("\"type\":11") && t.contains("\"seat\":2") && t.contains("seat_hand.png")));
    }

    @Test
    public void roomInfoCollectsTheRoom() {
        MainActivity main = signedInMain();
        ownerOpens(101);
        RoomDetailActivity room = enter(main, "101");
        // The title is clicked only after the room's info has loaded, as the info dialog shows its
        // text.
        waitFor("the room's info", () -> room.getPartyInfoBean() != null);
        room.findViewById(R.id.ll_room_title).performClick();
        DialogPartyInfo info = shownDialog(DialogPartyInfo.class);
        assertNotNull(findText(info.getWindow().getDecorView(), "欢迎来玩"));
        // Collecting adds 1001 to the room's "collectors" on the backend; the screen's info is
        // then re-read until it reports the flag set.
        info.findViewById(R.id.tv_collect).performClick();
        waitFor("the room collected", () -> Room().getJSONArray("collectors") != null && Room().getJSONArray("collectors").contains("1001"));
        waitFor("the info refreshed", () -> room.getPartyInfoBean().getIs_sellection() == 1);
    }

    @Test
    public void minimisingKeepsTheRoomAndTheBallLeavesIt() {
        LoginTest.signInBySms(backend, "13800000001");
        // The controller is kept so the main screen can be paused and resumed later in the test.
        org.robolectric.android.controller.ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        settle();
        TRTCVoiceRoom owner = ownerOpens(101);
        RoomDetailActivity room = enter(main, "101");
        seat(room, 2).performClick();
        waitFor("the user seated", () -> owner.getSeatIndex("1001") == 2);
        // The user is put in the queue straight on the backend, so leaving can be checked to clear
        // it too.
        Room().getJSONArray("line_up").add("1001");

        // Minimising starts the main screen but leaves the room screen running.
        findText(room, "收起").performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(!room.isFinishing());
        // A pause and resume makes the main screen show the return-to-room bar.
        mainScreen.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_room).getVisibility());
        ((View) findText(main, "返回房间").getParent()).performClick();
        assertEquals(RoomDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The close icon on the main screen leaves the room completely: seat freed, user removed
        // from online and queue, and the room screen finished.
        main.findViewById(R.id.iv_close).performClick();
        waitFor("the seat left", () -> owner.getSeatIndex("1001") == -1);
        waitFor("the party left", () -> !Room().getJSONArray("online").contains("1001")
                && !Room().getJSONArray("line_up").contains("1001"));
        assertTrue(room.isFinishing());
        assertEquals(View.GONE, main.findViewById(R.id.ll_room).getVisibility());
    }

    @Test
    public void aBigGiftBannerFromTheServerOpensTheOtherRoom() {
        MainActivity main = signedInMain();
        ownerOpens(101);
        TRTCVoiceRoom other = otherUser("1003", "小美");
        TRTCVoiceRoomDef.RoomParam param = new TRTCVoiceRoomDef.RoomParam();
        param.seatCount = RoomDetailActivity.SEAT_COUNT;
        List<Integer> made = new ArrayList<>();
        // Room 104 is created with only a seat count and no name; only its creation callback is
        // awaited.
        other.createRoom(104, param, (c, m) -> made.add(c));
        waitFor("room 104", () -> !made.isEmpty());

        // Same as enter, but the controller is kept so a new intent can be delivered to the same
        // screen later.
        new RoomDetailActivity().enterRoomDetail(main, "101", 1, "");
        Intent[] started = new Intent[1];
        waitFor("the room screen", () -> (started[0] = nextStarted()) != null);
        org.robolectric.android.controller.ActivityController<RoomDetailActivity> screen =
                Robolectric.buildActivity(RoomDetailActivity.class, started[0]).setup();
        RoomDetailActivity room = screen.get();
        waitFor("the room's seats", () -> room.getMVoiceRoomSeatEntityList().get(0).isUsed());

        // The banner is a JSON string nested in the outer message's "content" field, so its quotes
        // are escaped for both the outer JSON and Java, which gives the triple backslashes.
        String banner = "{\\\"notice_info\\\":{\\\"sender\\\":\\\"阿杰\\\",\\\"receiver\\\":\\\"小美\\\",\\\"gift_name\\\":\\\"火箭\\\","
                + "\\\"gift_num\\\":\\\"1\\\",\\\"gift_image\\\":\\\"\\\"},\\\"party_info\\\":{\\\"party_id\\\":\\\"104\\\",\\\"room_type\\\":2}}";
        // Sent to group 101 as a server message, not from any user's wrapper.
        V2TIMManager.sendServerGroupCustomMessage("101",
                ("{\"type\":72,\"content\":\"" + banner + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        View[] text = new View[1];
        // The banner text is built from the sender, receiver, gift name and count in the nested
        // notice.
        waitFor("the banner", () -> (text[0] = findText(room, "阿杰 送给 小美 火箭, 1,快来围观啊")) != null);
        View body = text[0];
        while (body.getId() != R.id.box_body) body = (View) body.getParent();
        // The click is made on the banner's box_body ancestor, found by climbing parents from the
        // text view above.
        body.performClick();
        waitFor("the other room's screen", () -> (started[0] = nextStarted()) != null);
        assertEquals("104", started[0].getStringExtra("roomId"));

        screen.newIntent(started[0]);                  // the room screen is single: it switches rooms
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // The same screen instance now shows room 104, with its title on screen.
        waitFor("the other room", () -> findText(room, "小鹿的直播间") != null && "104".equals(room.getRoomId()));
        // Switching rooms also takes 1001 off room 101's online list on the backend.
        waitFor("the first room left", () -> !Room().getJSONArray("online").contains("1001"));
    }

    @Test
    public void aUsersCardOpensTheirProfileAndAPrivateChat() {
        MainActivity main = signedInMain();
        ownerOpens(101);
        RoomDetailActivity room = enter(main, "101");
        seat(room, 0).performClick();
        waitFor("the owner's card", () -> shownDialog(DialogUserInfo.class) != null);
        DialogUserInfo card = shownDialog(DialogUserInfo.class);
        assertNotNull(findText(card.getWindow().getDecorView(), "阿杰"));
        // tv3 is the follow toggle; the owner starts out followed by 1001, with a follow count of
        // 4 shown.
        TextView follow = card.findViewById(R.id.tv3);
        waitFor("followed already", () -> "已关注".contentEquals(follow.getText()));
        assertEquals("4", ((TextView) card.findViewById(R.id.tv_focus)).getText().toString());
        follow.performClick();
        waitFor("unfollowed", () -> "关注".contentEquals(follow.getText()));
        // Unfollowing lowers the owner's fans count in the backend record to 29, and the card then
        // shows the same number.
        assertEquals("29", backend.user("13800000002").getString("fans"));
        waitFor("29 fans on the card", () -> "29".contentEquals(((TextView) card.findViewById(R.id.tv_fans)).getText()));
        follow.performClick();
        waitFor("followed again", () -> "已关注".contentEquals(follow.getText()));
        // The avatar opens the owner's profile screen with their id as the "user_id" extra.
        card.findViewById(R.id.riv).performClick();
        Intent profile = nextStarted();
        assertEquals("com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity", profile.getComponent().getClassName());
        assertEquals("1002", profile.getStringExtra("user_id"));
        // Private chat starts a ChatActivity whose ChatInfo extra holds the owner's id.
        findText(card.getWindow().getDecorView(), "私聊").performClick();
        Intent chat = nextStarted();
        assertTrue(chat.getComponent().getClassName().endsWith("ChatActivity"));
        assertEquals("1002", ((com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo) chat.getSerializableExtra("chat_info")).getId());
    }

    @Test
    public void privateMessagesOpenInsideTheRoom() {
        MainActivity main = signedInMain();
        ownerOpens(101);
        RoomDetailActivity room = enter(main, "101");
        findText(room, "私信").performClick();
        // The conversations fragment sits one level down, as a child of one of the room screen's
        // own fragments, so both levels are searched.
        waitFor("the conversations in the room", () -> room.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getChildFragmentManager().getFragments().stream()
                        .anyMatch(c -> c instanceof com.selvibex.bansheng.ui.message.MessageFragmentRoom)));
        // The room screen stays open while the messages show inside it.
        assertTrue(!room.isFinishing());
    }
}
