/*
 * Compound view that inflates a layout holding a RecyclerView and, in bindData, shows price steps
 * as one row of cells. Entries with a zero price are removed from the caller's own list in place.
 * A private adapter then formats each remaining map's price, range and unit. Each bindData call
 * builds a fresh layout manager and adapter.
 */
package com.yc.ycshop.weight.div;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BaseRecyclerAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.RecyclerViewHolder;
import com.quavitec.tool.EmptyUtils;
import com.quavitec.util.Converter;
import com.yc.ycshop.R;
import com.yc.ycshop.common.TextViewUtils;

import java.util.List;
import java.util.Map;

public class PriceStepView extends RelativeLayout{

    public PriceStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.diy_price_class, this);
    }

    public void bindData(List<Map> list, String unit){
        // When EmptyUtils reports the list empty, nothing is rebound, so any earlier adapter stays
        // on screen.
        if (EmptyUtils.isEmpty((Object) list)) return;
        // drop price steps whose price is zero
        for (int i =0;i<list.size();i++){
            if (Converter.toDouble(list.get(i).get("pic")) == 0){
                list.remove(i);
                // Stepping i back after a removal rechecks the element that shifted into index i;
                // for example, prices [0, 0, 5] end as [5].
                i--;
            }
        }
        RecyclerView price_rv = (RecyclerView) findViewById(R.id.rv_diy_price);
        // The span count equals the remaining steps (at least one), so every step sits in a single row.
        price_rv.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, list.size())));
        PriceAdapter priceAdapter = new PriceAdapter(getContext());
        priceAdapter.setUnit(unit);
        priceAdapter.setData(list);
        price_rv.setAdapter(priceAdapter);
    }

    private class PriceAdapter extends BaseRecyclerAdapter<Map>{

        private String unit;
        PriceAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.diy_price_class_item;
        }

        @Override
        protected void convert(Map obj,RecyclerViewHolder holder, int position) {
            TextViewUtils.setPriceText(getContext(), (TextView) holder.getView(R.id.tv_price),
                    Converter.toText(obj.get("pic")));
            // Shows the range as mix-max followed by the unit; for example, mix 1, max 10 and unit
            // kg give "1-10kg".
            holder.setText(R.id.stepprice_num,String.format("%s-%s%s",obj.get("mix"),obj.get("max"),unit));
            // The last cell hides its right divider, so dividers appear only between neighbouring
            // cells.
            if (position == getItemCount()-1)
                holder.setVisibility(R.id.line_right,GONE);
            else
                holder.setVisibility(R.id.line_right,VISIBLE);
        }

        public void setUnit(String unit) {
            // When EmptyUtils reports the unit empty, a fixed default unit string is used instead.
            this.unit = EmptyUtils.hasEmpty(new Object[]{unit}) ?
                    "\u4ef6": unit;
        }
    }

}
