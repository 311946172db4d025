/*
 * Checks the main screen after an SMS sign-in: which fragment each tab shows, whether the version
 * check at start-up asks for an update, and what pressing back does. Each test reuses
 * LoginTest.signInBySms, then builds MainActivity itself, because Robolectric records the intent
 * that sign-in started but does not launch it.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.home.HomeFragment;
import com.selvibex.bansheng.ui.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen: its tabs, the version check and leaving. */
public class MainTest extends AppTestCase {

    private MainActivity signedInMain() {
        LoginTest.signInBySms(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    @Test
    public void tabsSwitchBetweenTheirPages() {
        MainActivity main = signedInMain();
        // Home is the fragment in the container straight after start-up.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomeFragment);
        findText(main, "我的").performClick();
        settle();
        MineFragment mine = null;
        // The Mine fragment is looked up by type among all attached fragments, not by container
        // id.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        assertNotNull(mine);
        assertTrue(mine.isVisible());
    }

    @Test
    public void newerVersionOnTheBackendShowsTheUpdatePrompt() {
        // The version record is changed before sign-in so the main screen's check reads
        // versionCode 99 and the new name.
        JSONObject version = (JSONObject) backend.get("version");
        version.put("versionCode", 99);
        version.put("apkName", "伴声 2.0");
        signedInMain();
        waitFor("the update prompt", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "伴声 2.0"));
    }

    @Test
    public void theSameVersionOnTheBackendShowsNoPrompt() {
        signedInMain();
        settle();
        // Once the check has run, no AlertDialog is showing.
        assertTrue(!(latestDialog() instanceof AlertDialog && latestDialog().isShowing()));
    }

    @Test
    public void backPressAsksBeforeLeaving() {
        MainActivity main = signedInMain();
        // Back does not close the activity; it shows a choice to go to the home screen instead.
        main.onBackPressed();
        settle();
        assertNotNull(findText(main, "回到桌面"));
        assertTrue(!main.isFinishing());
    }
}
