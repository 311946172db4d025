package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.DialogGift2;
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.GiftChildFragment;
import com.selvibex.bansheng.ui.home.card.CardActivity;
import com.selvibex.bansheng.ui.home.card.VoiceInfoBean;
import com.selvibex.bansheng.ui.home.card.recognizing_sounds.RecognizingSoundsActivity;
import com.selvibex.bansheng.ui.home.card.voice_fans_list.VoiceFansListActivity;
import com.selvibex.bansheng.ui.home.card.voice_fans_list.VoiceFansListChildFragment;
import com.selvibex.bansheng.ui.home.card.voice_info.DialogShareVoicePic;
import com.selvibex.bansheng.ui.home.card.voice_info.VoiceInfoActivity;
import com.selvibex.bansheng.ui.home.recommend.RecommendFragment;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.widget.flingswipe.SwipeFlingAdapterView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Voice cards: swiping, the type filter, the voice identification and its report, the fans and idols. */
public class CardsTest extends AppTestCase {

    /** 小鹿 (1001) signs in and taps the home page's first tile, 有趣. */
    private CardActivity cards() {
        // Signing in comes first, so MainActivity is built with the session already stored.
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each poll first advances the main looper's clock 100 ms so delayed posts and animations
        // run. The tile is clicked inside the condition, and true is returned only after the
        // click, so the tap happens once.
        waitFor("the home page", () -> {
            pass(100);
            View home = recommend(main.getSupportFragmentManager());
            if (home == null) return false;
            RecyclerView rv = home.findViewById(R.id.rv_recommend_skill);
            // Polling goes on until the skill list's adapter data holds at least two items.
            if (((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() < 2) return false;
            // Measuring and laying out at an exact 1080x1920 makes the RecyclerView create its
            // view holders; without this, findViewHolderForAdapterPosition(0) would have no row to
            // return.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            rv.findViewHolderForAdapterPosition(0).itemView.performClick();
            return true;
        });
        return open(CardActivity.class);
    }

    /**
     * Depth-first search over a manager's fragments and, for added fragments only, their child
     * managers. It returns the view of the first RecommendFragment that has one, or null while
     * none is created.
     */
    private static View recommend(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof RecommendFragment && f.getView() != null) return f.getView();
            View v = f.isAdded() ? recommend(f.getChildFragmentManager()) : null;
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Set by open() to the intent of the last activity it built; tests read its extras or pass it
     * to receiveResult as the request that the result answers.
     */
    private Intent opened;

    /** Builds the next started screen of this type (the intent kept in opened). */
    private <A extends Activity> A open(Class<A> type) {
        // Every poll drains the started-activity queue; intents of other classes are consumed and
        // dropped, and the first matching one ends the wait.
        waitFor(type.getSimpleName(), () -> {
            for (Intent next = nextStarted(); next != null; next = nextStarted())
                if (next.getComponent().getClassName().equals(type.getName())) {
                    opened = next;
                    return true;
                }
            return false;
        });
        // setup() takes the activity through create, start and resume; settle() then gives its
        // first requests half a second of real time.
        A a = Robolectric.buildActivity(type, opened).setup().get();
        settle();
        return a;
    }

    /**
     * Same exact 1080x1920 layout as in cards(), so rows exist before a test asks for a view
     * holder.
     */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Unlike settle(), this moves the looper's clock rather than waiting in real time, so timers
     * that wait ms milliseconds fire at once.
     */
    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The last child of the stack is taken as the card on top.
     */
    private static View top(SwipeFlingAdapterView stack) {
        return stack.getChildAt(stack.getChildCount() - 1);
    }

    /**
     * Returns the key column of the backend table's rows whose user_id is 1001, in table order;
     * the cast assumes the table is a JSONArray.
     */
    private List<String> rows(String table, String key) {
        List<String> out = new ArrayList<>();
        JSONArray rows = (JSONArray) backend.get(table);
        for (int i = 0; i < rows.size(); i++)
            if ("1001".equals(rows.getJSONObject(i).getString("user_id"))) out.add(rows.getJSONObject(i).getString(key));
        return out;
    }

    @Test
    public void cardsAreLikedPassedPlayedAndAnswered() {
        List<String> received = new ArrayList<>();
        // The listener is registered for user 1002 before the cards open, and records every C2C
        // text as "senderId:text" so replies can be compared as strings.
        V2TIMManager.forUser("1002").addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                received.add(sender.getUserID() + ":" + text);
            }
        });
        CardActivity card = cards();
        SwipeFlingAdapterView stack = card.findViewById(R.id.swipeView);
        waitFor("the cards", () -> stack.getAdapter().getCount() == 3);   // 阿杰, 星星, 橙子; not 小鹿's own
        // None of the three cards may be the signed-in user 1001's own.
        for (int i = 0; i < 3; i++)
            assertEquals(false, "1001".equals(((com.selvibex.bansheng.ui.home.card.CardAdapter.CardBean) stack.getAdapter().getItem(i)).getUser_id()));
        assertNotNull(findText(top(stack), "阿杰"));
        assertNotNull(findText(top(stack), "青叔音"));

        // its voice plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.host() + "/files/voice1.wav"),
                new ShadowMediaPlayer.MediaInfo(7000, 0));
        ImageView play = top(stack).findViewById(R.id.iv_play);
        play.performClick();
        settle();
        // The pause icon on the play button shows that playback started.
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        // a reply reaches 阿杰 by IM; a second one within 10 s does not
        top(stack).findViewById(R.id.tv_reply).performClick();
        waitFor("the reply", () -> "回应成功".equals(lastToast()));
        assertEquals(List.of("1001:小鹿回应了你，直接回复开始聊天吧"), received);
        top(stack).findViewById(R.id.tv_reply).performClick();
        assertEquals("回应不能太频繁了", lastToast());
        // Moving the clock 10.5 s passes the 10 s window, so the third tap is sent and a second
        // message arrives.
        pass(10_500);
        top(stack).findViewById(R.id.tv_reply).performClick();
        waitFor("the second reply", () -> received.size() == 2);

        // heart likes 阿杰, the cross passes 星星: each reaches the backend once
        top(stack).findViewById(R.id.iv_heart).performClick();
        settle();
        assertNotNull(findText(top(stack), "星星"));
        top(stack).findViewById(R.id.iv_close).performClick();
        settle();
        assertEquals(List.of("1004", "1005", "1002"), rows("voice_likes", "like_id"));
        assertEquals(List.of("1006"), rows("voice_nolikes", "nolike_id"));
        // Three cards minus the liked and the passed one leaves one.
        assertEquals(1, stack.getAdapter().getCount());
    }

    @Test
    public void cardsAreFilteredByVoiceType() {
        CardActivity card = cards();
        SwipeFlingAdapterView stack = card.findViewById(R.id.swipeView);
        waitFor("the cards", () -> stack.getAdapter().getCount() == 3);
        // iv2 opens the voice type popup; submitting before a choice only shows the toast.
        card.findViewById(R.id.iv2).performClick();
        waitFor("the voice types", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View types = popup.getContentView();
        types.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择声音类型", lastToast());
        RecyclerView rv = types.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Four types are listed; row 1 is 青叔音.
        assertEquals(4, rv.getAdapter().getItemCount());
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        assertNotNull(findText(second, "青叔音"));
        second.performClick();
        types.findViewById(R.id.btn_submit).performClick();
        waitFor("the cards of that type", () -> stack.getAdapter().getCount() == 1);   // 阿杰; 木木 is liked already
        assertNotNull(findText(top(stack), "阿杰"));
        assertEquals(false, popup.isShowing());
    }

    @Test
    public void voiceIsRecordedRedoneAndUploaded() {
        ((JSONArray) backend.get("voices")).removeIf(v -> "1001".equals(((JSONObject) v).getString("user_id")));
        CardActivity card = cards();
        RecognizingSoundsActivity rec = open(RecognizingSoundsActivity.class);   // no voice yet: straight to the recorder
        // The recorder's intent is kept here because the later open() overwrites opened.
        Intent recording = opened;
        waitFor("the texts to read", () -> findText(rec, "今天的风有点温柔，像你说话的声音。") != null);

        rec.findViewById(R.id.iv_start).performClick();
        // Three seconds on the clock is rejected as too short; three more seconds and the same tap
        // ends the recording and shows the ll2 row.
        pass(3000);
        rec.findViewById(R.id.iv_pause).performClick();
        assertEquals(rec.getString(R.string.time_too_short), lastToast());
        pass(3000);
        rec.findViewById(R.id.iv_pause).performClick();
        assertEquals(View.VISIBLE, rec.findViewById(R.id.ll2).getVisibility());
        // Reset brings back the ll0 start row, so a new 7 s recording is made and uploaded.
        rec.findViewById(R.id.iv_reset).performClick();
        assertEquals(View.VISIBLE, rec.findViewById(R.id.ll0).getVisibility());
        rec.findViewById(R.id.iv_start).performClick();
        pass(7000);
        rec.findViewById(R.id.iv_pause).performClick();
        rec.findViewById(R.id.iv_upload).performClick();
        // Polling goes on until the recorder finishes itself after the upload answers.
        waitFor("the upload", rec::isFinishing);
        assertEquals("鉴定成功", lastToast());
        String voice = backend.user("13800000001").getString("voice");
        assertNotNull(voice);

        // back on the cards, the new report opens
        shadowOf(card).receiveResult(recording, Activity.RESULT_OK, null);
        open(VoiceInfoActivity.class);
        assertEquals(voice, ((VoiceInfoBean) opened.getSerializableExtra("bean")).getVoice());
    }

    @Test
    public void myReportIsShownAndSharedAsAPicture() {
        CardActivity card = cards();
        // iv1 opens the signed-in user's own report.
        card.findViewById(R.id.iv1).performClick();
        VoiceInfoActivity info = open(VoiceInfoActivity.class);
        assertEquals("主音色：少女音", text(info, R.id.tv_type_name));
        assertEquals("92", text(info, R.id.tv_score));
        assertEquals("青叔音,少年音", text(info, R.id.tv_best_partner));
        assertEquals("声音清甜，像午后的汽水。", text(info, R.id.tv_comment));
        // The list must be laid out before findText can see its rows; the text matches exactly,
        // spaces included.
        assertNotNull(findText(laidOut(info.getWindow().getDecorView(), R.id.rv), "甜美    62%"));

        // Both the WeChat and the moments target are tried, each through a fresh share dialog.
        for (int target : new int[]{R.id.tv_share_wx, R.id.tv_share_pyq}) {
            info.findViewById(R.id.btn_submit).performClick();
            DialogShareVoicePic share = shownDialog(DialogShareVoicePic.class);
            assertNotNull(share);
            share.findViewById(target).performClick();
            settle();
            assertEquals("分享错误，请安装客户端", lastToast());   // the share stand-in has no WeChat installed
        }
        info.findViewById(R.id.tv_re).performClick();
        // tv_re ends the report with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    @Test
    public void fansAndIdolsArePagedAndLeadToChatAndGifts() {
        CardActivity card = cards();
        // iv0 opens the likes list.
        card.findViewById(R.id.iv0).performClick();
        VoiceFansListActivity likes = open(VoiceFansListActivity.class);
        assertEquals("喜欢记录", text(likes, R.id.tv_title));
        List<VoiceFansListChildFragment> tabs = new ArrayList<>();
        // Tabs are collected again on every poll because the fragments may not exist yet; the
        // first tab is awaited until it holds 4 rows.
        waitFor("the fans", () -> {
            pass(100);
            tabs.clear();
            for (Fragment f : likes.getSupportFragmentManager().getFragments())
                if (f instanceof VoiceFansListChildFragment && f.getView() != null) tabs.add((VoiceFansListChildFragment) f);
            return !tabs.isEmpty() && tabs.get(0).getAdapter().getData().size() == 4;
        });
        VoiceFansListChildFragment fans = tabs.get(0);
        SmartRefreshLayout srl = fans.getView().findViewById(R.id.srl);
        pass(1000);  // the refresh's closing animation
        awaitRequests();   // the list's own loads answer first
        // The first load more asks for page 2, which adds one row: 4 becomes 5.
        srl.autoLoadMore();
        pass(1000);
        waitFor("page 2", () -> fans.getAdapter().getData().size() == 5);
        pass(1000);
        // The next load more finds page 3 empty, so the count stays 5 and the page counter stays
        // at 2.
        srl.autoLoadMore();
        pass(1000);
        settle();
        assertEquals(5, fans.getAdapter().getData().size());
        assertEquals(2, fans.getP());   // page 3 was empty: the next load asks for it again

        View first = laidOut(fans.getView(), R.id.rv).findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(findText(first, "阿杰"));
        first.findViewById(R.id.tv_liao).performClick();
        Intent chat = null;
        // The last intent in the started queue is taken as the chat that the tap opened.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) chat = next;
        assertEquals("1002", ((ChatInfo) chat.getSerializableExtra("chat_info")).getId());

        // tv_fans switches tabs; the wait looks for a fragment other than fans that has two rows.
        likes.findViewById(R.id.tv_fans).performClick();
        waitFor("the idols", () -> {
            pass(100);
            for (Fragment f : likes.getSupportFragmentManager().getFragments())
                if (f instanceof VoiceFansListChildFragment && f != fans && f.getView() != null
                        && ((VoiceFansListChildFragment) f).getAdapter().getData().size() == 2) {
                    // tabs serves as a holder, because a lambda can only capture effectively final
                    // locals.
                    tabs.set(0, (VoiceFansListChildFragment) f);
                    return true;
                }
            return false;
        });
        VoiceFansListChildFragment idols = tabs.get(0);
        View second = laidOut(idols.getView(), R.id.rv).findViewHolderForAdapterPosition(1).itemView;
        assertNotNull(findText(second, "木木"));
        second.findViewById(R.id.tv_cancel).performClick();
        for (Intent next = nextStarted(); next != null; next = nextStarted()) chat = next;
        assertEquals("1005", ((ChatInfo) chat.getSerializableExtra("chat_info")).getId());
        second.findViewById(R.id.tv_send_gift).performClick();
        settle();
        // a gift to 木木 outside any room (party 0), paid from 小鹿's 520 diamonds
        DialogGift2 dialog = (DialogGift2) idols.getChildFragmentManager().findFragmentByTag("DialogGift");
        View gift = dialog.requireView();
        assertEquals("木木", ((TextView) gift.findViewById(R.id.tv_nickname)).getText().toString());
        // Polling goes on until the gift pages have loaded and the balance field reads 520.
        waitFor("the gifts", () -> !dialog.getMFragments().isEmpty() && !((GiftChildFragment) dialog.getMFragments().get(0)).getAllBeen().isEmpty()
                && "520".contentEquals(((TextView) gift.findViewById(R.id.tv_j)).getText()));
        assertEquals("玫瑰", ((GiftChildFragment) dialog.getMFragments().get(0)).getCheckedGift().getName());
        findText(gift, "赠送").performClick();
        // Sending the checked 玫瑰 lowers the balance from 520 to 510, so the gift costs 10.
        waitFor("the gift sent", () -> "赠送成功".equals(lastToast()) && "510".contentEquals(((TextView) gift.findViewById(R.id.tv_j)).getText()));
        JSONArray log = (JSONArray) backend.get("gift_log");
        // The newest gift_log row is the one just sent.
        assertEquals("1005", log.getJSONObject(log.size() - 1).getString("to_id"));
        assertEquals("0", log.getJSONObject(log.size() - 1).getString("party_id"));
    }
}
