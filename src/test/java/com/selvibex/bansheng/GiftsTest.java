package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.DialogGift;
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity;
import com.selvibex.bansheng.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Gifts and games in a room: the gift panel, golden eggs and the room's ranking. */
public class GiftsTest extends AppTestCase {

    @After
    public void letRequestsEnd() {
        settle();
    }

    /** Signed in as 小鹿 (1001, 520 diamonds), in room 101 whose owner 阿杰 (1002) is on the host seat. */
    private RoomDetailActivity inRoom(RoomTest.Heard heard) {
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        TRTCVoiceRoom owner = RoomTest.ownerOpens(101);
        owner.setDelegate(heard);
        return RoomTest.enter(main, "101");
    }

    private DialogGift giftPanel(RoomDetailActivity room) {
        room.findViewById(R.id.tv_gift).performClick();
        DialogGift[] d = new DialogGift[1];
        waitFor("the gift panel", () -> (d[0] = (DialogGift) room.getSupportFragmentManager().findFragmentByTag("DialogGift")) != null
                && d[0].getView() != null && findText(d[0].requireView(), "宝箱") != null);
        settle();
        return d[0];
    }

    @Test
    public void sendingAGiftToTheSeatsPaysFromDiamondsAndTellsTheRoom() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = inRoom(heard);
        DialogGift panel = giftPanel(room);
        View v = panel.requireView();
        waitFor("the balance", () -> "520".contentEquals(((android.widget.TextView) v.findViewById(R.id.tv_j)).getText()));
        v.findViewById(R.id.btn_pay).performClick();          // nobody chosen
        assertEquals("请选择用户", lastToast());
        v.findViewById(R.id.tv_all).performClick();           // every seated user: the owner
        v.findViewById(R.id.btn_pay).performClick();
        waitFor("the owner hears the gift", () -> heard.customs.stream().anyMatch(m -> m.contains("玫瑰")));
        assertEquals("510", backend.user("13800000001").getString("jewel"));
        waitFor("the new balance", () -> "510".contentEquals(((android.widget.TextView) v.findViewById(R.id.tv_j)).getText()));
        String chat = RoomTest.chat(room);                    // the gift line after the entering line
        assertEquals(chat, 2, chat.split("小鹿", -1).length - 1);
    }
}
