/*
 * SwipeMenuListView builds a new menu for each row bind, tagged with the row's adapter view type.
 * The SwipeMenuCreator then adds the items. The list turns each item into a button of the item's
 * width, and the sum of those widths is how far the row can be swiped.
 */
package com.quavitec.bzframeworkcomponent.listview.swipelistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed when a row of SwipeMenuListView is swiped to the left.
 */
public class SwipeMenu {

    /**
     * The order in which items are added is the left-to-right order of the buttons and the index
     * passed to the click listener.
     */
    private final List<SwipeMenuItem> items = new ArrayList<>();
    private final int viewType;

    public SwipeMenu(int viewType) {
        // The view type comes from the wrapped adapter's getItemViewType, so a creator can build
        // different menus for different row types.
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public static class SwipeMenuItem {
        private final String title;
        private final int backgroundColor;
        private final int width;

        /**
         * @param width in pixels
         */
        public SwipeMenuItem(String title, int backgroundColor, int width) {
            this.title = title;
            this.backgroundColor = backgroundColor;
            this.width = width;
        }

        public String getTitle() {
            return title;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getWidth() {
            return width;
        }
    }
}
