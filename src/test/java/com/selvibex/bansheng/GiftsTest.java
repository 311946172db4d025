/*
 * Robolectric tests of gifts and games inside a voice room, each started through inRoom: sign in,
 * build MainActivity, have the owner open room 101 through RoomTest, then enter it. The gift panel
 * is a DialogX bottom dialog whose pages are the room's fragments. Grid items are tapped after a
 * forced layout, and btnSend is pressed through send, which sleeps past the button's one-second
 * guard. Results are checked against the backend's stored JSON (users' jewel balances, gift_log,
 * back_gifts, egg_log) and against custom messages heard by the owner's delegate. settle runs
 * after each test.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvibex.bansheng.base.WebViewActivity;
import com.selvibex.bansheng.net.UrlUtils;
import com.selvibex.bansheng.trtc.model.TRTCVoiceRoom;
import com.selvibex.bansheng.ui.mine.my_wallet.recharge.RechargeActivity;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.DialogGoldenEggs;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.award.DialogGoldenEggsAward;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.rank.DialogEggsRank;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.rank.EggsRankFragment;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.rule.DialogGoldenEggsRule;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_rank.DialoRank;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_rank.RankChildOnlineFragment;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.buyhammer.DialogBuyHammer;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.result.DialogGoldenEggsResult;
import com.selvibex.bansheng.ui.home.order.order_detail.DialogOrderConfirm;
import com.selvibex.bansheng.ui.home.order.order_detail.DialogPay;
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity;
import com.selvibex.bansheng.trtc.ui.dialog.DialogUserInfo;
import com.selvibex.bansheng.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Gifts and games in a room: the gift panel, golden eggs and the room's ranking. */
public class GiftsTest extends AppTestCase {

    /**
     * Runs after every test, so work left queued by the test is processed before the next one
     * starts.
     */
    @After
    public void letRequestsEnd() {
        settle();
    }

    /** Signed in as 小鹿 (1001, 520 diamonds), in room 101 whose owner 阿杰 (1002) is on the host seat. */
    private RoomDetailActivity inRoom(RoomTest.Heard heard) {
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The owner's room object reports to heard, so custom messages sent into the room are
        // recorded for assertions.
        TRTCVoiceRoom owner = RoomTest.ownerOpens(101);
        owner.setDelegate(heard);
        return RoomTest.enter(main, "101");
    }

    /** The gift button's panel (a DialogX bottom dialog inside the room's window), once its pages are there. */
    private View giftPanel(RoomDetailActivity room) {
        // The panel is opened only once the gift types include the chest type, so every page can
        // be built.
        waitFor("the gift types", () -> room.getMTitle().contains("宝箱"));
        room.findViewById(R.id.tv_gift).performClick();
        waitFor("the gift panel", () -> room.findViewById(R.id.btnSend) != null && findText(room, "宝箱") != null);
        settle();
        // Later lookups search from the panel's root view, because its views live in the dialog's
        // window.
        return room.findViewById(R.id.btnSend).getRootView();
    }

    /** Taps item [index] of a page's grid (pages are the room's gift panel fragments). */
    private static void tapItem(View page, int index) {
        androidx.recyclerview.widget.RecyclerView rv = page.findViewById(R.id.rv);
        // Without a size the list has no holders. Measuring and laying it out at 1000×1000 creates
        // holders for the visible positions, so the lookup by position is not null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    /** btnSend ignores a second tap within a second (MIN_CLICK_DELAY_TIME). */
    private static void send(View panel) {
        try {
            // A real sleep of 1100 ms, just over the one-second guard, separates this tap from the
            // previous one.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        panel.findViewById(R.id.btnSend).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void sendingAGiftToTheSeatsPaysFromDiamondsAndTellsTheRoom() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = inRoom(heard);
        View v = giftPanel(room);
        // The signed-in user starts with 520 diamonds.
        waitFor("the balance", () -> "520".equals(text(v, R.id.tvIj)));
        send(v);                                             // nobody chosen
        assertEquals("请选择用户", lastToast());
        // tvC selects every seated user, which here is only the owner on the host seat.
        v.findViewById(R.id.tvC).performClick();             // every seated user: the owner
        send(v);                                             // no gift chosen: the backend refuses the empty gift
        // Any toast other than the last one marks the refusal, and the balance stays at 520.
        waitFor("the refusal", () -> !"请选择用户".equals(lastToast()));
        assertEquals("520", backend.user("13800000001").getString("jewel"));
        tapItem(room.getMFragments().get(0).requireView(), 0);   // 玫瑰, 10 diamonds
        v.findViewById(R.id.tvI).performClick();             // the quantity presets: 10 十全十美
        // The quantity presets open in a PopupWindow. Item 5 is the preset for 10.
        android.widget.PopupWindow presets = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapItem(presets.getContentView(), 5);
        assertEquals("10", text(v, R.id.tvI));
        send(v);
        waitFor("the owner hears the gift", () -> heard.customs.stream().anyMatch(m -> m.contains("玫瑰")));
        // 10 roses at 10 diamonds each take 100: 520 − 100 = 420.
        assertEquals("420", backend.user("13800000001").getString("jewel"));
        waitFor("the new balance", () -> "420".equals(text(v, R.id.tvIj)));
        // Seat view 0 is the host seat.
        waitFor("the owner's heat on the giver's screen", () -> "620".equals(text(room.getSeatViews().get(0), R.id.tv_hot)));
        String chat = RoomTest.chat(room);                    // the gift line after the entering line
        // The nickname must appear exactly twice in the chat. split with limit -1 keeps trailing
        // empty pieces, so the count is the number of pieces minus 1.
        assertEquals(chat, 2, chat.split("小鹿", -1).length - 1);
        // eleven more listeners in the room, for the online page (10 a page)
        com.alibaba.fastjson.JSONArray users = (com.alibaba.fastjson.JSONArray) backend.get("users"), parties = (com.alibaba.fastjson.JSONArray) backend.get("parties");
        com.alibaba.fastjson.JSONArray online = parties.stream().map(p -> (com.alibaba.fastjson.JSONObject) p)
                .filter(p -> "101".equals(p.getString("id"))).findFirst().get().getJSONArray("online");
        // Adds listeners with ids "90" + i, that is 900 to 909 and then 9010, to both the users
        // and the room's online list.
        for (int i = 0; i < 11; i++) {
            users.add(new com.alibaba.fastjson.JSONObject().fluentPut("id", "90" + i).fluentPut("nickname", "听众" + i));
            online.add("90" + i);
        }
        // Captured after the additions, so it is the total the online list must reach after
        // load-more.
        int inRoom = online.size();
        // the room's ranking: 小鹿 gave the gifts' 100 diamonds (贡献榜), the owner got them (魅力榜)
        room.findViewById(R.id.tv_rank).performClick();
        waitFor("the ranking", () -> {
            DialoRank rank = (DialoRank) room.getSupportFragmentManager().findFragmentByTag("DialoRank");
            if (rank == null || rank.getView() == null) return false;
            View root = rank.requireView().getRootView();
            // The dialog is laid out by hand on each poll, so its lists create rows that
            // RoomTest.texts can read.
            root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1000, 2000);
            String shown = RoomTest.texts(root);         // name, level, diamonds: the giver's and the owner's pages
            // The text is read as name, level, diamonds: the giver at level 3 and the owner at
            // level 5, each with 100.
            return shown.contains("小鹿 3 100") && shown.contains("阿杰 5 100");
        });
        // 在线: the room's online users, the next page on load-more
        DialoRank rank = (DialoRank) room.getSupportFragmentManager().findFragmentByTag("DialoRank");
        rank.requireView().findViewById(R.id.tv_online).performClick();
        RankChildOnlineFragment onlinePage = (RankChildOnlineFragment) rank.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RankChildOnlineFragment).findFirst().get();
        // The first online page holds 10 users. Load-more must bring the count to the whole online
        // list.
        waitFor("the first page", () -> onlinePage.getAdapter().getData().size() == 10);
        awaitRequests();   // the list's own loads answer first
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) onlinePage.requireView().findViewById(R.id.srl)).autoLoadMore();
        waitFor("the next page", () -> onlinePage.getAdapter().getData().size() == inRoom);
    }

    @Test
    public void eggsUseHammersBoughtWithDiamondsAndListThePrizes() {
        RoomDetailActivity room = inRoom(new RoomTest.Heard());
        room.findViewById(R.id.tv_golden_eggs).performClick();
        DialogGoldenEggs eggs = shownDialog(DialogGoldenEggs.class);
        TextView hammers = eggs.findViewById(R.id.tv_hammer_num);
        // The user starts with no hammers.
        waitFor("the hammer count", () -> "0".contentEquals(hammers.getText()));
        findText(eggs.getWindow().getDecorView(), "砸10次").performClick();      // no hammers: the backend's message
        waitFor("the refusal", () -> "锤子不足，请先购买锤子".equals(lastToast()));
        // buy 10 hammers at 20 diamonds: confirm the price, then pay from the balance
        ((View) findText(eggs.getWindow().getDecorView(), "购买锤子").getParent()).performClick();
        DialogBuyHammer buy = shownDialog(DialogBuyHammer.class);
        ((EditText) buy.findViewById(R.id.tv_num)).setText("10");
        buy.findViewById(R.id.btn_submit).performClick();
        DialogOrderConfirm confirm = shownDialog(DialogOrderConfirm.class);
        // 10 hammers at 20 diamonds each come to 200.
        assertNotNull(findText(confirm.getWindow().getDecorView(), "本次将花费您200钻石"));
        confirm.findViewById(R.id.tv_right).performClick();
        DialogPay pay = shownDialog(DialogPay.class);
        waitFor("the balance", () -> findText(pay.getWindow().getDecorView(), "账户余额(520钻)") != null);
        pay.findViewById(R.id.btn_submit).performClick();
        waitFor("the hammers bought", () -> "10".contentEquals(hammers.getText()));
        // 520 − 200 = 320.
        assertEquals("320", backend.user("13800000001").getString("jewel"));
        // strike 10: the hammers are used and, after the animation, the prizes are listed
        findText(eggs.getWindow().getDecorView(), "砸10次").performClick();
        waitFor("the hammers used", () -> "0".contentEquals(hammers.getText()));
        // Three seconds of looper time let the strike animation finish before the result dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        DialogGoldenEggsResult result = shownDialog(DialogGoldenEggsResult.class);
        assertNotNull(result);
        // egg_log gets one entry per strike, and the first prize's name must appear in the result
        // dialog.
        assertEquals(10, ((java.util.List<?>) backend.get("egg_log")).size());
        String prize = ((com.alibaba.fastjson.JSONObject) ((java.util.List<?>) backend.get("egg_log")).get(0)).getString("gift_name");
        assertNotNull(findText(result.getWindow().getDecorView(), prize));
    }

    @Test
    public void thePanelOpensRechargeAndTheChestRules() {
        RoomDetailActivity room = inRoom(new RoomTest.Heard());
        View v = giftPanel(room);
        // tvB opens the recharge screen.
        v.findViewById(R.id.tvB).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        ((androidx.viewpager.widget.ViewPager) v.findViewById(R.id.vp)).setCurrentItem(2);   // the 宝箱 page: one at a time
        settle();
        // On the chest page the quantity is 1 and llGif is shown.
        assertEquals("1", text(v, R.id.tvI));
        assertEquals(View.VISIBLE, v.findViewById(R.id.llGif).getVisibility());
        v.findViewById(R.id.tv2).performClick();
        android.content.Intent rules = nextStarted();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        // The rules page is the site info URL with params=boxexp.
        assertEquals(new UrlUtils().getGetWebsiteInfo() + "?params=boxexp", rules.getStringExtra("url"));
        // closed (a tap outside) and opened again, the panel shows its pages again
        View outside = v.findViewById(R.id.btnSend);
        while (!outside.getClass().getSimpleName().equals("DialogXBaseRelativeLayout")) outside = (View) outside.getParent();
        outside.performClick();
        // One second of looper time covers the closing, after which btnSend is no longer in the
        // room.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, room.findViewById(R.id.btnSend));
        giftPanel(room);
        // After reopening, the first page's view is attached to the window again.
        assertTrue(room.getMFragments().get(0).requireView().isAttachedToWindow());
    }

    /** A user's card gives through the same panel: the owner, on the host seat, is chosen already. */
    @Test
    public void aUsersCardGivesTheOwnerAGift() {
        RoomTest.Heard heard = new RoomTest.Heard();
        RoomDetailActivity room = inRoom(heard);
        waitFor("the gift types", () -> room.getMTitle().contains("宝箱"));
        // Tapping the host seat opens the owner's card.
        room.getSeatViews().get(0).performClick();
        waitFor("the owner's card", () -> shownDialog(DialogUserInfo.class) != null);
        findText(shownDialog(DialogUserInfo.class).getWindow().getDecorView(), "送礼物").performClick();
        waitFor("the gift panel", () -> room.findViewById(R.id.btnSend) != null && findText(room, "宝箱") != null);
        settle();
        View v = room.findViewById(R.id.btnSend).getRootView();
        tapItem(room.getMFragments().get(0).requireView(), 0);   // 玫瑰
        send(v);
        waitFor("the owner hears the gift", () -> heard.customs.stream().anyMatch(m -> m.contains("玫瑰")));
        // The owner is already chosen, so no tvC tap is needed. One rose: 520 − 10 = 510.
        assertEquals("510", backend.user("13800000001").getString("jewel"));
    }

    /** Sending's other branches: several seated recipients, the backpack (its counts go down), too little balance. */
    @Test
    public void giftsGoToSeveralSeatsFromTheBackpackAndNotBeyondTheBalance() {
        RoomDetailActivity room = inRoom(new RoomTest.Heard());
        TRTCVoiceRoom mei = RoomTest.otherUser("1003", "小美");
        // A second user joins from another client and takes seat 1. The room's seat list then
        // shows that seat in use.
        mei.enterRoom(101, (c, m) -> mei.enterSeat(1, (c2, m2) -> { }));
        waitFor("小美 on seat 1", () -> room.getMVoiceRoomSeatEntityList().get(1).isUsed());
        View v = giftPanel(room);
        v.findViewById(R.id.tvC).performClick();             // the owner and 小美
        tapItem(room.getMFragments().get(0).requireView(), 0);   // 玫瑰 (10) to each
        send(v);
        // Two recipients at 10 each: 520 − 20 = 500.
        waitFor("both paid", () -> "500".equals(backend.user("13800000001").getString("jewel")));
        java.util.List<?> log = (java.util.List<?>) backend.get("gift_log");
        // gift_log gets one row per recipient: the owner (1002) first, then the second user
        // (1003).
        assertEquals("1003", ((com.alibaba.fastjson.JSONObject) log.get(log.size() - 1)).getString("to_id"));
        assertEquals("1002", ((com.alibaba.fastjson.JSONObject) log.get(log.size() - 2)).getString("to_id"));
        // the backpack: nothing chosen, then 棒棒糖 ×5, one to each seat leaves 3
        v.findViewById(R.id.tvA).performClick();
        // The backpack is the last of the panel's pages.
        View bag = room.getMFragments().get(room.getMFragments().size() - 1).requireView();
        waitFor("the backpack", () -> findText(bag, "棒棒糖×5") != null);
        settle();                                             // the page loads on creation and again on resume
        send(v);
        // With no backpack item selected, sending is refused with a toast.
        assertEquals("请选择礼物", lastToast());
        tapItem(bag, 0);
        send(v);
        // One lollipop to each of the two seats: 5 − 2 = 3 left in back_gifts.
        waitFor("the backpack count", () -> backCount("2") == 3);
        awaitRequests();                                      // the panel's count goes down on the answer
        // llA shows the selected item's count, which the panel lowers only after the answer.
        v.findViewById(R.id.llA).performClick();
        assertEquals("数量：3", text(v, R.id.tvF));
        // Backpack gifts cost no diamonds.
        assertEquals("500", backend.user("13800000001").getString("jewel"));
        // too little balance: the backend's message, nothing taken
        backend.user("13800000001").put("jewel", "15");
        ((androidx.viewpager.widget.ViewPager) v.findViewById(R.id.vp)).setCurrentItem(0);
        settle();
        // The backend balance was lowered to 15, so sending from page 0 is refused.
        send(v);
        waitFor("the refusal", () -> "钻石余额不足，请先充值".equals(lastToast()));
        // Nothing is taken from the balance.
        assertEquals("15", backend.user("13800000001").getString("jewel"));
    }

    /**
     * Finds user 1001's row for a gift id in back_gifts and returns -1 when there is none.
     */
    private int backCount(String gift) {
        for (Object o : (java.util.List<?>) backend.get("back_gifts")) {
            com.alibaba.fastjson.JSONObject row = (com.alibaba.fastjson.JSONObject) o;
            if ("1001".equals(row.getString("user_id")) && gift.equals(row.getString("gift_id"))) return row.getIntValue("number");
        }
        return -1;
    }

    /** The jackpot's prizes, the rules and the day board of egg prizes (its load-more asks for the next page). */
    @Test
    public void eggsShowTheJackpotTheRulesAndTheLeaderboard() {
        RoomDetailActivity room = inRoom(new RoomTest.Heard());
        // One hammer is seeded directly in the backend.
        backend.user("13800000001").put("hammer", 1);
        room.findViewById(R.id.tv_golden_eggs).performClick();
        DialogGoldenEggs eggs = shownDialog(DialogGoldenEggs.class);
        TextView hammers = eggs.findViewById(R.id.tv_hammer_num);
        waitFor("the hammer count", () -> "1".contentEquals(hammers.getText()));
        eggs.findViewById(R.id.iv_eggs_ic2).performClick();
        DialogGoldenEggsAward award = shownDialog(DialogGoldenEggsAward.class);
        waitFor("the jackpot", () -> findText(award.getWindow().getDecorView(), "金蛋皇冠") != null);
        award.dismiss();
        eggs.findViewById(R.id.iv_help).performClick();
        DialogGoldenEggsRule rule = shownDialog(DialogGoldenEggsRule.class);
        // The rules are loaded into the WebView as data, and the shadow returns the last HTML
        // loaded.
        String page = shadowOf((android.webkit.WebView) rule.findViewById(R.id.webview)).getLastLoadData().data;
        assertTrue(page, page.contains("每次砸蛋消耗1个锤子"));
        rule.dismiss();
        findText(eggs.getWindow().getDecorView(), "砸1次").performClick();
        waitFor("the hammer used", () -> "0".contentEquals(hammers.getText()));
        // Four seconds of looper time let the strike and its result finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        eggs.findViewById(R.id.iv_eggs_ic1).performClick();
        // A one-element array lets the polling lambda keep the fragment it finds.
        EggsRankFragment[] day = new EggsRankFragment[1];
        waitFor("the day board", () -> {
            // Searches the egg ranking dialog's child fragments for the one of type 1.
            for (androidx.fragment.app.Fragment f : room.getSupportFragmentManager().getFragments())
                if (f instanceof DialogEggsRank && f.getView() != null)
                    for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments())
                        if (c instanceof EggsRankFragment && ((EggsRankFragment) c).getType() == 1) day[0] = (EggsRankFragment) c;
            // The board must hold one entry: the signed-in user, with one prize.
            return day[0] != null && day[0].getAdapter().getData().size() == 1;
        });
        assertEquals("小鹿", day[0].getAdapter().getData().get(0).getNickname());
        assertEquals(1, day[0].getAdapter().getData().get(0).getGifts().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitRequests();   // the list's own loads answer first
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) day[0].requireView().findViewById(R.id.srl)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(1, day[0].getAdapter().getData().size());   // page 2 is empty: nothing added twice
        // The page counter is expected to stay at 1 after the empty answer.
        assertEquals(1, day[0].getP());
    }
}
