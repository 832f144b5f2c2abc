/*
 * Pairs a Category with an item type, so that a multi-type adapter can choose a layout through
 * getItemType and a grid width through getSpanSize.
 */
package com.yc.ycshop.shopping.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yc.ycshop.mvp.bean.Category;

public class CategoryMultipleItem implements MultiItemEntity {
    private int itemType;
    private Category category;

    public CategoryMultipleItem(int itemType, Category category) {
        this.category=category;
        this.itemType=itemType;
    }

    @Override public int getItemType() {
        return itemType;
    }

    public Category getCategory() {
        return category;
    }

    // items of type 2 take one grid column, all others three
    public int getSpanSize(){
      return   itemType== 2?1:3;
    }
}
