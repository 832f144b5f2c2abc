/*
 * Marks the tapped row as chosen in the popup's adapter; the popup field must be assigned before
 * any click arrives.
 */
package com.yc.ycshop.shop;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    ShopThreeMenuPop popup;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.adapter.chooseItem(position);
    }
}
