/*
 * A RecyclerView adapter that lists discount offers, showing only each entry's mansong_name. The
 * image and divider line in each row are hidden.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.view.View;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.yc.ycshop.R;

import java.util.Map;

public class GoodsDiscountListAdapter extends BZRecycleAdapter<Map<String, Object>> {

    public GoodsDiscountListAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected int getItemViewResource(int i) {
        return R.layout.lay_goods_discount_text_adapter;
    }

    @Override
    protected void onBindViewHolder(Map<String, Object> obj, BZRecycleHolder holder, int position) {

        holder.setText2(R.id.discount_title, obj.get("mansong_name"));
        // Each row hides its image and divider line, so only the title text shows.
        holder.setVisibility(R.id.discount_img,View.GONE);
        holder.findView(R.id.line).setVisibility(View.GONE);

    }
}
