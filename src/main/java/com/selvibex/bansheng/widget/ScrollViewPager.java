/*
 * Turns off paging by touch while keeping paging from code. With isScroll false, both touch hooks
 * return false, so the pager neither steals touches from its children nor handles drags, yet
 * setCurrentItem still moves pages.
 */
package com.selvibex.bansheng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose paging by touch can be switched off with setScroll(false); setCurrentItem still works. */
public class ScrollViewPager extends ViewPager {
    private boolean isScroll = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The order of the && matters: super is not called at all while paging is off.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }
}
