/* Stand-in for DraggableImageViewer (not served by any registry): only the members this app calls. The image is
 * shown in a plain full-screen Dialog, loaded by Glide; a tap closes it. */
package com.draggable.library.extension;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageViewerHelper {
    private ImageViewerHelper() {
    }

    public static void showSimpleImage(Context context, String url, String thumbUrl) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        Glide.with(context).load(url).thumbnail(Glide.with(context).load(thumbUrl)).into(image);
    }
}
