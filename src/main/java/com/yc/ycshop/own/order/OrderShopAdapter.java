/*
 * Adapter for one order's shops. Each row shows the shop name and a vertical goods list taken from
 * the shop map's "orderGoodsList". Its header opens that shop's page through the fragment passed
 * in.
 */
package com.yc.ycshop.own.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.R;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.shop.ShopIndexFrag;

import java.util.List;
import java.util.Map;

public class OrderShopAdapter extends BZRecycleAdapter {
    /**
     * Used to launch the shop page from the header click; the constructor also takes its context
     * from it.
     */
    private BZFragment fragment;

    public OrderShopAdapter(BZFragment mFrag, List<Map<String, Object>> childBeanList) {
        super(mFrag.getContext());
        fragment = mFrag;
        insertAll(childBeanList);
    }

    @Override
    protected void onBindViewHolder(Object o, BZRecycleHolder holder, int i) {
        bindShop((Map<String, Object>) o, holder, i);
    }

    @Override
    protected int getItemViewResource(int i) {
        return R.layout.lay_order_list_item_shop;
    }

    protected void bindShop(final Map<String, Object> item, final BZRecycleHolder holder, int position) {
        RecyclerView recyclerView = holder.findView(R.id.rv_goods);
        // A finger lift anywhere in the inner goods list fires a click on the shop row, so a tap
        // on goods counts as a row tap. Returning false leaves the event to the inner list, which
        // still handles its own touches and scrolling.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    holder.getItemView().performClick();
                }
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new OrderGoodsAdapter(getContext(), (List<Map<String, Object>>) item.get("orderGoodsList")));
        // String.format with %s turns a missing shopName into the text "null" instead of throwing.
        holder.setText2(R.id.shop_name, String.format("%s", item.get("shopName")));
        holder.findView(R.id.shop_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"}, new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, item.get("shopId")}, false);
            }
        });
    }
}
