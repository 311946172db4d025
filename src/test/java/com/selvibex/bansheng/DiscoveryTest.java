/*
 * Robolectric tests that sign in by SMS against the inherited fake backend, build MainActivity and
 * walk through the home, party and live tabs, follows, rankings and search. Expected counts come
 * from the backend's "parties" JSON at run time instead of being fixed, so the tests keep up with
 * the seed data. Every wait polls a condition while advancing the main looper's virtual clock.
 * Fragments are found by walking the fragment managers depth-first. Rows are tapped through a list
 * that has been laid out, and screens opened by the app are taken from the queue of started
 * intents and built by hand when a test goes on into them.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity;
import com.selvibex.bansheng.ui.home.focus.FocusFragment;
import com.selvibex.bansheng.ui.home.focus.focus_more.FocusMoreActivity;
import com.selvibex.bansheng.ui.home.focus.focus_more.foucs_living.FocusLivingFragment;
import com.selvibex.bansheng.ui.home.focus.focus_more.party_collection.PartyCollectionFragment;
import com.selvibex.bansheng.ui.home.globalrank.GlobalRankActivity;
import com.selvibex.bansheng.ui.home.globalrank.left.GlobalRankChildFragment;
import com.selvibex.bansheng.ui.home.globalrank.right.GlobalRankRightFragment;
import com.selvibex.bansheng.ui.home.globalsearch.GlobalSearchActivity;
import com.selvibex.bansheng.ui.home.order.OrderActivity;
import com.selvibex.bansheng.ui.home.recommend.RecommendFragment;
import com.selvibex.bansheng.ui.live.LiveChildFragment;
import com.selvibex.bansheng.ui.live.LiveFragment;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity;
import com.selvibex.bansheng.ui.party.PartyChildFragment;
import com.selvibex.bansheng.ui.party.PartyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Discovery from the main screen: home, party and live tabs, follows, rankings and search. */
public class DiscoveryTest extends AppTestCase {

    private MainActivity signedInMain() {
        // Signs in before the activity exists, so MainActivity starts with a signed-in user.
        // setup() drives it through create, start and resume.
        LoginTest.signInBySms(backend, "13800000001");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits while letting the clock run (refresh animations, delayed posts). */
    private static void await(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each poll advances virtual time by 100 ms, so delayed posts and animations run
            // between checks. A condition that needs one second becomes true after about ten
            // polls. How long to keep polling is up to waitFor.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The shown fragments of this type, in every level of the activity's fragments. */
    private static <F extends Fragment> List<F> fragments(FragmentActivity activity, Class<F> type) {
        List<F> out = new ArrayList<>();
        // Despite the comment above, this counts any fragment whose view exists, hidden pages
        // included. That is why callers that need the visible page also check isVisible.
        collect(activity.getSupportFragmentManager(), type, out);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> void collect(FragmentManager fm, Class<F> type, List<F> out) {
        // Depth-first, with each parent listed before its children, so get(0) in fragment() is the
        // outermost match.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) out.add((F) f);
            // Recurses only into added fragments, because a fragment that is not attached has no
            // host for its child manager.
            if (f.isAdded()) collect(f.getChildFragmentManager(), type, out);
        }
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Waits for at least one match and then returns the first in traversal order. If several
        // pages of the type have views, the caller gets whichever comes first.
        await(type.getSimpleName(), () -> !fragments(activity, type).isEmpty());
        return fragments(activity, type).get(0);
    }

    private static int items(View root, int rvId) {
        // Counts the adapter's data list, so it changes as soon as data arrives, before any row is
        // drawn. It assumes the list uses a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(rvId)).getAdapter()).getData().size();
    }

    private static void awaitItems(View root, int rvId, int count) {
        await(count + " items", () -> items(root, rvId) == count);
    }

    /** The list as laid out on a screen (its rows made). */
    private static RecyclerView laidOut(View root, int rvId) {
        RecyclerView rv = root.findViewById(rvId);
        // Measures and lays out at a fixed 1080×1920 so that view holders exist. A list that was
        // never laid out returns null from findViewHolderForAdapterPosition.
        rv.requestLayout();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Taps row [position] of a list as a user would. */
    private static void tapRow(View root, int rvId, int position) {
        // The position must fall within the rows that a 1920-pixel-high list lays out. A row
        // further down has no holder, and the call fails with a NullPointerException.
        laidOut(root, rvId).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void assertEntersRoom(String roomId) {
        // Two checks in order: member 1001 must appear in the room's online list on the backend,
        // and then a RoomDetailActivity start must carry the same roomId.
        await("joinParty to reach the backend", () -> members(roomId).contains("1001"));
        await("the room to open", () -> {
            // nextStarted consumes the intent, so each poll looks at the next start and drops any
            // unrelated one.
            Intent next = nextStarted();
            return next != null && next.getComponent().getClassName().equals(RoomDetailActivity.class.getName())
                    && roomId.equals(next.getStringExtra("roomId"));
        });
    }

    private JSONObject room(String id) {
        JSONArray parties = (JSONArray) backend.get("parties");
        // Linear search by id. A missing room fails the test here instead of returning null.
        for (int i = 0; i < parties.size(); i++) {
            if (parties.getJSONObject(i).getString("id").equals(id)) return parties.getJSONObject(i);
        }
        throw new AssertionError("no room " + id);
    }

    private JSONArray members(String roomId) {
        JSONArray online = room(roomId).getJSONArray("online");
        // A room with no "online" array counts as empty, so contains() stays false while waiting
        // instead of throwing.
        return online == null ? new JSONArray() : online;
    }

    /** How many rooms of this room_type (and party_type, unless null) the backend holds. */
    private int rooms(int roomType, String type) {
        JSONArray parties = (JSONArray) backend.get("parties");
        int n = 0;
        for (int i = 0; i < parties.size(); i++) {
            JSONObject r = parties.getJSONObject(i);
            // The tests below pass 1 for the party lists and 2 for the live list. For example,
            // rooms(1, "2") counts rooms with room_type 1 whose party_type is "2".
            if (r.getIntValue("room_type") == roomType && (type == null || type.equals(r.getString("party_type")))) n++;
        }
        return n;
    }

    private static Intent started(Class<? extends Activity> screen) {
        // Drains the start queue until the wanted screen appears. Every intent before it is
        // discarded, and an empty queue fails the test.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            if (next.getComponent().getClassName().equals(screen.getName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    @Test
    public void homeRecommendFillsRefreshesAndLeadsOn() {
        MainActivity main = signedInMain();
        View home = fragment(main, RecommendFragment.class).getView();
        awaitItems(home, R.id.rv_recommend_skill, 5);   // 有趣 + the backend's four skills
        awaitItems(home, R.id.rv_play_party, 3);        // the recommended parties
        awaitItems(home, R.id.rv_heart_party, 6);
        awaitItems(home, R.id.rv_heart_listen, 6);
        assertNotNull(findText(laidOut(home, R.id.rv_play_party), "周末交友派对"));
        home.findViewById(R.id.tv_next_page).performClick();   // 换一页: the rooms after the first six
        // The second page holds the rooms after the first six. For example, 9 party rooms leave 3
        // rows.
        awaitItems(home, R.id.rv_heart_party, rooms(1, null) - 6);

        // pull to refresh reads the backend again
        room("2001").put("party_name", "周末交友大派对");
        awaitRequests();   // the page loads twice at start: a pull while their answers arrive is ended by them
        ((SmartRefreshLayout) home.findViewById(R.id.srl)).autoRefresh();
        await("the refreshed name", () -> findText(laidOut(home, R.id.rv_play_party), "周末交友大派对") != null);

        // a skill opens its order list, without the 有趣 tile
        tapRow(home, R.id.rv_recommend_skill, 2);
        Intent order = started(OrderActivity.class);
        assertEquals(1, order.getIntExtra("index", -1));
        assertEquals(4, ((List<?>) order.getSerializableExtra("been")).size());

        // "more" goes to the party tab, then to the live tab
        home.findViewById(R.id.tv_more_heart_party).performClick();
        // Checked through isVisible, because tabs that were switched away from keep their views.
        await("the party tab", () -> !fragments(main, PartyFragment.class).isEmpty()
                && fragments(main, PartyFragment.class).get(0).isVisible());
        home.findViewById(R.id.tv_more_heart_listener).performClick();
        await("the live tab", () -> !fragments(main, LiveFragment.class).isEmpty()
                && fragments(main, LiveFragment.class).get(0).isVisible());

        // a recommended party enters its room
        findText(main, "首页").performClick();
        tapRow(home, R.id.rv_play_party, 0);
        assertEntersRoom("2001");
    }

    @Test
    public void partyTabPagesItsRoomsByType() {
        MainActivity main = signedInMain();
        findText(main, "派对").performClick();
        PartyFragment party = fragment(main, PartyFragment.class);
        await("the types", () -> findText(party.getView(), "情感") != null);
        for (String type : new String[]{"全部", "交友", "开黑"}) assertNotNull(findText(party.getView(), type));

        View all = fragment(main, PartyChildFragment.class).getView();
        // Pages hold six rooms. For example, with 9 rooms the second load gives 9, not 12, and the
        // third load adds nothing.
        int total = rooms(1, null);  // pages of 6
        awaitItems(all, R.id.rv, 6);
        SmartRefreshLayout srl = all.findViewById(R.id.srl);
        awaitRequests();   // the list's own loads answer first
        srl.autoLoadMore();
        awaitItems(all, R.id.rv, Math.min(12, total));
        // Ends the first load explicitly so the next autoLoadMore is not ignored while the layout
        // is still in its loading state.
        srl.finishLoadMore();
        srl.autoLoadMore();
        settle();
        // Once the last page is in, a further load must leave the count unchanged.
        assertEquals("the last page ends the list", Math.min(12, total), items(all, R.id.rv));

        // Row 1 holds room 2002 because the list is ordered by hotness.
        tapRow(all, R.id.rv, 1);  // by hotness: 2002 深夜情感电台
        assertEntersRoom("2002");

        findText(party.getView(), "情感").performClick();
        await("the 情感 rooms", () -> {
            // Each type has its own child page. The check finds the page for type id "2" and
            // compares its rows with the backend's count of party_type "2" rooms.
            for (PartyChildFragment f : fragments(main, PartyChildFragment.class)) {
                if (f.getType_id().equals("2")) return items(f.getView(), R.id.rv) == rooms(1, "2");
            }
            return false;
        });
    }

    @Test
    public void liveTabListsLiveRoomsAndEntersOne() {
        MainActivity main = signedInMain();
        findText(main, "听").performClick();
        LiveFragment live = fragment(main, LiveFragment.class);
        await("the types", () -> findText(live.getView(), "声优") != null);
        View all = fragment(main, LiveChildFragment.class).getView();
        awaitItems(all, R.id.rv, 6);
        awaitRequests();   // the list's own loads answer first
        ((SmartRefreshLayout) all.findViewById(R.id.srl)).autoLoadMore();
        // Live rooms have room_type 2. The second page gives at most 12 rows, or fewer if the
        // backend holds fewer.
        awaitItems(all, R.id.rv, Math.min(12, rooms(2, null)));
        tapRow(all, R.id.rv, 0);
        assertEntersRoom("3001");
    }

    @Test
    public void followsShowLiveOfflineAndCollectedThenTheirFullPages() {
        MainActivity main = signedInMain();
        findText(main, "关注").performClick();
        View focus = fragment(main, FocusFragment.class).getView();
        awaitItems(focus, R.id.rv_living, 3);
        awaitItems(focus, R.id.rv_no_live, 2);
        awaitItems(focus, R.id.rv_collection, 2);
        assertNotNull(findText(laidOut(focus, R.id.rv_living), "小雨"));
        assertNotNull(findText(laidOut(focus, R.id.rv_living), "小雨读诗"));   // the room's name, not its type again

        focus.findViewById(R.id.ll_collection).performClick();
        Intent more = started(FocusMoreActivity.class);
        assertEquals(2, more.getIntExtra("index", -1));
        // Robolectric only records the start, so the test builds FocusMoreActivity from the
        // recorded intent itself.
        FocusMoreActivity page = Robolectric.buildActivity(FocusMoreActivity.class, more).setup().get();
        View living = fragment(page, FocusLivingFragment.class).getView();
        awaitItems(living, R.id.rv, 3);
        assertNotNull(findText(laidOut(living, R.id.rv), "小雨读诗"));
        assertNotNull(findText(laidOut(living, R.id.rv), "8200"));   // its popularity
        View collections = fragment(page, PartyCollectionFragment.class).getView();
        awaitItems(collections, R.id.rv, 3);
        assertNotNull(findText(laidOut(collections, R.id.rv), "ID800005"));
        tapRow(collections, R.id.rv, 0);
        assertEntersRoom("2002");
    }

    @Test
    public void rankingsShowCharmByPeriodAndHotParties() {
        MainActivity main = signedInMain();
        findText(main, "排行榜").performClick();
        GlobalRankActivity rank = Robolectric.buildActivity(GlobalRankActivity.class, started(GlobalRankActivity.class))
                .setup().get();
        await("the day's ranking", () -> {
            for (GlobalRankChildFragment f : fragments(rank, GlobalRankChildFragment.class)) {
                // Only the page with type 1 is checked for the day's winner; the other period
                // pages may have views too.
                if (f.getType() == 1) return "小雨".contentEquals(((TextView) f.getView().findViewById(R.id.tv_name_1)).getText());
            }
            return false;
        });
        findText(rank, "总榜").performClick();
        await("the all-time ranking", () -> {
            for (GlobalRankChildFragment f : fragments(rank, GlobalRankChildFragment.class)) {
                // Requires type 4 and visibility, because the other period pages stay attached
                // with their own views after the switch.
                if (f.getType() == 4 && f.isVisible()) {
                    View v = f.getView();
                    // The top three fill the header views, and the rest are list rows. This checks
                    // the first place's name and charm, three list rows, and a countdown text that
                    // ends in 秒.
                    return "阿杰".contentEquals(((TextView) v.findViewById(R.id.tv_name_1)).getText())
                            && "1820".contentEquals(((TextView) v.findViewById(R.id.tv_mei_li_1)).getText())
                            && items(v, R.id.rv) == 3
                            && ((TextView) v.findViewById(R.id.tv_end_time)).getText().toString().endsWith("秒");
                }
            }
            return false;
        });

        findText(rank, "派对榜").performClick();
        View hot = fragment(rank, GlobalRankRightFragment.class).getView();
        await("the hot parties", () -> "周末交友派对".contentEquals(((TextView) hot.findViewById(R.id.tv_name_1)).getText()));
        // At most ten hot parties, with the top three in the header. For example, 8 rooms give 5
        // list rows.
        awaitItems(hot, R.id.rv, Math.min(10, rooms(1, null)) - 3);
        // Taps the second-place ring in the header, which must enter room 2002.
        hot.findViewById(R.id.iv_rank_ring2).performClick();
        assertEntersRoom("2002");
    }

    @Test
    public void searchFindsRoomsAndUsers() {
        MainActivity main = signedInMain();
        findText(main, "搜索").performClick();
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class,
                started(GlobalSearchActivity.class)).setup().get();
        // Searching with an empty field must be refused with a toast and must not send a request.
        findText(search, "搜索").performClick();
        settle();
        assertEquals("请输入搜索内容", lastToast());

        ((EditText) search.findViewById(R.id.et_search_content)).setText("小雨");
        findText(search, "搜索").performClick();
        View root = search.getWindow().getDecorView();
        // One room, one party and one user match "小雨", each in its own list.
        awaitItems(root, R.id.rv1, 1);  // 小雨的晚安屋
        awaitItems(root, R.id.rv2, 1);  // 小雨读诗
        awaitItems(root, R.id.rv3, 1);  // 小雨
        assertTrue(search.findViewById(R.id.cl_search_result).isShown());
        assertNotNull(findText(laidOut(root, R.id.rv3), "ID：100004"));

        tapRow(root, R.id.rv3, 0);
        Intent profile = started(MyInfoActivity.class);
        // Tapping the user row opens the profile with user id 1004, matching the shown ID：100004.
        assertEquals("1004", profile.getStringExtra("user_id"));
    }
}
