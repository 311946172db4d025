package com.selvibex.bansheng;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvibex.bansheng.util.Constants;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Base of the app's tests: the backend stand-in on a free port (fresh state each test), and ways to wait and look. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** Started before the app, so that UrlUtils reads its address. */
    protected final Backend backend = Backend.start();

    /** What a device keeps between starts but Robolectric does not: the app's folders. */
    @Before
    public void makeTheAppsFolders() {
        // Runs before each test, since every test starts with a fresh file system state.
        for (String path : new String[]{Constants.IMAGE_PATH, Constants.CAMERA_PATH, Constants.AUDIO_PATH,
                Constants.FILE_PATH}) {
            // mkdirs does nothing when the folder exists.
            new File(path).mkdirs();
        }
    }

    @After
    public void stopBackend() {
        // the app's requests still in flight answer within this test, not on the next test's main looper
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // Waits at most 5 s for calls in flight. After that it goes on anyway.
        long end = System.currentTimeMillis() + 5_000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.yield();
        // Runs the answers that those calls posted, while this test's backend is still up.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
        // The IM manager is static as well, so it is reset to keep one test's state from reaching
        // the next.
        V2TIMManager.reset();
        // utilcode keeps its SharedPreferences in a static map that outlives Robolectric's application
        for (String name : new String[]{"spUtils", "running", "application_status"}) SPUtils.getInstance(name).clear();
    }

    /** The last dialog of this type that was shown and is still showing. */
    @SuppressWarnings("unchecked")
    public static <D extends Dialog> D shownDialog(Class<D> type) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest, so the latest showing dialog of the type wins. The result
        // is null when none is showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return (D) shown.get(i);
        }
        return null;
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Fails with the name of what it waited for after 30 s.
        long end = System.currentTimeMillis() + 30_000;   // a loaded machine is slow
        while (System.currentTimeMillis() < end) {
            // Idles before checking, so answers that were already posted count before any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // Gives the network threads time to post their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the app's requests in flight have answered and their answers have run on the main looper. */
    public static void awaitRequests() {
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // runningCallsCount drops before an answer runs on the main looper, hence the idle after
        // it.
        waitFor("the requests in flight", () -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small picture file as the gallery (PictureSelector) answers it, compressed to itself. */
    public static LocalMedia pickedPicture(String name) {
        try {
            File picture = File.createTempFile(name, ".png");
            // Only the first four bytes of the PNG signature. The file exists but is not a
            // decodable image.
            Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            LocalMedia media = new LocalMedia();
            media.setPath(picture.getPath());
            // The compress path is the picture itself, marked compressed, so no compression step
            // is needed.
            media.setCompressPath(picture.getPath());
            media.setCompressed(true);
            return media;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The list's row at a position, laid out. */
    public static View row(View root, int listId, int position) {
        RecyclerView rv = root.findViewById(listId);
        // Waits until the adapter holds position + 1 items.
        waitFor("row " + position, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // The list is measured and laid out by hand at 1080 × 4000 px so that rows get bound. A
        // row laid out below 4000 px is not bound, and the lookup below then gives null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static View row(Activity a, int listId, int position) {
        return row(a.getWindow().getDecorView(), listId, position);
    }

    /** Lets the network and the main looper settle for a moment. */
    public static void settle() {
        // A fixed 500 ms with no condition, for answers that nothing can be waited on.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The text of the latest toast (utilcode's ToastUtils puts its text into the toast's own view). */
    public static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // utilcode's toast shows its text in its own view. Other toasts fall back to Robolectric's
        // recorded text.
        if (toast.getView() != null) {
            View text = findAnyText(toast.getView());
            if (text != null) return ((TextView) text).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static View findAnyText(View view) {
        // The first TextView with text, depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findAnyText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The activity class the app started last, or null. */
    public static Intent nextStarted() {
        // Consumes the intent, so a second call does not return the same one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first visible view under root showing exactly this text. */
    public static View findText(View root, String text) {
        // Visible TextViews only, matching the whole text, depth first.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }
}
