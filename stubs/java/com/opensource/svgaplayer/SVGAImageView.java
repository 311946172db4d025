/* Stand-in for SVGAPlayer (not served by any registry): only the members this app calls. No renderer:
 * the view keeps its video item and whether it is animating, and tells its callback on pause and stop; a started
 * animation ends on the next turn of the main looper. */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private boolean animating;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** "Plays" the whole animation at once, on the main looper: the callback hears its last step, then the end. */
    public void startAnimation() {
        animating = true;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (!animating) return;
            animating = false;
            if (callback != null) callback.onStep(0, 1.0);
            if (callback != null) callback.onFinished();
        });
    }

    public void pauseAnimation() {
        if (!animating) return;
        animating = false;
        if (callback != null) callback.onPause();
    }

    public void stopAnimation(boolean clear) {
        boolean wasAnimating = animating;
        animating = false;
        if (clear) videoItem = null;
        if (wasAnimating && callback != null) callback.onFinished();
    }
}
