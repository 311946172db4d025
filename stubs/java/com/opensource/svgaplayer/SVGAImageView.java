/* Stand-in for SVGAPlayer (not served by any registry): only the members this app calls. No renderer:
 * the view keeps its video item and whether it is animating, and tells its callback on pause and stop. */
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

    public void startAnimation() {
        animating = true;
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
