/*
 * The parsed spec rows live in specs, and selected holds each row position's picked value key;
 * items holds the sku map. setSkuInfo rebuilds all three, preselects, redraws and reports once.
 * Each tag tap then replaces that row's key, refreshes the row's tag adapter and reports again
 * through notifyPicked. SpecAdapter draws one titled TagFlowLayout per spec row in a vertical list
 * with nested scrolling off.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.BZValue;
import com.yc.ycshop.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Spec chooser of the goods detail. setSkuInfo reads the goods' "sku" map: "spec" rows
 * ({spec_id, spec_name, v_item:[{spec_id, spec_value_id, spec_value_name}]}) and "item", the skus
 * keyed by their "spec_id:spec_value_id" pairs joined with ";". The first value of every row is
 * picked at first; each pick looks up the matching sku and hands it to the listener. Goods
 * without spec rows hide the list and report their first sku.
 */
public class SKURecyclerView extends RecyclerView {

    private OnSKUChangeListener listener;
    private boolean titleVisible = true;
    private final List<Map<String, Object>> specs = new ArrayList<>();
    /**
     * Maps a row position to its picked "spec_id:spec_value_id" key; rows with no values get no
     * entry.
     */
    private final Map<Integer, String> selected = new HashMap<>();
    private Map<String, Object> items;

    public SKURecyclerView(Context context) {
        this(context, null);
    }

    public SKURecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SKURecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setNestedScrollingEnabled(false);
        setAdapter(new SpecAdapter());
    }

    public void setSKUChangeListener(OnSKUChangeListener listener) {
        this.listener = listener;
    }

    public void setTitleVisibility(boolean visible) {
        titleVisible = visible;
        // Rebinds every row, so titles show or hide at once.
        getAdapter().notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void setSkuInfo(Map<String, Object> goodsDetail) {
        specs.clear();
        selected.clear();
        // Null goods or a missing sku map leave items null and specs empty, so the list hides and
        // nothing is reported.
        Map<String, Object> sku = goodsDetail == null ? null : (Map<String, Object>) goodsDetail.get("sku");
        items = sku == null ? null : (Map<String, Object>) sku.get("item");
        Object specList = sku == null ? null : sku.get("spec");
        // Non-map entries in spec are dropped, so row positions count only map entries.
        if (specList instanceof List) {
            for (Object spec : (List) specList) {
                if (spec instanceof Map) specs.add((Map<String, Object>) spec);
            }
        }
        for (int i = 0; i < specs.size(); i++) {
            List<Map<String, Object>> values = values(specs.get(i));
            // Example: spec_id 5 whose first value has spec_value_id 12 is preselected as "5:12".
            if (!values.isEmpty()) selected.put(i, key(specs.get(i), values.get(0)));
        }
        setVisibility(specs.isEmpty() ? GONE : VISIBLE);
        getAdapter().notifyDataSetChanged();
        // Reports only if a listener is already set; a listener added later hears nothing until
        // the next tap.
        notifyPicked();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> values(Map<String, Object> spec) {
        Object values = spec.get("v_item");
        return values instanceof List ? (List<Map<String, Object>>) values : new ArrayList<Map<String, Object>>();
    }

    private static String key(Map<String, Object> spec, Map<String, Object> value) {
        // Built by string concatenation of the raw map values, so the item keys must use the same
        // text form.
        return spec.get("spec_id") + ":" + value.get("spec_value_id");
    }

    /** Finds the sku whose key holds exactly the picked pairs and reports it. */
    @SuppressWarnings("unchecked")
    private void notifyPicked() {
        if (listener == null || items == null || items.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : items.entrySet()) {
            // With no spec rows, the first entry in the map's iteration order is reported.
            if (specs.isEmpty()) {
                listener.onSKUPicker((Map<String, Object>) entry.getValue());
                return;
            }
            String[] parts = entry.getKey().split(";");
            // The key's part count must equal the number of picked rows, and each part must be one
            // of the picked keys, in any order. Example: picks "5:12" and "6:20" match "6:20;5:12"
            // but not "5:12".
            if (parts.length != selected.size()) continue;
            boolean match = true;
            for (String part : parts) match &= selected.containsValue(part);
            if (match) {
                // The first matching entry is reported; with no match the listener is not called.
                listener.onSKUPicker((Map<String, Object>) entry.getValue());
                return;
            }
        }
    }

    private class SpecAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_goods_specification_adapter, parent, false);
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            final Map<String, Object> spec = specs.get(position);
            final List<Map<String, Object>> values = values(spec);
            TextView title = holder.itemView.findViewById(R.id.tv_title);
            title.setText(BZValue.stringValue(spec.get("spec_name")));
            title.setVisibility(titleVisible ? VISIBLE : GONE);
            final TagFlowLayout flow = holder.itemView.findViewById(R.id.sku_tag);
            // The tag adapter gets a copy of the values plus this row's current key.
            final AdapterTabFlow tagAdapter = new AdapterTabFlow(getContext(), new ArrayList<>(values), flow, selected.get(position));
            flow.setAdapter(tagAdapter);
            flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int index, FlowLayout parent) {
                    // position is the row captured at bind time; the tap overwrites only that
                    // row's key.
                    selected.put(position, key(spec, values.get(index)));
                    tagAdapter.notifiSku(selected.get(position));
                    notifyPicked();
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return specs.size();
        }
    }

    public interface OnSKUChangeListener {
        void onSKUPicker(Map<String, Object> sku);
    }
}
