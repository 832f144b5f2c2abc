/*
 * Variant of the shop adapter that shows each shop's goods as a horizontal strip of images sized
 * to fit four across the screen. It reads the keys "goods", "shop_name" and "shop_id". Goods taps
 * are redirected to the shop row, and the shop header opens that shop's page through the stored
 * fragment.
 */
package com.yc.ycshop.own.order;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.R;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.shop.ShopIndexFrag;

import java.util.List;
import java.util.Map;

public class OrderShopAdapterNew extends BZRecycleAdapter {
    private BZFragment fragment;

    public OrderShopAdapterNew(BZFragment mFrag, List<Map<String, Object>> childBeanList) {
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // getContext() is cast to Activity to read the screen size, so the fragment given to the
        // constructor must be attached to an Activity.
        WindowManager windowManager = ((Activity) getContext()).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        List<Map<String, Object>> goodsList = (List<Map<String, Object>>) item.get("goods");
        // four goods images per row
        int width = (outMetrics.widthPixels - 60) / 4;
        // The width takes 60 px off the screen width and divides by four using integer division,
        // so a 1080 px screen gives (1080 - 60) / 4 = 255 px per item.
        OrderGoodsAdapterNew adapter = new OrderGoodsAdapterNew(getContext(), goodsList, width);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<Map<String, Object>>() {
            @Override
            public void onItemClick2(Map<String, Object> map, View view, int i, long l, int i1) {
                // Re-fires a goods tap as a click on the shop row's item view.
                holder.getItemView().performClick();
            }
        });
        // %s formats a missing shop_name as the text "null".
        holder.setText2(R.id.shop_name, String.format("%s", item.get("shop_name")));
        holder.findView(R.id.shop_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"}, new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, item.get("shop_id")}, false);
            }
        });
    }
}
