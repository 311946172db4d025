/*
 * Drives the skill-order screens end to end under Robolectric. Each test signs in through
 * LoginTest, opens activities and clicks views, then checks two things: what the screens show, and
 * what the backend object's JSON collections (orders, follows, skill_cards, order_comments) hold
 * afterwards. Lists and dialogs fill in asynchronously, so each step waits for a state instead of
 * asserting right after a click. The helpers at the top let the main looper's clock run while
 * polling, find a fragment once its view exists, and lay a RecyclerView out at a fixed size so its
 * view holders exist. Row counts, prices, balances and order numbers are asserted as exact values,
 * so they change together with the backend's data.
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
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import android.widget.TextView;
import com.selvibex.bansheng.ui.home.order.OrderActivity;
import com.selvibex.bansheng.ui.home.active.active_detail.DialogCommentActive;
import com.selvibex.bansheng.ui.home.order.order_detail.DialogOrderConfirm;
import com.selvibex.bansheng.ui.home.order.order_detail.DialogOrderDelete;
import com.selvibex.bansheng.ui.home.order.order_detail.DialogOrderDetail;
import com.selvibex.bansheng.ui.home.order.order_detail.DialogOrderDetailTimePicker;
import com.selvibex.bansheng.ui.home.order.order_detail.DialogPay;
import com.selvibex.bansheng.ui.home.order.order_detail.OrderDetailActivity;
import com.selvibex.bansheng.ui.message.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.selvibex.bansheng.ui.home.order.OrderFragment;
import com.selvibex.bansheng.ui.home.recommend.RecommendFragment;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity;
import com.selvibex.bansheng.ui.mine.my_order.MyOrderActivity;
import com.selvibex.bansheng.ui.mine.my_order.my_order_grap.MyOrderGrapBean;
import com.selvibex.bansheng.ui.mine.my_order.my_order_grap.MyOrderGrapChildFragment;
import com.selvibex.bansheng.ui.mine.my_order.my_order_post.MyOrderPostChildFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Skill orders: players of a skill, a player's skill card, placing and paying, my orders. */
public class OrdersTest extends AppTestCase {

    /** Waits while letting the clock run (refresh animations, delayed posts). */
    static void await(String what, BooleanSupplier condition) {
        // Each poll first advances the main looper by 100 ms, so posts delayed on it (refresh
        // animations, delayed callbacks) get to run between checks of the condition.
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Lets the refresh header or footer close, as it has before a user's next tap. */
    static void rest() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Polls until the activity's fragments, or the child fragments of an added one, include an
     * instance of the type whose view has been created. The match found first in iteration order
     * is returned. The unchecked cast holds because only isInstance matches are collected.
     */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        List<Fragment> found = new ArrayList<>();
        await(type.getSimpleName(), () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found.add(f);
                // Child fragment managers are read only for added fragments, because AndroidX
                // throws when asked for the child manager of a fragment not attached to a host.
                if (f.isAdded()) for (Fragment g : f.getChildFragmentManager().getFragments())
                    if (type.isInstance(g) && g.getView() != null) found.add(g);
            }
            // The list only grows on a poll that finds something, and that same poll then returns
            // true, so it never holds stale matches from failed polls.
            return !found.isEmpty();
        });
        return (F) found.get(0);
    }

    /**
     * Reads the adapter's bound data rather than row views, so it works before any layout. It
     * assumes the view with id rv under root is a RecyclerView whose adapter is a
     * BaseQuickAdapter.
     */
    static List<?> rows(View root) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(R.id.rv)).getAdapter()).getData();
    }

    /** The list laid out on a screen, so that its rows exist. */
    static RecyclerView laidOut(View root) {
        RecyclerView rv = root.findViewById(R.id.rv);
        // requestLayout before measure and layout makes the pass actually re-lay out rows after
        // the data changed. Without it, new rows could have no view holders.
        rv.requestLayout();
        // 1080 by 4000 pixels, exactly, gives the list enough height that every row these tests
        // read or click is bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    static View row(View root, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder, so
        // a position not yet in the data, or beyond the 4000 pixels, ends in a
        // NullPointerException here.
        return laidOut(root).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signed in, the home page's first skill tile (陪玩) opens its players. */
    private OrderActivity players() {
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = fragment(main, RecommendFragment.class).getView();
        // The tiles load asynchronously; the home page has five of them once loaded.
        await("the skill tiles", () -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.rv_recommend_skill))
                .getAdapter()).getData().size() == 5);
        RecyclerView tiles = home.findViewById(R.id.rv_recommend_skill);
        // The tiles sit in their own RecyclerView, which rows/laidOut don't cover because its id
        // is rv_recommend_skill, so it is measured and laid out here by hand.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 1920);
        // The holder at adapter position 1 is the tile whose click starts OrderActivity;
        // SettingsTest.started builds that started activity, and its instance is returned.
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        return SettingsTest.started(OrderActivity.class).get();
    }

    private static View playerList(OrderActivity a) {
        // Starts from the first OrderFragment with a view, then prefers one whose skill id is "1"
        // if the activity holds several. If none matches, the first is kept.
        OrderFragment f = fragment(a, OrderFragment.class);
        for (Fragment g : a.getSupportFragmentManager().getFragments())
            if (g instanceof OrderFragment && "1".equals(((OrderFragment) g).getSkill_id())) f = (OrderFragment) g;
        return f.getView();
    }

    @Test
    public void playersOfASkillPageFilterByGenderAndPlayTheirVoice() {
        // Every MediaPlayer the app creates is captured, so the test can later find the one given
        // the first row's voice URL.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        OrderActivity a = players();
        View list = playerList(a);
        await("the first page of players", () -> rows(list).size() == 4);
        assertNotNull(findText(row(list, 0), "阿杰"));
        assertNotNull(findText(row(list, 0), "20钻/局"));
        awaitRequests();   // the list's own loads answer first
        ((SmartRefreshLayout) list.findViewById(R.id.srl)).autoLoadMore();
        // A second page of two players brings the list from 4 rows to 6.
        await("the second page", () -> rows(list).size() == 6);
        rest();

        // 男 shows only the male players
        findText(a, "男").performClick();
        await("the male players", () -> rows(list).size() == 3);
        assertNotNull(findText(row(list, 2), "橙子"));
        rest();

        // a row's voice plays; a voice that can't be read is told
        String voice1 = backend.host() + "/files/voice1.mp3";
        // Registers the voice URL with a 12000 ms duration and no preparation delay, so the shadow
        // player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice1), new ShadowMediaPlayer.MediaInfo(12000, 0));
        row(list, 0).findViewById(R.id.ll_voice_play).performClick();
        MediaPlayer playing = null;
        // Matches by data source; if several players got the same URL, the last one created wins.
        for (MediaPlayer p : players) if (DataSource.toDataSource(voice1).equals(shadowOf(p).getDataSource())) playing = p;
        assertNotNull("the voice reached a player", playing);
        // Simulates preparation finishing; the app's prepared listener then starts playback, which
        // isPlaying confirms.
        shadowOf(playing).invokePreparedListener();
        assertTrue(playing.isPlaying());
        findText(a, "全部").performClick();
        await("all players again", () -> rows(list).size() == 4);
        // Registering an IOException for the second row's voice makes setDataSource throw it. The
        // app's toast is the fixed prefix followed by the exception's message.
        ShadowMediaPlayer.addException(DataSource.toDataSource(backend.host() + "/files/voice2.mp3"), new IOException("无法读取"));
        row(list, 1).findViewById(R.id.ll_voice_play).performClick();
        assertEquals("播放失败: 无法读取", lastToast());

        // a row opens the player's skill card
        row(list, 0).performClick();
        // The first row is the player with auth id "1", which the started intent carries as an
        // extra.
        Intent card = nextStarted();
        assertEquals("1", card.getStringExtra("auth_id"));
    }

    /** A player's skill card, as a row of the players opens it. */
    private OrderDetailActivity card(String authId) {
        LoginTest.signInBySms(backend, "13800000001");
        // Building the activity with the intent is how the auth_id extra reaches it, as it would
        // when a row of the players starts it.
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("auth_id", authId)).setup().get();
        // The wait is tied to the card of auth id "1", the only one this class opens through card,
        // whose service count reads 36.
        await("the card", () -> "服务36人".contentEquals(text(a, R.id.tv_service_num)));
        return a;
    }

    private static CharSequence text(Activity a, int id) {
        return ((TextView) a.getWindow().getDecorView().findViewById(id)).getText();
    }

    private static CharSequence text(android.app.Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText();
    }

    private static Intent assertStarted(Class<?> type) {
        // Started intents are consumed while searching, so those skipped before the match are gone
        // for later calls. An AssertionError is thrown once the queue is empty.
        for (Intent i = nextStarted(); i != null; i = nextStarted())
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private JSONObject order(String no) {
        // Linear search of the backend's orders by order number; a duplicate number returns the
        // first entry.
        for (Object o : (JSONArray) backend.get("orders"))
            if (no.equals(((JSONObject) o).getString("order_no"))) return (JSONObject) o;
        throw new AssertionError("no order " + no);
    }

    @Test
    public void aSkillCardShowsThePlayerAndFollowsAndChats() {
        ((JSONArray) backend.get("follows")).removeIf(r -> "1001".equals(((JSONObject) r).getString("user_id"))); // follows no one yet
        OrderDetailActivity a = card("1");
        assertEquals("技能服务", text(a, R.id.tv_title).toString());
        assertEquals("阿杰", text(a, R.id.tv_order_nickname).toString());
        assertEquals("在线", text(a, R.id.tv_is_online).toString());
        assertEquals("20", text(a, R.id.tv_price).toString());
        await("the players below", () -> rows(a.getWindow().getDecorView()).size() == 4);
        rest();
        // Following is possible here only because the follow record from user 1001 was removed at
        // the start of the test.
        a.findViewById(R.id.btn_focus).performClick();
        await("followed", () -> "已关注".contentEquals(text(a, R.id.btn_focus)));
        // The followed player is the user with that mobile number; the backend records 31 fans for
        // them after the follow.
        assertEquals("31", backend.user("13800000002").getString("fans"));
        a.findViewById(R.id.btn_chat).performClick();
        assertStarted(ChatActivity.class);
    }

    @Test
    public void placeAnOrderWithATimeConfirmAndPayFromTheBalance() {
        OrderDetailActivity a = card("1");
        a.findViewById(R.id.btn_submit).performClick();
        DialogOrderDetail order = shownDialog(DialogOrderDetail.class);
        // Submitting before a time is chosen is refused with a toast and no order.
        order.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择预约时间", lastToast());
        // tv_add raises the count from 1 to 2, and at 20 per round (the card's price) the total
        // reads 2 × 20 = 40.
        order.findViewById(R.id.tv_add).performClick();
        assertEquals("40", text(order, R.id.tv_price_all).toString());
        // 明天 is the chosen time of tomorrow; then 今天 (the default) of today
        order.findViewById(R.id.ll_time).performClick();
        DialogOrderDetailTimePicker day = shownDialog(DialogOrderDetailTimePicker.class);
        ((NumberPicker) ((LinearLayout) day.findViewById(R.id.ll_date)).getChildAt(0)).setValue(1);
        day.findViewById(R.id.tv_right).performClick();
        assertTrue(text(order, R.id.tv_time).toString().startsWith("明天 "));
        // order_time is in epoch milliseconds; formatted in the default time zone, its date must
        // be tomorrow's.
        assertEquals(LocalDate.now().plusDays(1).toString(), new SimpleDateFormat("yyyy-MM-dd").format(new Date(order.getOrder_time())));
        order.findViewById(R.id.ll_time).performClick();
        shownDialog(DialogOrderDetailTimePicker.class).findViewById(R.id.tv_right).performClick();
        assertTrue(text(order, R.id.tv_time).toString().startsWith("今天 "));
        order.findViewById(R.id.btn_submit).performClick();
        DialogOrderConfirm confirm = shownDialog(DialogOrderConfirm.class);
        // The confirmation quotes the same 40 as the order dialog's total.
        assertEquals("本次将花费您40钻石", text(confirm, R.id.tv_content).toString());
        confirm.findViewById(R.id.tv_right).performClick();
        // DialogPay fetches the balance itself, so the test waits until it shows the 520 the user
        // holds.
        await("the payment", () -> shownDialog(DialogPay.class) != null
                && "账户余额(520钻)".contentEquals(text(shownDialog(DialogPay.class), R.id.tv_jewel)));
        JSONArray orders = (JSONArray) backend.get("orders");
        // The newly placed order is the last entry in orders: unpaid (status 0) with the two
        // rounds chosen.
        JSONObject placed = orders.getJSONObject(orders.size() - 1);
        assertEquals(0, placed.getIntValue("status"));
        assertEquals(2, placed.getIntValue("num"));
        shownDialog(DialogPay.class).findViewById(R.id.btn_submit).performClick();
        await("paid", () -> order(placed.getString("order_no")).getIntValue("status") == 1);
        // 520 − 40 = 480 left after paying from the balance.
        assertEquals("480", backend.user("13800000001").getString("jewel"));
        // assertStarted throws while ChatActivity has not started yet, so each failed poll turns
        // into false. Every poll drains the started intents it reads.
        await("the chat", () -> { try { assertStarted(ChatActivity.class); return true; } catch (AssertionError e) { return false; } });
    }

    @Test
    public void myOwnSkillCardIsDeletedAfterTheConfirm() {
        OrderActivity a = players();
        View list = playerList(a);
        await("the first page of players", () -> rows(list).size() == 4);
        awaitRequests();   // the list's own loads answer first
        ((SmartRefreshLayout) list.findViewById(R.id.srl)).autoLoadMore();
        await("the second page", () -> rows(list).size() == 6);
        rest();
        // Position 5 is the sixth and last row after the second page, the signed-in user's own
        // card.
        row(list, 5).performClick();  // my own card among the players
        OrderDetailActivity card = SettingsTest.started(OrderDetailActivity.class).get();
        await("my card", () -> "服务2人".contentEquals(text(card, R.id.tv_service_num)));
        // On one's own card the order area and the follow button are hidden, leaving the delete
        // button.
        assertEquals(View.GONE, card.findViewById(R.id.ll_order).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.btn_focus).getVisibility());
        card.findViewById(R.id.btn_delete).performClick();
        shownDialog(DialogOrderDelete.class).findViewById(R.id.tv_right).performClick();
        await("deleted", card::isFinishing);
        assertEquals("删除成功", lastToast());
        // The card with id 6 is removed from skill_cards.
        for (Object o : (JSONArray) backend.get("skill_cards")) assertFalse("6".equals(((JSONObject) o).getString("id")));
        myOrders(MyOrderGrapChildFragment.class, 3);  // the orders placed for it stay listed
    }

    /** Mine → 我的订单, and the list of one of its tabs once loaded. */
    private View myOrders(Class<? extends Fragment> tab, int count) {
        // SettingsTest opens the Mine tab, taps 我的订单 and builds the started MyOrderActivity.
        MyOrderActivity a = SettingsTest.tap(SettingsTest.mineTab(backend), R.id.tv_my_order, MyOrderActivity.class).get();
        View list = fragment(a, tab).getView();
        // The wait needs the exact count, so a tab holding more or fewer orders times out rather
        // than passing.
        await("the orders", () -> rows(list).size() == count);
        rest();
        return list;
    }

    /** The row of an order, laid out, once the list shows it in this state. */
    private static View row(View list, String no, String state) {
        // A one-element array lets the lambda record the index. When an order number repeats, the
        // last matching row is kept.
        int[] at = {-1};
        await(no + " " + state, () -> {
            List<?> rows = rows(list);
            for (int i = 0; i < rows.size(); i++)
                if (no.equals(((MyOrderGrapBean) rows.get(i)).getOrder_no())) at[0] = i;
            return at[0] >= 0 && state.equals(((MyOrderGrapBean) rows.get(at[0])).getStatus_text());
        });
        // The refresh header is let close before laying out and returning the row, as before a
        // user's tap.
        rest();
        return row(list, at[0]);
    }

    private static void tap(View row, String label) {
        // A label that doesn't exist fails with its own text instead of a NullPointerException on
        // the click.
        View button = findText(row, label);
        assertNotNull(label, button);
        button.performClick();
    }

    @Test
    public void ordersIPlacedAreCancelledPaidCompletedReviewedAndLeadToTheChat() {
        // The orders-I-placed tab holds seven orders for this user.
        View list = myOrders(MyOrderPostChildFragment.class, 7);
        tap(row(list, "DD202612100010", "待支付"), "取消订单");
        View cancelled = row(list, "DD202612100010", "已取消");
        assertNull(findText(cancelled, "取消订单"));
        assertNull(findText(cancelled, "去支付"));

        // The balance goes from 520 to 500 after paying, so this order costs 20.
        tap(row(list, "DD202612010001", "待支付"), "去支付");
        await("the balance", () -> shownDialog(DialogPay.class) != null
                && "账户余额(520钻)".contentEquals(text(shownDialog(DialogPay.class), R.id.tv_jewel)));
        shownDialog(DialogPay.class).findViewById(R.id.btn_submit).performClick();
        // Once paid, the order moves to 待接单 and its pay button is gone.
        assertNull(findText(row(list, "DD202612010001", "待接单"), "去支付"));
        assertEquals("支付成功", lastToast());
        assertEquals("500", backend.user("13800000001").getString("jewel"));

        // 完成 moves an order from 待服务 to 已完成, where the 评价 button appears.
        tap(row(list, "DD202612030003", "待服务"), "完成");
        tap(row(list, "DD202612030003", "已完成"), "评价");
        DialogCommentActive review = shownDialog(DialogCommentActive.class);
        // Sending an empty review is refused with a toast before anything reaches the backend.
        review.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入你想说的话", lastToast());
        ((EditText) review.findViewById(R.id.et_content)).setText("准时又耐心");
        review.findViewById(R.id.tv_send).performClick();
        await("reviewed", () -> order("DD202612030003").getIntValue("is_comment") == 1);
        await("the review button gone", () -> findText(row(list, "DD202612030003", "已完成"), "评价") == null);
        JSONArray reviews = (JSONArray) backend.get("order_comments");
        // The review is appended as the last entry of order_comments.
        assertEquals("准时又耐心", reviews.getJSONObject(reviews.size() - 1).getString("content"));

        View waiting = row(list, "DD202612020002", "待接单");
        // The order's info area opens a chat whose ChatInfo id is 1004, and the photo opens that
        // same user's profile.
        waiting.findViewById(R.id.ll_order_info).performClick();
        assertEquals("1004", ((ChatInfo) assertStarted(ChatActivity.class).getSerializableExtra("chat_info")).getId());
        waiting.findViewById(R.id.ll_photo).performClick();
        assertEquals("1004", assertStarted(MyInfoActivity.class).getStringExtra("user_id"));
    }

    @Test
    public void anOrderForMeIsGrabbedAndEachStateShowsItsOwnButtons() {
        View list = myOrders(MyOrderGrapChildFragment.class, 3);
        View done = row(list, "DD202612090009", "已完成");
        assertNull(findText(done, "评价"));  // the taker does not review
        assertNotNull(findText(done, "下单时间：2026-12-09 12:00:00"));
        // In 待服务 the taker gets no 完成 button.
        assertNull(findText(row(list, "DD202612080008", "待服务"), "完成"));
        // Grabbing moves the order from 待接单 to 待服务 and removes the 抢单 button.
        tap(row(list, "DD202612070007", "待接单"), "抢单");
        assertNull(findText(row(list, "DD202612070007", "待服务"), "抢单"));
        // After the grab, the sixth entry of skill_cards has a service count of 3.
        assertEquals("3", ((JSONArray) backend.get("skill_cards")).getJSONObject(5).getString("service_num"));
        // The head image of the grabbed order opens the profile of user 1002.
        row(list, "DD202612070007", "待服务").findViewById(R.id.iv_head).performClick();
        assertEquals("1002", assertStarted(MyInfoActivity.class).getStringExtra("user_id"));
    }
}
