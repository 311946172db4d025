/*
 * Pages are built on demand: instantiateItem adds a new ImageView that Glide loads from pathOf,
 * and destroyItem removes it again. A page-change listener keeps the counter in step. It is also
 * set once after the start page is chosen. A missing or non-List extra leaves images empty, which
 * gives no pages.
 */
package com.selvibex.bansheng.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvibex.bansheng.R;
import com.selvibex.bansheng.util.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of pictures: pages through the LocalMedia list given in the extra "previewSelectList",
 * starting at the extra "position"; shows "n/total"; a tap on a picture closes it.
 */
public class CustomPicturePreviewActivity extends AppCompatActivity {
    private List<LocalMedia> images = new ArrayList<>();
    private TextView tvIndex;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_picture_preview);
        Serializable extra = getIntent().getSerializableExtra("previewSelectList");
        // Any value that is not a List keeps the empty list; the elements are cast unchecked, so
        // the extra has to hold LocalMedia.
        if (extra instanceof List) images = (List<LocalMedia>) extra;
        int position = getIntent().getIntExtra("position", 0);

        tvIndex = findViewById(R.id.tv_preview_index);
        ViewPager viewPager = findViewById(R.id.vp_preview);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                // The page view has to be added to the container here; destroyItem later removes
                // this same object.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(CustomPicturePreviewActivity.this).load(pathOf(images.get(index))).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
        // A negative or too large position is ignored and the pager stays on the first page; for
        // example, position 5 with 3 images shows 1/3.
        if (position >= 0 && position < images.size()) viewPager.setCurrentItem(position, false);
        // Needed because onPageSelected fires only when the page changes, which does not happen
        // when the start page is 0.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int index) {
        // The counter is 1-based: index 0 of 3 images reads 1/3.
        tvIndex.setText(images.isEmpty() ? "" : (index + 1) + "/" + images.size());
    }

    /** A local file (compressed or cropped copy first) as it is; a server path made absolute. */
    private static String pathOf(LocalMedia media) {
        // Takes the compressed copy first, then the cropped one, then the original; for example, a
        // cropped but uncompressed picture loads its cut path.
        String path = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
        if (path == null || path.startsWith("/") || path.startsWith("content:") || path.startsWith("file:")) return path;
        return ImageLoader.getUrl(path);
    }
}
