/*
 * Uses a swipe-menu list as the scrolling view of the reload list base, keeping a typed reference
 * so menu, swipe and per-row swipe settings can be forwarded to it.
 */
package com.quavitec.bzframeworkcomponent.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.quavitec.bzframeworkcomponent.listview.swipelistview.SwipeMenuCreator;
import com.quavitec.bzframeworkcomponent.listview.swipelistview.SwipeMenuListView;

public class ReloadSwipeListView extends ReloadListView {
    /**
     * The field has no initializer, so an assignment made in createAbsListView while the
     * superclass constructor runs is not overwritten by this class's field initialization.
     */
    private SwipeMenuListView swipeListView;

    public ReloadSwipeListView(Context context) {
        this(context, null);
    }

    public ReloadSwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReloadSwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected AbsListView createAbsListView() {
        // The stored instance is the one returned, so the setters below and getAbsListView act on
        // one list.
        swipeListView = new SwipeMenuListView(getContext());
        return swipeListView;
    }

    @Override
    public SwipeMenuListView getAbsListView() {
        // The cast holds as long as the base class returns the view produced by createAbsListView.
        return (SwipeMenuListView) super.getAbsListView();
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener){
        swipeListView.setOnMenuItemClickListener(listener);
    }

    public void setMenuCreator(SwipeMenuCreator creator){
        swipeListView.setMenuCreator(creator);
    }

    public void setOnSwipeListener(SwipeMenuListView.OnSwipeListener listener){
        swipeListView.setOnSwipeListener(listener);
    }

    public void setItemUnableSwipe(int... position){
        swipeListView.setItemUnableSwipe(position);
    }
}
