/*
 * Shows every SKU of a goods item as tags in one flow-layout row and posts the chosen SKU over the
 * default EventBus. Loading data preselects the first SKU under row key 0 and posts its sku_id,
 * prices, stock, sku_name, cart_id and cart_num at once. Tapping a tag stores that tag's sku_id
 * for the row, posts the same fields from the tag's map, then tells the tag adapter which sku_id
 * to mark. Each post carries TAG as its sender.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.view.View;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.yc.ycshop.R;
import com.yc.ycshop.common.EventMessage;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("ALL")
public class GoodsERPSpecificationAdapter extends BZRecycleAdapter<Map<String, Object>> {
    /**
     * Same string as GoodsSpecificationAdapter.TAG, so posts from either adapter carry an
     * identical sender value.
     */
    public static final String TAG = "GoodsSpecificationAdapter";

    public GoodsERPSpecificationAdapter(Context context, List<Map<String, Object>> skuitems) {
        super(context);
        insertAll(skuitems, true);
    }
    private Map<String, Object> allsku = new HashMap<>();

    /**
     * Maps row position to the selected sku_id. The initializer runs before the constructor body,
     * so the map already exists when the constructor calls insertAll.
     */
    private Map<Integer, String> mSelectedSku = new HashMap<>();

    @Override
    protected int getItemViewResource(int viewType) {
        return R.layout.lay_goods_specification_adapter;
    }

    @Override
    public void insertAll(List<Map<String, Object>> data, boolean isClear) {
        super.insertAll(data, isClear);
        int sc_size = data.size();
        // With an empty list nothing is selected or posted, and the row later binds with a null
        // selection.
        if(sc_size>0){
            Map<String,Object> m=data.get(0);
            mSelectedSku.put(0, BZValue.stringValue(m.get("sku_id")));
//任意选择第一个SPEC选项、
            EventMessage message = new EventMessage();
            message.setFrom(TAG);
            message.setMes0(BZValue.stringValue(m.get("sku_id")));
            message.setMes1(BZValue.stringValue(m.get("real_price")));
            message.setMes2(BZValue.stringValue(m.get("stock")));
            // mes3 holds the tapped tag index; the preselection reports index 0.
            message.setMes3(BZValue.stringValue(0));
            message.setMes5(BZValue.stringValue(m.get("price")));
            message.setMes6(BZValue.stringValue(m.get("sku_name")));
            message.setMes7(m.get("leader_price"));

            message.setExtra(BZValue.stringValue(m.get("cart_id")));
            message.setSubType(BZValue.intValue(m.get("cart_num")));
            EventBus.getDefault().post(message);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // One row holds every SKU as a tag, so the list size never changes the row count and only
        // position 0 is bound.
        return 1;
    }

    @Override
    protected void onBindViewHolder(Map<String, Object> stringObjectMap, BZRecycleHolder holder, int position) {
        // The tag adapter gets the whole data list rather than the bound row's map, plus the row's
        // current sku_id to highlight.
        final AdapterERPTabFlow adapter = new AdapterERPTabFlow(getContext(), (ArrayList<Map<String, Object>>)this.getAdapterData(), (TagFlowLayout) holder.findView(R.id.sku_tag),mSelectedSku.get(position));
        ((TagFlowLayout) holder.findView(R.id.sku_tag)).setAdapter(adapter);
        ((TagFlowLayout) holder.findView(R.id.sku_tag)).setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position2, FlowLayout parent) {
                Map<String, Object> m= (Map) adapter.getItem(position2);
                mSelectedSku.put(position, BZValue.stringValue(m.get("sku_id")));

                EventMessage message = new EventMessage();
                message.setFrom(TAG);
                message.setMes0(BZValue.stringValue(m.get("sku_id")));
                message.setMes1(BZValue.stringValue(m.get("real_price")));
                message.setMes2(BZValue.stringValue(m.get("stock")));
                message.setMes3(BZValue.stringValue(position2));
                message.setMes5(BZValue.stringValue(m.get("price")));
                message.setMes6(BZValue.stringValue(m.get("sku_name")));
                message.setMes7(m.get("leader_price"));
                message.setExtra(BZValue.stringValue(m.get("cart_id")));
                message.setSubType(BZValue.intValue(m.get("cart_num")));
                EventBus.getDefault().post(message);
                // Pushes the sku_id just stored for this row to the tag adapter so the highlight
                // follows the tap.
                adapter.notifiSku(mSelectedSku.get(position));
                return false;
            }
        });
    }
}
