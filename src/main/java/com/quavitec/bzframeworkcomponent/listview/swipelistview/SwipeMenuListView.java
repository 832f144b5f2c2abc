/*
 * setAdapter wraps the app's adapter in MenuAdapter, which puts each adapter view into a MenuRow
 * beside a menu rebuilt from the SwipeMenuCreator on every bind. onTouchEvent follows the row
 * under the finger. A mostly horizontal drag past the touch slop scrolls that row left to reveal
 * its menu, and on release the row snaps open or shut at half the menu's width. openRow remembers
 * the row left open, and a touch that lands on any other row closes it first.
 */
package com.quavitec.bzframeworkcomponent.listview.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * ListView whose rows reveal a menu (made by the SwipeMenuCreator) when swiped to the left.
 * A tap on a menu button calls the OnMenuItemClickListener; rows named in setItemUnableSwipe do
 * not swipe.
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    /**
     * Holds adapter positions, not visible child indexes.
     */
    private final Set<Integer> unableSwipePositions = new HashSet<>();

    /**
     * Distance in pixels a horizontal move must exceed before it counts as a swipe.
     */
    private final int touchSlop;
    private float downX, downY;
    /**
     * Gesture state set on ACTION_DOWN: the adapter position, the MenuRow under the finger, and
     * that row's scroll at that moment.
     */
    private int touchPosition = INVALID_POSITION;
    private MenuRow touchRow;
    /**
     * The row left open by the last swipe, or null when none is open.
     */
    private MenuRow openRow;
    private boolean swiping;
    /**
     * Lets a drag on a row that is already open continue from its open offset instead of jumping
     * back to 0.
     */
    private int downScrollX;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setItemUnableSwipe(int... positions) {
        // Clearing first makes each call replace the previous set. A call with no arguments lets
        // every row swipe again.
        unableSwipePositions.clear();
        for (int position : positions) {
            unableSwipePositions.add(position);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed through as null; any other adapter is wrapped so that every row
        // is a MenuRow.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // Off any row this is INVALID_POSITION (−1). getChildAt then gets an out-of-range
                // index and returns null, so touchRow stays null. A row that is not a MenuRow also
                // gives null, and such rows never swipe.
                touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                View child = getChildAt(touchPosition - getFirstVisiblePosition());
                touchRow = child instanceof MenuRow ? (MenuRow) child : null;
                downScrollX = touchRow != null ? touchRow.getScrollX() : 0;
                // Any down that lands elsewhere, even a plain tap, closes the open row. A down on
                // the open row itself leaves it open, so the drag can push it closed.
                if (openRow != null && openRow != touchRow) {
                    openRow.close();
                    openRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe starts at most once per gesture, only on a swipeable MenuRow, and only
                // when the horizontal distance beats both the slop and the vertical distance. With
                // slop 16: dx −20 and dy 5 starts a swipe, but dx −20 and dy 30 is left to the
                // list to scroll.
                if (!swiping && touchRow != null && !unableSwipePositions.contains(touchPosition)
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    if (swipeListener != null) swipeListener.onSwipeStart(touchPosition);
                }
                if (swiping) {
                    // Dragging left makes dx negative, so −dx scrolls the content left, starting
                    // from the scroll the row had at down. For example, with an open 200 px menu,
                    // dragging 50 px right gives swipeTo(150).
                    touchRow.swipeTo(-dx + downScrollX);
                    // Returning without calling super keeps the ListView from scrolling or
                    // pressing the row while it is being swiped.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Half the menu width decides the snap. With a 200 px menu, a row scrolled
                    // past 100 opens; 100 or less closes.
                    if (touchRow.getScrollX() > touchRow.getMenuWidth() / 2) {
                        touchRow.open();
                        openRow = touchRow;
                    } else {
                        touchRow.close();
                        openRow = null;
                    }
                    if (swipeListener != null) swipeListener.onSwipeEnd(touchPosition);
                    // A copy of the event, sent to the list as ACTION_CANCEL, ends the ListView's
                    // own tracking of this gesture without treating the release as a tap on the
                    // row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        // Touches that never became a swipe get normal ListView handling, including scrolling and
        // item clicks.
        return super.onTouchEvent(ev);
    }

    /**
     * A row: the adapter's own view at full width, with the menu buttons laid out to its right and
     * scrolled into sight by a swipe.
     */
    private class MenuRow extends ViewGroup {
        private final LinearLayout menuView;
        private View content;
        private SwipeMenu menu;
        /**
         * Updated on every bind, so a recycled row reports its current position to the click
         * listener.
         */
        private int position;

        MenuRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
        }

        void bind(View content, int position, int viewType) {
            this.position = position;
            // The adapter's view is re-added only when it differs from the current one. menuView
            // is always added after it, as the second child.
            if (this.content != content) {
                removeAllViews();
                this.content = content;
                addView(content);
                addView(menuView);
            }
            // The menu is rebuilt on every bind because a recycled row may now show another
            // position or view type.
            menuView.removeAllViews();
            menu = new SwipeMenu(viewType);
            if (menuCreator != null) menuCreator.create(menu);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenu.SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setText(item.getTitle());
                button.setTextColor(Color.WHITE);
                button.setGravity(Gravity.CENTER);
                button.setBackgroundColor(item.getBackgroundColor());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = menuItemClickListener != null
                                && menuItemClickListener.onMenuItemClick(MenuRow.this.position, menu, index);
                        if (!keepOpen) close();
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // A recycled row that was open when it scrolled away shows up closed.
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The content is measured at the full list width and its own natural height. The menu
            // is then fitted to that height, with the items' total width.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, b - t);
            // The menu is laid out just past the right edge, so it stays out of sight until
            // scrollX brings it in. For example, with a width of 1080 and a 200 px menu, it sits
            // at 1080..1280 and scrollX 200 shows all of it.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), b - t);
        }

        int getMenuWidth() {
            int width = 0;
            // An empty menu gives 0, so swipeTo clamps every offset to 0 and the row does not
            // move.
            for (SwipeMenu.SwipeMenuItem item : menu.getMenuItems()) width += item.getWidth();
            return width;
        }

        void swipeTo(float x) {
            // The offset is clamped to 0..menu width. With a 200 px menu, 250 becomes 200 and −30
            // becomes 0.
            scrollTo((int) Math.max(0, Math.min(getMenuWidth(), x)), 0);
        }

        void open() {
            scrollTo(getMenuWidth(), 0);
        }

        void close() {
            scrollTo(0, 0);
        }
    }

    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is reused only when convertView is a MenuRow. Its old content is passed to the
            // wrapped adapter as that adapter's own convertView, and for a new row this is null.
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            row.bind(adapter.getView(position, row.content, row), position, adapter.getItemViewType(position));
            return row;
        }

        @Override public boolean areAllItemsEnabled() { return adapter.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return adapter.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver observer) { adapter.registerDataSetObserver(observer); }
        @Override public void unregisterDataSetObserver(DataSetObserver observer) { adapter.unregisterDataSetObserver(observer); }
        @Override public int getCount() { return adapter.getCount(); }
        @Override public Object getItem(int position) { return adapter.getItem(position); }
        @Override public long getItemId(int position) { return adapter.getItemId(position); }
        @Override public boolean hasStableIds() { return adapter.hasStableIds(); }
        @Override public int getItemViewType(int position) { return adapter.getItemViewType(position); }
        /**
         * Forwarded unchanged, so the ListView recycles rows separately for each of the wrapped
         * adapter's view types.
         */
        @Override public int getViewTypeCount() { return adapter.getViewTypeCount(); }
        @Override public boolean isEmpty() { return adapter.isEmpty(); }
    }

    public interface OnMenuItemClickListener {
        /**
         * @return true to keep the menu open
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Both calls get the adapter position. Start fires when the drag first passes the slop test;
     * end fires on release or cancel of that swipe.
     */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }
}
