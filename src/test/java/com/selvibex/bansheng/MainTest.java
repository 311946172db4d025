/*
 * Robolectric tests of the main screen, run against the test backend after an SMS sign-in. They
 * cover switching tabs and how the pages come back after the activity is recreated. They also
 * check that the backend's "version" record decides whether an update prompt appears, and that a
 * back press asks before leaving. Every test signs in before MainActivity is built and set up,
 * then settles before it inspects fragments or dialogs.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.home.HomeFragment;
import com.selvibex.bansheng.ui.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The main screen: its tabs, the version check and leaving. */
public class MainTest extends AppTestCase {

    /**
     * Signs in before the activity is built, so MainActivity starts with a signed-in user; callers
     * that need a prompt to appear still have to wait for it.
     */
    private MainActivity signedInMain() {
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    @Test
    public void tabsSwitchBetweenTheirPages() {
        LoginTest.signInBySms(backend, "13800000001");
        // The controller is kept, not just the activity, because the second half of this test
        // recreates the activity through it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomeFragment);
        findText(main, "我的").performClick();
        settle();
        MineFragment mine = null;
        // The Mine page is looked up by type among all the manager's fragments, because it shares
        // the container with the Home page.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        assertNotNull(mine);
        assertTrue(mine.isVisible());

        // recreated (a rotation): the restored pages are reused, and the first tab alone shows
        main = controller.recreate().get();
        settle();
        List<Fragment> pages = new ArrayList<>(), shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the page container are counted, so any other fragment the manager
            // holds cannot change the expected counts.
            if (f.getId() != R.id.fl_container) continue;
            pages.add(f);
            if (f.isVisible()) shown.add(f);
        }
        // Both pages exist after recreation, the Home page and the Mine page that had been opened,
        // but only the Home page is visible.
        assertEquals(2, pages.size());
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof HomeFragment);
    }

    @Test
    public void newerVersionOnTheBackendShowsTheUpdatePrompt() {
        // The shared backend record is changed before sign-in, so the version check made once the
        // main screen starts already reads the raised versionCode.
        JSONObject version = (JSONObject) backend.get("version");
        version.put("versionCode", 99);
        version.put("apkName", "伴声 2.0");
        signedInMain();
        // The test polls instead of asserting after one settle, because the prompt only shows once
        // the version request has answered.
        waitFor("the update prompt", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "伴声 2.0"));
    }

    @Test
    public void theSameVersionOnTheBackendShowsNoPrompt() {
        signedInMain();
        // The extra settle gives the version check time to finish, so that finding no prompt means
        // the check passed rather than that it had not yet run.
        settle();
        assertTrue(!(latestDialog() instanceof AlertDialog && latestDialog().isShowing()));
    }

    @Test
    public void backPressAsksBeforeLeaving() {
        MainActivity main = signedInMain();
        main.onBackPressed();
        settle();
        assertNotNull(findText(main, "回到桌面"));
        // The back press must leave the activity running, with the confirmation text on screen,
        // instead of finishing it.
        assertTrue(!main.isFinishing());
    }
}
