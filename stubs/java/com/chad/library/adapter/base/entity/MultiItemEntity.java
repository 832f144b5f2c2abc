/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): an item that says which
 * row type it is shown with (see BaseMultiItemQuickAdapter).
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
