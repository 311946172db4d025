/*
 * Robolectric tests for the 动态 feature, driving the screens against the inherited fake backend and
 * checking both the UI and the backend's "dynamics" and "dynamic_comments" JSON. Most tests sign
 * in, open MainActivity's 动态 tab and take its two ActiveChildFragment pages, sorted so that index
 * 0 is 推荐 and index 1 is 关注. They cover paging, likes, share, pictures and video in the feed, then
 * a post's detail with a comment and a follow. Publishing builds PostDynamicActivity directly and
 * feeds it picker results. The last test deletes a post from the profile reached through the 我的
 * tab.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvibex.bansheng.base.CustomPicturePreviewActivity;
import com.selvibex.bansheng.trtc.ui.dialog.DialogShare;
import com.selvibex.bansheng.ui.home.active.ActiveBean;
import com.selvibex.bansheng.ui.home.active.ActiveChildFragment;
import com.selvibex.bansheng.ui.home.active.SimplePlayer;
import com.selvibex.bansheng.ui.home.active.active_detail.ActiveDetailActivity;
import com.selvibex.bansheng.ui.home.active.active_detail.DialogCommentActive;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity;
import com.selvibex.bansheng.ui.mine.my_info.my_dynamic.DialogDynamicMore;
import com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic.PostDynamicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Dynamics (动态): the feed, likes, share and media, a post's comments, publishing, my posts. */
public class DynamicsTest extends AppTestCase {

    /** Waits while letting the clock run (refresh animations, delayed posts). */
    static void await(String what, BooleanSupplier condition) {
        // Each poll advances the main looper by 100 ms of virtual time before checking the
        // condition, so delayed work runs while waiting.
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private MainActivity signedInMain() {
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the startup work finish before a test starts clicking.
        settle();
        return main;
    }

    /** The feed's pages (推荐 then 关注) once MainActivity's 动态 tab is open. */
    private static List<ActiveChildFragment> feeds(MainActivity main) {
        // Clicking the tab on every call also switches MainActivity to 动态 when a test asks for the
        // pages again later.
        findText(main, "动态").performClick();
        List<ActiveChildFragment> out = new ArrayList<>();
        await("the feed's pages", () -> {
            // Cleared on each poll so retries do not pile up duplicates. The wait ends only at
            // exactly two pages.
            out.clear();
            collect(main.getSupportFragmentManager(), out);
            return out.size() == 2;
        });
        // Sorting by getType fixes the order whatever order the traversal found them in.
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
        // Takes the first row whose content matches exactly. It scrolls there and waits until the
        // list has made a holder for that position.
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
        // The first page holds ten posts.
        await("the first page", () -> rows(recommended).size() == 10);
        View first = row(recommended, "下雨天适合听歌");
        assertNotNull(findText(first, "小鹿"));

        SmartRefreshLayout srl = recommended.getView().findViewById(R.id.srl);
        awaitRequests();   // the feed's own loads answer first: one arriving during the load-more would end it
        await("the refresh's end", () -> !srl.getState().isOpening);
        // The second load adds two posts, bringing the count to 12. A third load that returns
        // nothing must leave it at 12.
        srl.autoLoadMore();
        await("the second page", () -> rows(recommended).size() == 12);
        await("the load-more's end", () -> !srl.getState().isOpening);
        srl.autoLoadMore();
        await("the load-more's end", () -> !srl.getState().isOpening);
        assertEquals("the third page is empty and ends the list", 12, rows(recommended).size());

        findText(main, "关注").performClick();
        await("the followed users' posts", () -> rows(following).size() == 8);
        // No post from user 1001 or user 1003 may appear in the followed feed.
        for (ActiveBean post : rows(following)) assertTrue(!post.getUser_id().equals("1001") && !post.getUser_id().equals("1003"));
        View pictures = row(following, "周末去海边，风很大");
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.rv_item).getVisibility());
        assertEquals(3, ((RecyclerView) pictures.findViewById(R.id.rv_item)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(following, "今天的晚霞").findViewById(R.id.rv_item_video).getVisibility());
        assertEquals(View.VISIBLE, row(following, "新歌练习中，听听看").findViewById(R.id.cl_audio_video).getVisibility());
        // a text post in a row that showed pictures shows none of them
        RecyclerView rv = following.getView().findViewById(R.id.rv);
        // Rebinds the row that showed pictures with the first text post (res_type 0). The adapter
        // must then hide every media view on reuse, or a recycled row would keep stale pictures.
        RecyclerView.ViewHolder reused = rv.getChildViewHolder(row(following, "周末去海边，风很大"));
        rv.getAdapter().bindViewHolder(reused, rows(following).indexOf(rows(following).stream().filter(p -> p.getRes_type() == 0).findFirst().get()));
        for (int media : new int[]{R.id.rv_item, R.id.rv_item_video, R.id.cl_audio_video}) assertEquals(View.GONE, reused.itemView.findViewById(media).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void likeShareAndOpenAPostsPicturesAndVideo() {
        MainActivity main = signedInMain();
        List<ActiveChildFragment> feeds = feeds(main);
        ActiveChildFragment recommended = feeds.get(0), following = feeds.get(1);
        await("the first page", () -> rows(recommended).size() == 10);
        row(recommended, "今晚开派对，来玩呀").findViewById(R.id.ll_likes).performClick();
        // After a like the count reads 1, and the backend's likers for post 9 include 1001.
        await("the like", () -> "1".equals(text(row(recommended, "今晚开派对，来玩呀"), R.id.tv_likes)));
        assertTrue(post("9").getJSONArray("likers").contains("1001"));
        row(recommended, "今晚开派对，来玩呀").findViewById(R.id.ll_likes).performClick();
        // A second like is refused with a toast and the count stays at 1.
        await("the second like refused", () -> "您已经点过赞了".equals(lastToast()));
        assertEquals("1", text(row(recommended, "今晚开派对，来玩呀"), R.id.tv_likes));

        row(recommended, "今晚开派对，来玩呀").findViewById(R.id.ll_share).performClick();
        DialogShare share = shownDialog(DialogShare.class);
        assertNotNull(share);
        share.findViewById(R.id.tv_share_wx).performClick();
        // With no WeChat client installed in the test environment, sharing ends in an error toast.
        await("the share's result", () -> "分享错误，请安装客户端".equals(lastToast()));

        RecyclerView pictures = row(recommended, "今晚开派对，来玩呀").findViewById(R.id.rv_item);
        await("the pictures", () -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        Intent preview = nextStarted();
        assertEquals(CustomPicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the picture as a full URL built from the backend host and the file
        // path.
        assertEquals(backend.host() + "/files/avatar2.png",
                ((List<LocalMedia>) preview.getSerializableExtra("previewSelectList")).get(0).getPath());

        findText(main, "关注").performClick();
        await("the followed users' posts", () -> rows(following).size() == 8);
        RecyclerView video = row(following, "今天的晚霞").findViewById(R.id.rv_item_video);
        await("the video", () -> video.getChildCount() == 1);
        video.getChildAt(0).performClick();
        Intent player = nextStarted();
        assertEquals(SimplePlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(backend.host() + "/files/dynamic/video1.mp4", player.getStringExtra("video_url"));
    }

    @Test
    public void aPostsDetailShowsCommentsTakesACommentAndFollowsItsAuthor() {
        MainActivity main = signedInMain();
        ActiveChildFragment recommended = feeds(main).get(0);
        await("the first page", () -> rows(recommended).size() == 10);
        row(recommended, "第一次来，大家好").performClick();
        Intent open = nextStarted();
        assertEquals(ActiveDetailActivity.class.getName(), open.getComponent().getClassName());
        ActiveDetailActivity detail = Robolectric.buildActivity(ActiveDetailActivity.class, open).setup().get();
        await("the post", () -> findText(detail, "第一次来，大家好") != null);
        assertNotNull(findText(detail, "动态详情"));
        // Before the comment, the post's comment count reads 0.
        assertEquals("0", text(detail.findViewById(R.id.ll), R.id.tv_commit));

        detail.findViewById(R.id.ll_comment_detail).performClick();
        DialogCommentActive dialog = shownDialog(DialogCommentActive.class);
        dialog.findViewById(R.id.tv_send).performClick();
        // Sending an empty comment is refused with a toast.
        assertEquals("请输入你想说的话", lastToast());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("欢迎欢迎");
        dialog.findViewById(R.id.tv_send).performClick();
        await("the comment in the list", () -> findText(detail, "欢迎欢迎") != null);
        assertEquals("评论成功", lastToast());
        assertNotNull(findText(detail, "小鹿"));
        JSONArray comments = (JSONArray) backend.get("dynamic_comments");
        // The newest stored comment must belong to dynamic 4 and user 1001.
        JSONObject last = comments.getJSONObject(comments.size() - 1);
        assertEquals("4", last.getString("dynamic_id"));
        assertEquals("1001", last.getString("user_id"));

        TextView focus = detail.findViewById(R.id.tv_focus);
        assertEquals("关注", focus.getText().toString());
        focus.performClick();
        await("following", () -> "已关注".contentEquals(focus.getText()));
        ActiveChildFragment following = feeds(main).get(1);
        findText(main, "关注").performClick();
        awaitRequests();   // the list's own loads answer first
        following.getView().<SmartRefreshLayout>findViewById(R.id.srl).autoRefresh();
        // After the follow, a refresh of the followed feed grows it from 8 posts to 9 with the
        // author's post.
        await("the author's post among the followed", () -> rows(following).size() == 9);
    }

    @Test
    public void publishATextPostAPicturePostAndAVoicePost() throws IOException {
        LoginTest.signInBySms(backend, "13800000001");
        // Built directly after signing in, without going through MainActivity.
        PostDynamicActivity post = Robolectric.buildActivity(PostDynamicActivity.class).setup().get();
        assertNotNull(findText(post, "发布动态"));
        post.findViewById(R.id.btn_submit).performClick();
        // Submitting without text is refused.
        assertEquals("写一下在这一刻的想法吧", lastToast());
        ((EditText) post.findViewById(R.id.et_dynamic_content)).setText("今天也要开心");
        post.findViewById(R.id.btn_submit).performClick();
        // The activity finishing is the sign that the post went through.
        await("the post published", () -> post.isFinishing());
        assertEquals("发布成功", lastToast());
        JSONArray all = (JSONArray) backend.get("dynamics");
        assertEquals("今天也要开心", all.getJSONObject(all.size() - 1).getString("content"));
        // res_type is 0 for the text post here, 1 for pictures and 3 for the voice post below.
        assertEquals(0, all.getJSONObject(all.size() - 1).getIntValue("res_type"));

        PostDynamicActivity pictures = Robolectric.buildActivity(PostDynamicActivity.class).setup().get();
        ((EditText) pictures.findViewById(R.id.et_dynamic_content)).setText("两张照片");
        pictures.findViewById(R.id.ll_pic).performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"sea", "sky"}) picked.add(pickedPicture(name));
        // Feeds the picker's result straight into the activity, answering the request it started.
        shadowOf(pictures).receiveResult(shadowOf(pictures).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        assertEquals(View.GONE, pictures.findViewById(R.id.ll_add).getVisibility());
        pictures.findViewById(R.id.btn_submit).performClick();
        await("the picture post published", () -> pictures.isFinishing());
        JSONObject shot = all.getJSONObject(all.size() - 1);
        assertEquals(1, shot.getIntValue("res_type"));
        // image holds comma-separated URLs in pick order. Each must end with its picked file's
        // name: a path ending /sea.jpg must give a URL ending sea.jpg.
        String[] urls = shot.getString("image").split(",");
        assertEquals(2, urls.length);
        assertTrue(urls[0] + " " + urls[1], urls[0].endsWith(picked.get(0).getPath().substring(picked.get(0).getPath().lastIndexOf('/') + 1))
                && urls[1].endsWith(picked.get(1).getPath().substring(picked.get(1).getPath().lastIndexOf('/') + 1)));

        PostDynamicActivity voice = Robolectric.buildActivity(PostDynamicActivity.class).setup().get();
        ((EditText) voice.findViewById(R.id.et_dynamic_content)).setText("唱给你听");
        voice.findViewById(R.id.ll_voice).performClick();
        // In voice mode, submitting before anything is recorded is refused with a toast.
        voice.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传图片、视频、或录音", lastToast());
        voice.findViewById(R.id.iv_start).performClick();
        // Six seconds of virtual time pass while recording, before pause and upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        voice.findViewById(R.id.iv_pause).performClick();
        voice.findViewById(R.id.iv_upload).performClick();
        assertEquals(View.VISIBLE, voice.findViewById(R.id.btn_submit).getVisibility());
        voice.findViewById(R.id.btn_submit).performClick();
        await("the voice post published", () -> voice.isFinishing());
        JSONObject last = all.getJSONObject(all.size() - 1);
        assertEquals("唱给你听", last.getString("content"));
        assertEquals(3, last.getIntValue("res_type"));
        // The voice post stores a .wav file in its image field.
        assertTrue(last.getString("image"), last.getString("image").endsWith(".wav"));

        // the network lost as pictures are posted: the button comes back for another try
        PostDynamicActivity offline = Robolectric.buildActivity(PostDynamicActivity.class).setup().get();
        ((EditText) offline.findViewById(R.id.et_dynamic_content)).setText("断网了");
        offline.findViewById(R.id.ll_pic).performClick();
        shadowOf(offline).receiveResult(shadowOf(offline).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The backend is stopped after the pictures are picked, so the upload made by submit
        // fails.
        backend.stop();
        TextView submit = offline.findViewById(R.id.btn_submit);
        submit.performClick();
        // After the failure the button is enabled again and reads 发布, and the activity stays open
        // for another try.
        await("the button back", submit::isEnabled);
        assertEquals("发布", submit.getText().toString());
        assertFalse(offline.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myPostsFromTheMineTabDeleteOne() {
        MainActivity main = signedInMain();
        findText(main, "我的").performClick();
        settle();
        // Discards the start made when the 我的 tab opened, so the next nextStarted is the profile.
        nextStarted();
        main.findViewById(R.id.ll_mine).performClick();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, nextStarted()).setup().get();
        ViewPager pager = info.findViewById(R.id.svp);
        ((View) findText(info, "动态").getParent()).performClick();  // the tab holding the title
        assertEquals(2, pager.getCurrentItem());
        // instantiateItem returns the pager's page for position 2, whose view holds the posts
        // grouped by day.
        RecyclerView days = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.rv);
        // Waits for three day groups, with at least one of them laid out.
        await("my posts by day", () -> days.getAdapter().getItemCount() == 3 && days.getChildCount() > 0);
        View day = days.getChildAt(0);
        // The first group is the newest day.
        assertEquals("2026-12-07", text(day, R.id.tv_time));
        View mine = ((RecyclerView) day.findViewById(R.id.rv)).getChildAt(0);
        assertTrue(mine.isShown());
        assertEquals("下雨天适合听歌", text(mine, R.id.tv_content));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_del).getVisibility());

        mine.findViewById(R.id.tv_del).performClick();
        // Taps the dialog's first option, then confirms in the dialog that follows.
        shownDialog(DialogDynamicMore.class).findViewById(R.id.ll0).performClick();
        settle();
        // The confirm button's id is looked up by name at runtime, since the test does not
        // reference it through R.
        int ok = info.getResources().getIdentifier("btn_selectPositive", "id", info.getPackageName());
        info.getWindow().getDecorView().findViewById(ok).performClick();
        // Post 12 must be gone from the backend; post() returns null for an id that is not there.
        await("the post deleted", () -> post("12") == null);
        // The day's inner list must be empty after the delete.
        assertEquals(0, ((BaseQuickAdapter<ActiveBean, ?>) ((RecyclerView) day.findViewById(R.id.rv)).getAdapter()).getData().size());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JSONObject post(String id) {
        for (Object o : (JSONArray) backend.get("dynamics"))
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        return null;
    }
}
