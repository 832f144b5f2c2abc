/*
 * Binds first-level categories into a single-choice list whose cells show only the category name.
 * The base adapter supplies whether each position is chosen. A chosen cell gets a themed text
 * colour and a background drawable, and other cells get grey text and no background.
 */
package com.yc.ycshop.shopping;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleSingleChooseAdapter;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Category;

public class CategoryOneAdapter extends BZRecycleSingleChooseAdapter<Category> {

    public CategoryOneAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewResource(int i) {
        return R.layout.lay_icon_topclass;
    }

    @Override
    protected void bindItem(Category category, BZRecycleHolder holder, int position, boolean isChosen) {
        holder.setText2(R.id.topclass_name, category.getCategory_name());
        // Both branches set colour and background explicitly, so recycled holders never keep the
        // styling of a previous chosen cell.
        if (isChosen) {
            ((TextView) holder.findView(R.id.topclass_name)).setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.color_ffffff, getContext().getTheme()));
            holder.setBackground(R.id.topclass_name, getContext().getResources().getDrawable(R.drawable.quickbuy_topmenu_item_bg));
        } else {
            ((TextView) holder.findView(R.id.topclass_name)).setTextColor(Color.parseColor("#666666"));
            holder.setBackground(R.id.topclass_name, (Drawable) null);
        }
    }
}
