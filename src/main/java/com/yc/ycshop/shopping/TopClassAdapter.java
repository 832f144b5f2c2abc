/*
 * Single-choice RecyclerView adapter for top-level categories. Each item map's "category_name"
 * fills the label. The selected item gets white text on the quickbuy_topmenu_item_bg drawable, and
 * every other item gets gray #666666 text with no background. The selection is tracked by
 * BZRecycleSingleChooseAdapter and reaches bindItem as singleSelected.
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

import java.util.Map;

public class TopClassAdapter extends BZRecycleSingleChooseAdapter<Map<String, Object>> {


    public TopClassAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewResource(int viewType) {
        return R.layout.lay_icon_topclass;
    }

    @Override
    protected void bindItem(Map<String, Object> item, BZRecycleHolder holder, int position, boolean singleSelected) {
        holder.setText2(R.id.topclass_name, item.get("category_name"));
        // Both branches set the colour and the background, because a recycled holder would
        // otherwise keep the styling of the row it showed before.
        if (singleSelected) {
            TextView textView = (TextView) holder.findView(R.id.topclass_name);
            textView.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.color_ffffff, getContext().getTheme()));
            holder.setBackground(R.id.topclass_name, getContext().getResources().getDrawable(R.drawable
                .quickbuy_topmenu_item_bg));
        } else {
            ((TextView) holder.findView(R.id.topclass_name)).setTextColor(Color.parseColor("#666666"));
            holder.setBackground(R.id.topclass_name, (Drawable) null);
        }
    }
}
