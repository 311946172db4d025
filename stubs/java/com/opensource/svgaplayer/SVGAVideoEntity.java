/* Stand-in for SVGAPlayer (not served by any registry): only the members this app calls. No renderer. */
package com.opensource.svgaplayer;

/** The downloaded animation file, kept as it came. */
public class SVGAVideoEntity {
    final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
