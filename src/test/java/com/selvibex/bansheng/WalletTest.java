/*
 * Covers the wallet screens reached from the Mine tab: balances, recharge orders, new-user packs,
 * logs that load in pages, earnings, exchanges and withdrawal. wallet goes through SettingsTest's
 * mineTab and tap, then waits until the diamond balance shows 520, the seeded value the later
 * checks start from. Most tests pair a screen with the backend's records, read through me and
 * orders; this is how a recharge order is seen to stay unpaid while the balance stays at 520. pass
 * moves the main looper on for delayed list loads and then settles.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvibex.bansheng.base.WebViewActivity;
import com.selvibex.bansheng.ui.mine.my_wallet.DialogRecharge;
import com.selvibex.bansheng.ui.mine.my_wallet.MyWalletActivity;
import com.selvibex.bansheng.ui.mine.my_wallet.benifit.BenifitActivity;
import com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.DetailedActivity;
import com.selvibex.bansheng.ui.mine.my_wallet.exchange.ExchangeActivity;
import com.selvibex.bansheng.ui.mine.my_wallet.exchange.exchange_log.ExchangeLogActivity;
import com.selvibex.bansheng.ui.mine.my_wallet.recharge.RechargeActivity;
import com.selvibex.bansheng.ui.mine.my_wallet.recharge.newgift.DialogNewGift;
import com.selvibex.bansheng.ui.mine.my_wallet.recharge.recharge_log.RechargeLogActivity;
import com.selvibex.bansheng.ui.mine.my_wallet.withdraw.WithdrawActivity;
import com.selvibex.bansheng.ui.mine.my_wallet.withdraw.withdraw_log.WithdrawLogActivity;
import com.selvibex.bansheng.widget.DialogCommon;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The wallet, reached from the Mine tab. */
public class WalletTest extends AppTestCase {

    private MyWalletActivity wallet() {
        MyWalletActivity wallet = SettingsTest.tap(SettingsTest.mineTab(backend), R.id.ll_my_wallet, MyWalletActivity.class).get();
        // 520 is the seeded diamond count, and the recharge and exchange checks measure from it.
        waitFor("the balance", () -> "520".contentEquals(text(wallet, R.id.tv_Jewel)));
        return wallet;
    }

    private static CharSequence text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText();
    }

    /** Lets delayed work (list refreshes, animations) run. */
    private static void pass(long millis) {
        // idleFor moves the looper clock on, and settle then runs whatever that released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    private static int rows(Activity a) {
        // Counts the adapter's data, not the visible children, so rows off screen count too.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv)).getAdapter()).getData().size();
    }

    private JSONObject me() {
        return backend.user("13800000001");
    }

    private JSONArray orders() {
        return (JSONArray) backend.get("recharge_orders");
    }

    @Test
    public void theWalletShowsDiamondsAndSoundCoins() {
        MyWalletActivity wallet = wallet();
        // tv_money shows the sound coins, 3000 for this user.
        assertEquals("3000", text(wallet, R.id.tv_money).toString());
    }

    @Test
    public void rechargeMakesAnUnpaidOrderAndNeverRaisesTheBalance() {
        RechargeActivity recharge = SettingsTest.tap(findText(wallet(), "充值"), RechargeActivity.class).get();
        // The recharge screen offers six packages.
        waitFor("the packages", () -> rows(recharge) == 6);
        findText(recharge, "立即充值").performClick();
        // Without a chosen amount, the payment dialog never appears.
        assertEquals("请选择或输入充值金额", lastToast());
        assertNull(shownDialog(DialogRecharge.class));

        ((RecyclerView) recharge.findViewById(R.id.rv)).getChildAt(1).performClick();
        // Row 1 is the 30 package, as the order's money shows.
        findText(recharge, "立即充值").performClick();
        findText(shownDialog(DialogRecharge.class).getWindow().getDecorView(), "微信支付").performClick();  // WeChat, which is not installed
        int before = orders().size();
        // New orders are detected by the list growing past its size before the tap.
        waitFor("the WeChat order", () -> orders().size() == before + 1);
        settle();
        JSONObject order = orders().getJSONObject(before);
        assertEquals("30", order.getString("money"));
        // Payment was never completed, so the order stays unpaid and the diamonds stay at 520.
        assertEquals(0, order.getIntValue("paid"));
        assertEquals("520", me().getString("jewel"));

        LoginTest.type(recharge, R.id.et_custom_recharge_number, "12");
        // A custom amount of 12 shows 120, ten per unit.
        assertEquals("可兑换：120声币", text(recharge, R.id.tv_custom_recharge_number).toString());
        findText(recharge, "立即充值").performClick();
        findText(shownDialog(DialogRecharge.class).getWindow().getDecorView(), "支付宝支付").performClick();  // Alipay's page
        waitFor("the Alipay order", () -> orders().size() == before + 2);
        settle();
        // Alipay opens a web page, and started skips any other starts on the way to find it.
        Intent page = SettingsTest.started(WebViewActivity.class).get().getIntent();
        JSONObject alipay = orders().getJSONObject(before + 1);
        assertEquals("120", alipay.getString("jewel"));
        // The page URL ends with this order's number, which ties the page to the order just made.
        assertTrue(page.getStringExtra("url").endsWith("order_no=" + alipay.getString("order_no")));
        assertEquals(0, alipay.getIntValue("paid"));
        assertEquals("520", me().getString("jewel"));
    }

    @Test
    public void claimANewUserPack() {
        RechargeActivity recharge = SettingsTest.tap(findText(wallet(), "充值"), RechargeActivity.class).get();
        // The packs' icon appears after a delay, so 1.2 s of looper time passes first.
        pass(1200);
        waitFor("the packs' icon", () -> recharge.findViewById(R.id.iv_gift).getVisibility() == View.VISIBLE);
        recharge.findViewById(R.id.iv_gift).performClick();
        settle();
        // DialogNewGift is a dialog fragment added under its class name as tag, and its Dialog
        // holds the views.
        Dialog d = ((DialogNewGift) recharge.getSupportFragmentManager().findFragmentByTag("DialogNewGift")).getDialog();
        waitFor("the packs", () -> "未领".contentEquals(((TextView) d.findViewById(R.id.tv_status1)).getText()));
        waitFor("the first pack's gifts", () -> findText(d.getWindow().getDecorView(), "小心心") != null);
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_submit2).getVisibility());
        d.findViewById(R.id.btn_submit2).performClick();
        // Claiming the first pack turns its status from 未领 to 已领, while the second pack stays 未领.
        waitFor("the claim", () -> "已领".contentEquals(((TextView) d.findViewById(R.id.tv_status1)).getText()));
        assertEquals("领取成功，礼物已放入背包", lastToast());
        assertEquals("未领", ((TextView) d.findViewById(R.id.tv_status2)).getText().toString());
        d.findViewById(R.id.tv2).performClick();
        settle();
        // Switching to the second pack shows its condition, a recharge of 30.
        assertEquals("充值30元", ((TextView) d.findViewById(R.id.tv_reduction)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_submit).getVisibility());  // not yet earned
    }

    @Test
    public void theRechargeLogPagesToItsEnd() {
        RechargeActivity recharge = SettingsTest.tap(findText(wallet(), "充值"), RechargeActivity.class).get();
        RechargeLogActivity log = SettingsTest.tap(findText(recharge, "充值记录"), RechargeLogActivity.class).get();
        pass(1000);
        // The first page holds 10 rows.
        waitFor("the first page", () -> rows(log) == 10);
        assertNotNull(findText(log, "银行卡充值"));
        SmartRefreshLayout srl = log.findViewById(R.id.srl);
        pass(1000);  // the refresh's closing animation
        awaitRequests();   // the list's own loads answer first
        // autoLoadMore asks for the next page, as a pull at the bottom would.
        srl.autoLoadMore();
        pass(1000);
        // The second page adds 2 rows, 12 in all, and a third load adds none.
        waitFor("the second page", () -> rows(log) == 12);
        pass(1000);
        srl.autoLoadMore();
        pass(1000);
        assertEquals("past the end nothing more comes", 12, rows(log));
    }

    @Test
    public void earningsTheirDetailsAndWithdrawingByTheOfficialAccount() {
        BenifitActivity benifit = SettingsTest.tap(findText(wallet(), "收益"), BenifitActivity.class).get();
        // The earnings screen shows the same 3000 sound coins as the wallet.
        waitFor("the earnings", () -> "3000".contentEquals(text(benifit, R.id.tv_Jewel)));
        findText(benifit, "提现").performClick();
        // Withdrawing from this screen only points to the official account, with a toast.
        assertEquals("关注公众号提现", lastToast());
        // tv_right in the title bar opens the details screen.
        DetailedActivity detailed = SettingsTest.tap(benifit, R.id.tv_right, DetailedActivity.class).get();
        pass(1000);
        waitFor("the earnings log", () -> findText(detailed, "主持奖励") != null);
        // The details screen switches in place from the earnings log to the withdrawals log.
        findText(detailed, "提现记录").performClick();
        pass(1000);
        waitFor("the withdrawals log", () -> findText(detailed, "审核中") != null);
    }

    @Test
    public void exchangeSoundCoinsIntoChangeAndDiamonds() {
        BenifitActivity benifit = SettingsTest.tap(findText(wallet(), "收益"), BenifitActivity.class).get();
        ExchangeActivity money = SettingsTest.tap(findText(benifit, "兑换零钱"), ExchangeActivity.class).get();
        // The exchange screen offers four items.
        waitFor("the items", () -> rows(money) == 4);
        findText(money, "确认兑换").performClick();
        assertEquals("请先选择或输入兑换金额", lastToast());
        ((RecyclerView) money.findViewById(R.id.rv)).getChildAt(1).performClick();
        // Row 1 is worth ¥5: sound coins go from 3000 to 2500, and money rises by 5 to 30.5.
        findText(money, "确认兑换").performClick();
        waitFor("the answer", () -> shownDialog(DialogCommon.class) != null);
        assertNotNull(findText(shownDialog(DialogCommon.class).getWindow().getDecorView(), "兑换成功，获得￥5"));
        assertEquals("2500", me().getString("sound_coin"));
        assertEquals("30.5", me().getString("money"));
        ExchangeLogActivity log = SettingsTest.tap(findText(money, "兑换记录"), ExchangeLogActivity.class).get();
        pass(1000);
        // The exchange log has two rows, one of them the +5 just made.
        waitFor("the log", () -> rows(log) == 2);
        assertNotNull(findText(log, "+5"));

        ExchangeActivity jewel = SettingsTest.tap(findText(benifit, "兑换钻石"), ExchangeActivity.class).get();
        // 9999 is more than the 2500 sound coins left, so the exchange is refused.
        LoginTest.type(jewel, R.id.et_number, "9999");
        findText(jewel, "确认兑换").performClick();
        waitFor("the refusal", () -> "声币不足".equals(lastToast()));
        pass(3000);
        LoginTest.type(jewel, R.id.et_number, "200");
        findText(jewel, "确认兑换").performClick();
        // 200 sound coins become 200 diamonds, taking the diamonds from 520 to 720 and the sound
        // coins from 2500 to 2300.
        waitFor("the diamonds", () -> "720".equals(me().getString("jewel")));
        assertEquals("2300", me().getString("sound_coin"));
    }

    @Test
    public void withdrawWhenOpenedAndItsLog() {
        // This only signs in and opens Main; the withdraw screen is then built directly with its
        // money extra.
        SettingsTest.mineTab(backend);
        Intent open = new Intent(MyApplication.getInstance(), WithdrawActivity.class).putExtra("money", "25.5");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, open).setup().get();
        // The extra's value is shown as the balance available to withdraw.
        assertEquals("可提现余额￥25.5", text(withdraw, R.id.tv).toString());
        findText(withdraw, "确认提现").performClick();
        assertEquals("请输入提现金额", lastToast());
        // 全部提现 fills in the whole 25.5.
        findText(withdraw, "全部提现").performClick();
        findText(withdraw, "确认提现").performClick();
        waitFor("the answer", () -> shownDialog(DialogCommon.class) != null);
        // After everything is withdrawn, the backend's money is 0.
        assertEquals("0", me().getString("money"));
        WithdrawLogActivity log = SettingsTest.tap(findText(withdraw, "提现记录"), WithdrawLogActivity.class).get();
        pass(1000);
        // The withdrawal log has three rows, one of them the +25.5 just withdrawn.
        waitFor("the log", () -> rows(log) == 3);
        assertNotNull(findText(log, "+25.5"));
    }
}
