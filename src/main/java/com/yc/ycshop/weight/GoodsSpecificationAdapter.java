/*
 * Lists a product's spec groups, one row per group, each showing that group's values as tags, and
 * keeps one chosen value per row as a "spec_id:spec_value_id" string keyed by row position. On
 * load and on each tap it searches the data's "item" map for a ';'-joined key made of exactly the
 * chosen values. It then posts that SKU's sku_id, prices, stock, sku_name, cart_id and cart_num
 * over the default EventBus. A selection map passed in by the caller is used by reference, so the
 * caller sees later choices in it.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.view.View;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZUtils;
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
public class GoodsSpecificationAdapter extends BZRecycleAdapter<Map<String, Object>> {
    public static final String TAG = "GoodsSpecificationAdapter";
    /**
     * data must hold a "spec" list for the rows and may hold an "item" map of SKUs; a non-null
     * selectedSku skips the default picks.
     */
    public GoodsSpecificationAdapter(Context context, Map<String, Object> data, Map<Integer, String> selectedSku  ) {
        super(context);
        // Both fields are set before insertAll, which reads allsku for the item map and tests
        // mSelectedSku for null.
        allsku = data;
        if (selectedSku != null) {
            mSelectedSku = selectedSku;
        }

        insertAll(((List<Map<String, Object>>) data.get("spec")), true);
    }
    private Map<String, Object> allsku = new HashMap<>();

    /**
     * Null means no selection yet; insertAll fills defaults only in that case, so a map from the
     * caller is left as is.
     */
    private Map<Integer, String> mSelectedSku = null;
    @Override
    public void insertAll(List<Map<String, Object>> data, boolean isClear) {
        super.insertAll(data, isClear);
        int sc_size = data.size();
        //没有默认选择的spec数据
        if (mSelectedSku == null) {
            mSelectedSku = new HashMap<>();


            List<Map<String, Object>> vv ;
            Map<String, Object> spec ;
            // Picks the first value of each group; a group with no values gets no entry, so the
            // map holds fewer entries than there are rows and keys with one part per group fail
            // the size check.
            for (int i = 0; i < sc_size; i++) {

                spec = data.get(i);
                vv = (List<Map<String, Object>>) spec.get("v_item");
                if (!BZUtils.isEmptyCollection(vv))
                    mSelectedSku.put(i, mergeSku(spec, vv.get(0)));
//任意选择第一个SPEC选项、
            }
        }
        //任意选择一个spec 匹配对应的sku ，执行点击事件
        Map<String, Object> sksm = (Map) allsku.get("item");
        if (BZUtils.isEmptyMap(sksm)){
            return ;
        }

        // Map iteration order decides which match comes first; the break limits it to one post.
        for (String key : sksm.keySet()) {
            /*以第一个value 匹配 item  的key  作为默认选中*/
            String[] sv = key.split(";");
            // Example: selections {0:"1:10", 1:"2:21"} match key "1:10;2:21" and also "2:21;1:10",
            // since part order is not checked, but not "1:10", whose one part fails against a size
            // of two.
            if (sv.length != mSelectedSku.size()){
                continue;
            }//不匹配
            boolean isb = true;
            for (String key0 : sv) {
                // Each part must appear among the chosen values; with the size check, a key of
                // distinct parts then names exactly the chosen set.
                isb &= mSelectedSku.containsValue(key0);
            }
            if (!isb){
                continue;
            }//不匹配

            Map<String, Object> m = (Map) sksm.get(key);
            EventMessage message = new EventMessage();
            message.setFrom(TAG);
            message.setMes0(BZValue.stringValue(m.get("sku_id")));
            message.setMes1(BZValue.stringValue(m.get("real_price")));
            message.setMes2(BZValue.stringValue(m.get("stock")));
            // mes3 is the tapped tag index; the default pick reports 0.
            message.setMes3(BZValue.stringValue(0));
            message.setMes5(BZValue.stringValue(m.get("price")));
            message.setMes6(BZValue.stringValue(m.get("sku_name")));
            message.setMes7(m.get("leader_price"));

            message.setExtra(BZValue.stringValue(m.get("cart_id")));
            message.setSubType(BZValue.intValue(m.get("cart_num")));
            EventBus.getDefault().post(message);
            break;
        }

    }
    @Override
    protected int getItemViewResource(int viewType) {
        return R.layout.lay_goods_specification_adapter;
    }


    @Override
    protected void onBindViewHolder(final Map<String, Object> stringObjectMap, final BZRecycleHolder holder, final int position) {
        final ArrayList<Map<String, Object>> skuitems = (ArrayList<Map<String, Object>>) stringObjectMap.get("v_item");
        holder.setText2(R.id.tv_title,stringObjectMap.get("spec_name"));

        // Tags come from this row's v_item list, and the row's current selection string is passed
        // for highlighting.
        final AdapterTabFlow adapter = new AdapterTabFlow(getContext(), skuitems, (TagFlowLayout) holder.findView(R.id.sku_tag),mSelectedSku.get(position));
        ((TagFlowLayout) holder.findView(R.id.sku_tag)).setAdapter(adapter);
        ((TagFlowLayout) holder.findView(R.id.sku_tag)).setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position2, FlowLayout parent) {
                // Only this row's entry is replaced, keeping the other groups' choices, then the
                // same key search as insertAll runs on the new set.
                mSelectedSku.put(position, mergeSku(stringObjectMap, skuitems.get(position2)));
                Map<String, Object> sksm = (Map) allsku.get("item");
                // With no item map the selection is still stored, but the tag adapter is not told
                // to re-mark.
                if (BZUtils.isEmptyMap(sksm)){
                    return false;
                }
                for (String key : sksm.keySet()) {
                    /*以第一个value 匹配 item  的key  作为默认选中*/
                    String[] sv = key.split(";");
                    if (sv.length != mSelectedSku.size())
                        continue;//不匹配
                    boolean isb = true;
                    for (String key0 : sv) {
                        isb &= mSelectedSku.containsValue(key0);
                    }
                    if (!isb)
                        continue;//不匹配

                    Map<String, Object> m = (Map) sksm.get(key);
                    EventMessage message = new EventMessage();
                    message.setFrom(TAG);
                    message.setMes0(BZValue.stringValue(m.get("sku_id")));
                    message.setMes1(BZValue.stringValue(m.get("real_price")));
                    message.setMes2(BZValue.stringValue(m.get("stock")));
                    // mes3 carries the tapped tag's index within this row.
                    message.setMes3(BZValue.stringValue(position2));
                    message.setMes5(BZValue.stringValue(m.get("price")));
                    message.setMes6(BZValue.stringValue(m.get("sku_name")));
                    message.setMes7(m.get("leader_price"));
                    message.setExtra(BZValue.stringValue(m.get("cart_id")));
                    message.setSubType(BZValue.intValue(m.get("cart_num")));
                    EventBus.getDefault().post(message);
                    break;
                }
                // Runs even when no item key matched, so the highlight follows the tap with no SKU
                // posted.
                adapter.notifiSku(mSelectedSku.get(position));
                return false;
            }
        });
    }

    private String mergeSku(Map<String, Object> m, Map<String, Object> sku) {
        // Example: spec_id 3 and spec_value_id 7 give "3:7", the form the item keys split into.
        return m.get("spec_id") + ":" + sku.get("spec_value_id");
    }

    /**
     * Returns the live map, so later taps show up in it.
     */
    public Map<Integer, String> getSelectSku() {
        return mSelectedSku;
    }

    /**
     * Replaces the reference only; rows already bound keep the string they were given, and
     * insertAll adds no defaults to a non-null map.
     */
    public void setSelectSku(Map<Integer, String> mSelectedSku) {
        this.mSelectedSku = mSelectedSku;
    }
}
