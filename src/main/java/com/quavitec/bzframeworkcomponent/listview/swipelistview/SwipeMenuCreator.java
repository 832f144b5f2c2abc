package com.quavitec.bzframeworkcomponent.listview.swipelistview;

/**
 * Fills the swipe menu of a row of SwipeMenuListView.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
