/*
 * Checks the launch screen: the agreement dialog on first start, the permission request that
 * agreeing starts, and which screen comes next. start builds and settles SplashActivity, and
 * agreement confirms that the latest dialog is the agreement and is showing before a test presses
 * its buttons. The first-open flag in SPUtils and the app's token choose the path.
 * laterStartWithATokenOpensMain sets both and grants PERMISSIONS beforehand, so no dialog and no
 * request come between launch and MainActivity.
 */
package com.selvibex.bansheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.selvibex.bansheng.base.WebViewActivity;
import com.selvibex.bansheng.net.UrlUtils;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.mine.login.LoginActivity;
import com.selvibex.bansheng.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The start: the agreement on first start, the permissions, and where it leads. */
public class SplashTest extends AppTestCase {
    /**
     * Granted beforehand only in the later-start test.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE};

    private SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return splash;
    }

    private Dialog agreement() {
        // latestDialog is whichever dialog was made last, so the text check confirms that it is
        // the agreement.
        Dialog dialog = latestDialog();
        assertNotNull("no agreement dialog", dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "服务协议和隐私政策"));
        return dialog;
    }

    @Test
    public void firstStartAgreeingAsksForPermissionsThenOpensLogin() {
        SplashActivity splash = start();
        // btn_right agrees, and the click stores isFirstOpen as 1.
        agreement().findViewById(R.id.btn_right).performClick();
        assertEquals(1, SPUtils.getInstance().getInt("isFirstOpen", 0));

        // Agreeing starts a runtime permission request, which the activity's shadow records and
        // this reads back.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull("no permission request", request);
        // A new int array holds zeros, and PackageManager.PERMISSION_GRANTED is 0, so every entry
        // reads as granted.
        int[] granted = new int[request.requestedPermissions.length];
        // The shadow application is given the same permissions, so checks made after the callback
        // agree with the answer passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The callback is called by hand with the request's own code and permissions, the way the
        // system would answer.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        settle();
        // With everything granted and no token, the next start is LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsAreAskedFor() {
        SplashActivity splash = start();
        agreement().findViewById(R.id.btn_right).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        // PERMISSION_DENIED is -1, so every entry reads as refused.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        waitFor("the toast", () -> "请开启相应权限".equals(lastToast()));
        assertTrue("refused: the start closes instead of hanging", splash.isFinishing());
    }

    @Test
    public void cancellingTheAgreementClosesTheApp() {
        SplashActivity splash = start();
        // btn_left declines the agreement and finishes the splash.
        agreement().findViewById(R.id.btn_left).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheTermsAndThePrivacyPolicy() {
        start();
        TextView content = agreement().findViewById(R.id.tv_content);
        // The agreement text carries its links as ClickableSpans. The test expects exactly two:
        // the terms at index 0 and the privacy policy at index 1.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Calling onClick on a span directly starts WebViewActivity with a URL from UrlUtils and a
        // title.
        links[0].onClick(content);
        Intent terms = nextStarted();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(new UrlUtils().getService(), terms.getStringExtra("url"));
        assertEquals("用户协议", terms.getStringExtra("title"));
        links[1].onClick(content);
        Intent privacy = nextStarted();
        assertEquals(new UrlUtils().getPrivacy(), privacy.getStringExtra("url"));
        assertEquals("隐私政策", privacy.getStringExtra("title"));
    }

    @Test
    public void laterStartWithATokenOpensMain() {
        // These set the two conditions for going straight to Main: the agreement already accepted
        // and a token present.
        SPUtils.getInstance().put("isFirstOpen", 1);
        MyApplication.getInstance().setToken("a-token");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        start();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
