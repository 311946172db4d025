/* Stand-in for SVGAPlayer (not served by any registry): only the members this app calls. No renderer. */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
