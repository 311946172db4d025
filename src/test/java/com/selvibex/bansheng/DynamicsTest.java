package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvibex.bansheng.ui.home.active.ActiveBean;
import com.selvibex.bansheng.ui.home.active.ActiveChildFragment;
import com.selvibex.bansheng.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Dynamics (动态): the feed, likes, share and media, a post's comments, publishing, my posts. */
public class DynamicsTest extends AppTestCase {

    /** Waits while letting the clock run (refresh animations, delayed posts). */
    static void await(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private MainActivity signedInMain() {
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** The feed's pages (推荐 then 关注) once MainActivity's 动态 tab is open. */
    private static List<ActiveChildFragment> feeds(MainActivity main) {
        findText(main, "动态").performClick();
        List<ActiveChildFragment> out = new ArrayList<>();
        await("the feed's pages", () -> {
            out.clear();
            collect(main.getSupportFragmentManager(), out);
            return out.size() == 2;
        });
        out.sort((a, b) -> a.getType() - b.getType());
        return out;
    }

    private static void collect(FragmentManager fm, List<ActiveChildFragment> out) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ActiveChildFragment && f.getView() != null) out.add((ActiveChildFragment) f);
            if (f.isAdded()) collect(f.getChildFragmentManager(), out);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<ActiveBean> rows(ActiveChildFragment feed) {
        return ((BaseQuickAdapter<ActiveBean, ?>) ((RecyclerView) feed.getView().findViewById(R.id.rv)).getAdapter()).getData();
    }

    /** The row of the list showing this post, laid out. */
    private static View row(ActiveChildFragment feed, String content) {
        RecyclerView rv = feed.getView().findViewById(R.id.rv);
        for (int i = 0; i < rows(feed).size(); i++) {
            if (!content.equals(rows(feed).get(i).getContent())) continue;
            rv.scrollToPosition(i);
            int at = i;
            await("row " + content, () -> rv.findViewHolderForAdapterPosition(at) != null);
            return rv.findViewHolderForAdapterPosition(at).itemView;
        }
        throw new AssertionError("no row " + content);
    }

    @Test
    public void feedShowsRecommendedAndFollowedPostsInPages() {
        MainActivity main = signedInMain();
        List<ActiveChildFragment> feeds = feeds(main);
        ActiveChildFragment recommended = feeds.get(0), following = feeds.get(1);
        await("the first page", () -> rows(recommended).size() == 10);
        View first = row(recommended, "下雨天适合听歌");
        assertNotNull(findText(first, "小鹿"));

        SmartRefreshLayout srl = recommended.getView().findViewById(R.id.srl);
        await("the refresh's end", () -> !srl.getState().isOpening);
        srl.autoLoadMore();
        await("the second page", () -> rows(recommended).size() == 12);
        await("the load-more's end", () -> !srl.getState().isOpening);
        srl.autoLoadMore();
        await("the load-more's end", () -> !srl.getState().isOpening);
        assertEquals("the third page is empty and ends the list", 12, rows(recommended).size());

        findText(main, "关注").performClick();
        await("the followed users' posts", () -> rows(following).size() == 8);
        for (ActiveBean post : rows(following)) assertTrue(!post.getUser_id().equals("1001") && !post.getUser_id().equals("1003"));
        View pictures = row(following, "周末去海边，风很大");
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.rv_item).getVisibility());
        assertEquals(3, ((RecyclerView) pictures.findViewById(R.id.rv_item)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(following, "今天的晚霞").findViewById(R.id.rv_item_video).getVisibility());
        assertEquals(View.VISIBLE, row(following, "新歌练习中，听听看").findViewById(R.id.cl_audio_video).getVisibility());
    }
}
