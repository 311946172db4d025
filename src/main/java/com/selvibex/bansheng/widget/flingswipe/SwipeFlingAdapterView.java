/*
 * Shows up to four adapter items as a stacked pile of cards, and the top card can be dragged
 * sideways to dismiss it. refresh rebuilds the children whenever the adapter is set or reports a
 * change, and onLayout pushes each lower card down and shrinks it by depth. Touches pass through
 * dispatchTouchEvent for velocity, onInterceptTouchEvent to claim a horizontal drag, and
 * onTouchEvent to move the card. release then either calls exit or animates the card back. exit
 * only notifies the listener, so the card disappears only after the adapter reports the removal
 * and refresh runs.
 */
package com.selvibex.bansheng.widget.flingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Swipe-card stack: shows the first cards of its adapter on top of each other (item 0 on top). Dragging or
 * flinging the top card left/right past a threshold, or calling {@link #swipeLeft()}/{@link #swipeRight()},
 * makes it leave: the listener removes it from the adapter and is told which side it left by.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /**
     * removeFirstObjectInAdapter must drop item 0 and notify the adapter for the top card to go,
     * because exit never removes a view itself.
     */
    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        /**
         * Fires after every exit that leaves MIN_ADAPTER_STACK items or fewer, so counts of 6,
         * then 5, and so on each fire it again.
         */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /** progress: 0..1 of the way to the exit threshold; scrollXProgress: the same, signed (-1 left .. 1 right). */
        void onScroll(float progress, float scrollXProgress);
    }

    /**
     * Items past the fourth get no view; since refresh always builds from item 0, the fifth item
     * appears only after a card exits.
     */
    private static final int MAX_VISIBLE = 4;
    private static final int MIN_ADAPTER_STACK = 6;
    /**
     * Each level deeper is 4% smaller and offsetStep lower, so the fourth card (depth 3) is drawn
     * at 0.88 scale.
     */
    private static final float SCALE_STEP = 0.04f;
    /**
     * Degrees of tilt when the drag equals the view's full width; a quarter-width drag tilts the
     * card 3.75 degrees.
     */
    private static final float MAX_ROTATION = 15f;

    private Adapter adapter;
    private onFlingListener flingListener;
    /**
     * When false, both touch hooks ignore swipes, leaving swipeLeft and swipeRight as the only way
     * to dismiss a card.
     */
    private boolean needSwipe = true;
    /**
     * The last child, which is adapter item 0, or null when the stack is empty; touch handling is
     * off while it is null.
     */
    private View topCard;

    private final int touchSlop;
    /**
     * An eighth of the platform's maximum fling speed in pixels per second; a release faster than
     * this counts as a throw.
     */
    private final int flingVelocity;
    /**
     * 8dp in pixels: the vertical step between stacked cards.
     */
    private final float offsetStep;
    private VelocityTracker tracker;
    private float downX, downY;
    /**
     * True while the top card follows the finger; onLayout then leaves that card's transform alone
     * so a relayout does not snap it back.
     */
    private boolean dragging;

    /**
     * Any adapter change, including removal of the top item, rebuilds the whole stack.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        flingVelocity = vc.getScaledMaximumFlingVelocity() / 8;
        offsetStep = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setIsNeedSwipe(boolean needSwipe) {
        this.needSwipe = needSwipe;
    }

    public void setFlingListener(onFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the old adapter keeps its later changes from rebuilding this view.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        refresh();
    }

    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    /** Lets the top card leave by the left, as if it had been thrown there. */
    public void swipeLeft() {
        exit(false);
    }

    /** Lets the top card leave by the right, as if it had been thrown there. */
    public void swipeRight() {
        exit(true);
    }

    /** Rebuilds the stack from the adapter's first items (item 0 is the last child, drawn on top). */
    private void refresh() {
        // Every child is dropped and rebuilt with no convertView, so the adapter gets no view to
        // reuse and any drag offset on the old top card is lost.
        removeAllViewsInLayout();
        topCard = null;
        dragging = false;
        // A null adapter or zero items leave the view empty with topCard null.
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_VISIBLE);
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Params of any other type are converted so that onLayout's FrameLayout cast holds,
            // and margins are kept when the params carry them.
            if (lp == null) lp = generateDefaultLayoutParams();
            else if (!checkLayoutParams(lp)) lp = generateLayoutParams(lp);
            // Index 0 puts each later item beneath the earlier ones: with three items the children
            // end up ordered 2, 1, 0, so item 0 is last and drawn on top.
            addViewInLayout(child, 0, lp, true);
        }
        if (count > 0) topCard = getChildAt(getChildCount() - 1);
        requestLayout();
        invalidate();
    }

    private void exit(boolean right) {
        // Does nothing without a listener, since only the listener can remove the item; a missing
        // or empty adapter also stops it.
        if (adapter == null || adapter.getCount() == 0 || flingListener == null) return;
        // Read before removal, so the exit callback gets the card that left rather than the next
        // one.
        Object item = adapter.getItem(0);
        dragging = false;
        flingListener.removeFirstObjectInAdapter();
        if (right) flingListener.onRightCardExit(item);
        else flingListener.onLeftCardExit(item);
        // Counted after the listener's removal: with 7 items before the exit, 6 remain and
        // onAdapterAboutToEmpty(6) fires.
        int left = adapter.getCount();
        if (left <= MIN_ADAPTER_STACK) flingListener.onAdapterAboutToEmpty(left);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every card is measured against this view's full size in EXACTLY mode, so a MATCH_PARENT
        // card fills it less its margins.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), w, 0, h, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        Rect container = new Rect();
        Rect out = new Rect();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The cast relies on refresh having converted every child's params.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            container.set(getPaddingLeft() + lp.leftMargin, getPaddingTop() + lp.topMargin,
                    r - l - getPaddingRight() - lp.rightMargin, b - t - getPaddingBottom() - lp.bottomMargin);
            // -1 is FrameLayout's unset gravity, so cards without layout_gravity sit at the top,
            // centred.
            int gravity = lp.gravity == -1 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : lp.gravity;
            Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), container, out, getLayoutDirection());
            child.layout(out.left, out.top, out.right, out.bottom);
            if (child == topCard && dragging) continue;
            // Depth 0 is the top card; with four children the bottom one is depth 3, shifted down
            // 3 × offsetStep and scaled to 0.88.
            int depth = count - 1 - i;
            child.setTranslationY(depth * offsetStep);
            child.setScaleX(1 - depth * SCALE_STEP);
            child.setScaleY(1 - depth * SCALE_STEP);
        }
    }

    // ---- dragging the top card ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // One tracker serves every gesture and is cleared on each down, so earlier movement does
        // not skew the release speed.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (tracker == null) tracker = VelocityTracker.obtain();
            else tracker.clear();
        }
        // Every event is fed in here, before interception is decided, so release sees the velocity
        // of the whole gesture.
        if (tracker != null) tracker.addMovement(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off or no card, touches go straight to the card's own views.
        if (!needSwipe || topCard == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A down is never intercepted, which leaves clicks inside the card to its children
                // until a drag starts.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only a horizontal move past the touch slop that began on the top card starts a
                // drag; vertical movement alone never does, so a scrolling parent keeps those
                // gestures.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop && onTopCard(downX, downY)) {
                    dragging = true;
                    // Keeps a parent list or pager from taking over the gesture once the card is
                    // moving.
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!needSwipe || topCard == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Reached here when no child took the down; the view keeps the gesture only if it
                // began on the top card.
                dragging = onTopCard(downX, downY);
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                // Offsets are measured from the down point, because the card's layout position
                // never moves while it is dragged.
                float dx = ev.getX() - downX;
                topCard.setTranslationX(dx);
                topCard.setTranslationY(ev.getY() - downY);
                // Before layout the width is 0, so rotation stays 0 instead of dividing by zero.
                topCard.setRotation(getWidth() == 0 ? 0 : MAX_ROTATION * dx / getWidth());
                notifyScroll(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real ACTION_UP may dismiss the card; a cancel, such as a parent taking
                // the gesture, always springs it back.
                if (dragging) release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * Tests against the top card's layout bounds, which ignore its translation, scale and
     * rotation.
     */
    private boolean onTopCard(float x, float y) {
        return topCard != null && x >= topCard.getLeft() && x <= topCard.getRight()
                && y >= topCard.getTop() && y <= topCard.getBottom();
    }

    private float threshold() {
        // The exit distance is a quarter of the width, at least 1 pixel so notifyScroll never
        // divides by zero; a 1080-pixel view needs a 270-pixel drag.
        return Math.max(1f, getWidth() / 4f);
    }

    private void notifyScroll(float dx) {
        if (flingListener == null) return;
        // Clamped to -1..1: with a 270-pixel threshold, 540 pixels right gives 1, and 135 pixels
        // left gives -0.5 with progress 0.5.
        float x = Math.max(-1f, Math.min(1f, dx / threshold()));
        flingListener.onScroll(Math.abs(x), x);
    }

    private void release(boolean up) {
        float dx = topCard.getTranslationX();
        float vx = 0;
        if (tracker != null) {
            tracker.computeCurrentVelocity(1000);
            vx = tracker.getXVelocity();
        }
        // A card leaves right when dragged past the threshold, or when thrown faster than
        // flingVelocity after moving just past the touch slop. On a 1080-pixel view, a 100-pixel
        // drag exits only with such a throw.
        if (up && (dx > threshold() || (vx > flingVelocity && dx > touchSlop))) {
            exit(true);
        } else if (up && (dx < -threshold() || (vx < -flingVelocity && dx < -touchSlop))) {
            exit(false);
        } else {
            // Springs back over 200 ms without a rebuild, so the depth offsets of the other cards
            // stay as they are.
            topCard.animate().translationX(0).translationY(0).rotation(0).setDuration(200).start();
            // Reports zero progress once the card is heading back to rest.
            notifyScroll(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Returns the pooled tracker; the next down obtains a new one.
        if (tracker != null) {
            tracker.recycle();
            tracker = null;
        }
    }

    // ---- children are laid out like in a FrameLayout (layout_gravity, margins) ----

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Keeps margins when the source params have them, with gravity left unset.
        return p instanceof MarginLayoutParams ? new FrameLayout.LayoutParams((MarginLayoutParams) p) : new FrameLayout.LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams;
    }
}
