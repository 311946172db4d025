/*
 * Walks a new user (13912345678) through the screens after the first SMS sign-in: a password on
 * RegisterActivity, the invite-code dialog, the profile on PerfectActivity and the voice sample on
 * Perfect2Activity. Each test signs in through LoginTest.signInBySms, then builds the screen
 * itself; where the app moves on, startedNext drains the started intents into the opened set and
 * waits until the expected screen is among them. Backend user fields (is_setpwd, preCode,
 * nickname, gender, has_info, voice) show that each step was saved.
 */
package com.selvibex.bansheng;

import static com.selvibex.bansheng.LoginTest.signInBySms;
import static com.selvibex.bansheng.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvibex.bansheng.ui.home.card.CardActivity;
import com.selvibex.bansheng.ui.main.MainActivity;
import com.selvibex.bansheng.ui.mine.login.DialogInviteCode;
import com.selvibex.bansheng.ui.mine.perfect.PerfectActivity;
import com.selvibex.bansheng.ui.mine.perfect2.Perfect2Activity;
import com.selvibex.bansheng.ui.mine.register.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** After the first sign-in: password, invite code, profile and the voice sample. */
public class OnboardingTest extends AppTestCase {
    /**
     * The same number LoginTest treats as new, so SMS sign-in routes to RegisterActivity.
     */
    private static final String MOBILE = "13912345678";

    /** A new user signed in by SMS, on the password screen. */
    private RegisterActivity register() {
        Intent next = signInBySms(backend, MOBILE);
        // Built from the intent that sign-in started, so it carries the registration extras.
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    private Dialog inviteDialogAfterSettingAPassword() {
        RegisterActivity register = register();
        // Both fields get the same password so the match check passes.
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_pwd_re, "abc123");
        register.findViewById(R.id.btn_next).performClick();
        waitFor("the invite-code dialog", () -> shownDialog(DialogInviteCode.class) != null);
        // is_setpwd 1 shows the password was stored by the time the dialog came up.
        assertEquals(1, backend.user(MOBILE).getIntValue("is_setpwd"));
        return shownDialog(DialogInviteCode.class);
    }

    /**
     * Kept across calls, so a screen started during an earlier wait is not lost after nextStarted
     * has consumed its intent.
     */
    private final java.util.Set<String> opened = new java.util.HashSet<>();

    /** Waits until the app has opened this screen. */
    private void startedNext(Class<? extends Activity> screen) {
        waitFor(screen.getSimpleName() + " to open", () -> {
            // Each poll moves the clock on 100 ms so delayed navigation can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Drains every started intent, since the wanted screen need not be the first one.
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                opened.add(next.getComponent().getClassName());
            }
            return opened.contains(screen.getName());
        });
    }

    @Test
    public void emptyPasswordIsAskedFor() {
        RegisterActivity register = register();
        register.findViewById(R.id.btn_next).performClick();
        settle();
        assertEquals("请输入密码", lastToast());
    }

    @Test
    public void skippingTheInviteCodeLeadsToTheProfile() {
        findText(inviteDialogAfterSettingAPassword().getWindow().getDecorView(), "跳过").performClick();
        settle();
        startedNext(PerfectActivity.class);
    }

    @Test
    public void bindingAnInviteCodeLeadsToMain() {
        Dialog invite = inviteDialogAfterSettingAPassword();
        typeIn(invite, R.id.et, "BS1001");
        invite.findViewById(R.id.tv_right).performClick();
        // preCode holds the invite code bound to the user.
        waitFor("the binding", () -> "BS1001".equals(backend.user(MOBILE).getString("preCode")));
        settle();
        startedNext(MainActivity.class);
    }

    private static void typeIn(Dialog dialog, int id, String text) {
        ((android.widget.EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void profileIsUploadedAndSaved() throws IOException {
        signInBySms(backend, MOBILE);
        PerfectActivity perfect = Robolectric.buildActivity(PerfectActivity.class).setup().get();
        // A picture file handed back to the screen as if chosen in the gallery.
        LocalMedia media = pickedPicture("avatar");
        File picture = new File(media.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>(List.of(media));
        perfect.findViewById(R.id.riv).performClick();
        // Clicking the avatar starts the picker for a result; the test answers that request with
        // the chosen media under PictureConfig.EXTRA_RESULT_SELECTION.
        Intent gallery = shadowOf(perfect).getNextStartedActivityForResult().intent;
        shadowOf(perfect).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
        // The upload is over once the activity's dialog is no longer showing.
        waitFor("the upload", () -> !perfect.dialog.isShowing());

        type(perfect, R.id.et_nickname, "新朋友");
        ((View) findText(perfect, "女").getParent()).performClick();
        // The 女 option is chosen through the parent of its label, and it is stored as gender 0.
        perfect.findViewById(R.id.btn_submit).performClick();
        waitFor("the profile to be saved", () -> "新朋友".equals(backend.user(MOBILE).getString("nickname")));
        JSONObject user = backend.user(MOBILE);
        assertEquals(0, user.getIntValue("gender"));
        // The saved avatar ends with the uploaded file's name.
        assertTrue(user.getString("avatar").endsWith(picture.getName()));
        // has_info 1 marks the profile as filled in.
        assertEquals(1, user.getIntValue("has_info"));
        settle();
        startedNext(Perfect2Activity.class);
    }

    @Test
    public void voiceSampleIsRecordedPlayedAndSaved() {
        signInBySms(backend, MOBILE);
        Perfect2Activity perfect2 = Robolectric.buildActivity(Perfect2Activity.class).setup().get();
        perfect2.findViewById(R.id.iv_start).performClick();
        // Six seconds of looper time let the recorder run before the pause click stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        perfect2.findViewById(R.id.iv_pause).performClick();
        File sample = new File(perfect2.getFilePath());
        // A file under 44 bytes counts as no recording.
        assertTrue("no recording", sample.length() >= 44);

        // Robolectric's media player only plays sources it has info for, so the sample's path is
        // registered with a 6000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sample.getPath()),
                new ShadowMediaPlayer.MediaInfo(6000, 0));
        perfect2.findViewById(R.id.ll_play).performClick();
        settle();
        assertTrue(perfect2.getPlayer().isPlaying());

        perfect2.findViewById(R.id.iv_upload).performClick();
        // voice is set once the sample is saved.
        waitFor("the sample to be saved", () -> backend.user(MOBILE).getString("voice") != null);
        // Saving leads on to the main screen and to CardActivity; both are looked up in the opened
        // set, so the order they start in does not matter.
        startedNext(MainActivity.class);
        startedNext(CardActivity.class);
    }
}
