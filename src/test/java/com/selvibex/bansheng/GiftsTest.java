package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvibex.bansheng.base.WebViewActivity;
import com.selvibex.bansheng.net.UrlUtils;
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom;
import com.selvibex.bansheng.ui.mine.my_wallet.recharge.RechargeActivity;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.DialogGift;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.DialogGoldenEggs;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_rank.DialoRank;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.buyhammer.DialogBuyHammer;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.result.DialogGoldenEggsResult;
import com.selvibex.bansheng.ui.home.order.order_detail.DialogOrderConfirm;
import com.selvibex.bansheng.ui.home.order.order_detail.DialogPay;
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity;
import com.selvibex.bansheng.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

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
        // the room's ranking: 小鹿 gave the gift's 10 diamonds (贡献榜), the owner got them (魅力榜)
        room.findViewById(R.id.tv_rank).performClick();
        waitFor("the ranking", () -> {
            DialoRank rank = (DialoRank) room.getSupportFragmentManager().findFragmentByTag("DialoRank");
            if (rank == null || rank.getView() == null) return false;
            View root = rank.requireView().getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1000, 2000);
            String shown = RoomTest.texts(root);         // name, level, diamonds: the giver's and the owner's pages
            return shown.contains("小鹿 3 10") && shown.contains("阿杰 5 10");
        });
    }

    @Test
    public void eggsUseHammersBoughtWithDiamondsAndListThePrizes() {
        RoomDetailActivity room = inRoom(new RoomTest.Heard());
        room.findViewById(R.id.tv_golden_eggs).performClick();
        DialogGoldenEggs eggs = shownDialog(DialogGoldenEggs.class);
        TextView hammers = eggs.findViewById(R.id.tv_hammer_num);
        waitFor("the hammer count", () -> "0".contentEquals(hammers.getText()));
        eggs.findViewById(R.id.tv_eggs10).performClick();      // no hammers: the backend's message
        waitFor("the refusal", () -> "锤子不足，请先购买锤子".equals(lastToast()));
        // buy 10 hammers at 20 diamonds: confirm the price, then pay from the balance
        eggs.findViewById(R.id.ll_buy_hammer).performClick();
        DialogBuyHammer buy = shownDialog(DialogBuyHammer.class);
        ((EditText) buy.findViewById(R.id.tv_num)).setText("10");
        buy.findViewById(R.id.btn_submit).performClick();
        DialogOrderConfirm confirm = shownDialog(DialogOrderConfirm.class);
        assertNotNull(findText(confirm.getWindow().getDecorView(), "本次将花费您200钻石"));
        confirm.findViewById(R.id.tv_right).performClick();
        DialogPay pay = shownDialog(DialogPay.class);
        waitFor("the balance", () -> findText(pay.getWindow().getDecorView(), "账户余额(520钻)") != null);
        pay.findViewById(R.id.btn_submit).performClick();
        waitFor("the hammers bought", () -> "10".contentEquals(hammers.getText()));
        assertEquals("320", backend.user("13800000001").getString("jewel"));
        // strike 10: the hammers are used and, after the animation, the prizes are listed
        eggs.findViewById(R.id.tv_eggs10).performClick();
        waitFor("the hammers used", () -> "0".contentEquals(hammers.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        DialogGoldenEggsResult result = shownDialog(DialogGoldenEggsResult.class);
        assertNotNull(result);
        assertEquals(10, ((java.util.List<?>) backend.get("egg_log")).size());
        String prize = ((com.alibaba.fastjson.JSONObject) ((java.util.List<?>) backend.get("egg_log")).get(0)).getString("gift_name");
        assertNotNull(findText(result.getWindow().getDecorView(), prize));
    }

    @Test
    public void thePanelOpensRechargeAndTheChestRules() {
        RoomDetailActivity room = inRoom(new RoomTest.Heard());
        View v = giftPanel(room).requireView();
        v.findViewById(R.id.tv_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        ((androidx.viewpager.widget.ViewPager) v.findViewById(R.id.svp)).setCurrentItem(2);   // the 宝箱 page: one at a time
        settle();
        assertEquals("1", ((TextView) v.findViewById(R.id.tv_count_gift_to)).getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_chest_explain).getVisibility());
        v.findViewById(R.id.tv_chest_explain).performClick();
        android.content.Intent rules = nextStarted();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(new UrlUtils().getGetWebsiteInfo() + "?params=boxexp", rules.getStringExtra("url"));
    }
}
