package com.selvibex.bansheng.widget.helper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid that shows all its rows: its RecyclerView wraps its content and never scrolls by itself (the page around it does). */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
