package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom;
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoomDef;
import com.selvibex.bansheng.trtc.ui.room.DialogPwd;
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The party room: entering, seats, the queue, chat and leaving, with other users in the same room. */
public class RoomTest extends AppTestCase {

    /** Signed in as 小鹿 (1001), on the main screen. */
    private MainActivity signedInMain() {
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Another user, signed in to IM in this process, as the room wrapper of their own phone. */
    static TRTCVoiceRoom otherUser(String id, String name) {
        V2TIMManager im = V2TIMManager.forUser(id);
        TRTCVoiceRoom room = new TRTCVoiceRoom(RuntimeEnvironment.getApplication(), im);
        List<Integer> done = new ArrayList<>();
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
        param.seatCount = RoomDetailActivity.SEAT_COUNT;
        List<Integer> done = new ArrayList<>();
        owner.createRoom(id, param, (code, msg) -> owner.enterSeat(0, (c2, m2) -> done.add(c2)));
        waitFor("the owner on the host seat", () -> done.size() == 1);
        assertEquals(Integer.valueOf(0), done.get(0));
        return owner;
    }

    /** Enters room [id] from the app the way every room list does, and opens the screen it starts. */
    static RoomDetailActivity enter(MainActivity main, String id) {
        new RoomDetailActivity().enterRoomDetail(main, id, 1, "");
        Intent[] started = new Intent[1];
        waitFor("the room screen", () -> (started[0] = nextStarted()) != null);
        RoomDetailActivity room = Robolectric.buildActivity(RoomDetailActivity.class, started[0]).setup().get();
        waitFor("the room's seats", () -> room.getMTRTCVoiceRoom() != null && room.getMVoiceRoomSeatEntityList().get(0).isUsed());
        settle();
        return room;
    }

    @Test
    public void enteringARoomShowsItsNameOwnerAndSeats() {
        MainActivity main = signedInMain();
        ownerOpens(101);
        RoomDetailActivity room = enter(main, "101");
        waitFor("the room's info", () -> findText(room, "房主：阿杰") != null);
        assertNotNull(findText(room, "阿杰的派对"));
        assertNotNull(findText(room, "阿杰"));      // the owner on the host seat
        assertNotNull(findText(room, "1号麦"));     // a free seat
        assertNotNull(findText(room, "冠名：冠名老板"));
        assertTrue(backend.get("parties").toString().contains("\"online\":[\"1001\"]"));
    }

    @Test
    public void aPasswordRoomAsksForItAndAClosedRoomStaysShut() {
        MainActivity main = signedInMain();
        new RoomDetailActivity().enterRoomDetail(main, "102", 1, "");
        waitFor("the password dialog", () -> shownDialog(DialogPwd.class) != null);
        DialogPwd pwd = shownDialog(DialogPwd.class);
        ((GridPasswordView) pwd.findViewById(R.id.pswView)).setText("0000");
        pwd.findViewById(R.id.tv_confirm).performClick();
        waitFor("the backend's answer", () -> "房间密码错误".equals(lastToast()));
        assertNull(nextStarted());

        new RoomDetailActivity().enterRoomDetail(main, "102", 1, "");
        waitFor("the password dialog", () -> shownDialog(DialogPwd.class) != null);
        pwd = shownDialog(DialogPwd.class);
        ((GridPasswordView) pwd.findViewById(R.id.pswView)).setText("1234");
        pwd.findViewById(R.id.tv_confirm).performClick();
        Intent[] started = new Intent[1];
        waitFor("the room screen", () -> (started[0] = nextStarted()) != null);
        assertEquals("102", started[0].getStringExtra("roomId"));
        assertEquals("1234", started[0].getStringExtra("party_pass"));

        new RoomDetailActivity().enterRoomDetail(main, "103", 1, "");
        waitFor("the closed room's message", () -> "该房间已关闭".equals(lastToast()));
        assertNull(nextStarted());
    }
}
