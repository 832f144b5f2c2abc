/*
 * Shows orders whose list filter is "4" as nested lists. Each order card holds a shop list built
 * from its "son_order" entries, and each shop row holds a goods list built from that shop's
 * "goods" entries. Tapping a shop opens the order detail screen for the card's "order_id", and a
 * goods tap is re-fired as a click on its shop row. Each goods row also offers buy-again, which
 * posts an order id to cart/buyAgain, and evaluate, which opens ReviewGoodsFrag. The detail and
 * review screens both open for a result with request code 1.
 */
package com.yc.ycshop.own.order;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.shop.ShopIndexFrag;

import java.util.List;
import java.util.Map;

public class OrderListReviewNewFrag extends OrderListFrag {
    @Override
    public int getItemViewResource2(int viewType) {
        return R.layout.lay_order_review_item_new;
    }

    @Override
    protected String getStatusFilter() {
        // Read as a numeric order status, 4 is the code StatusConfig labels 已完成.
        return "4";
    }


    @Override
    protected void bindItemView(final Map<String, Object> item, BZRecycleHolder holder, int position) {
        RecyclerView recyclerView = holder.findView(R.id.rv_shop);
        // This is the inner OrderShopAdapter declared below, not the top-level class of the same
        // name, because a member class shadows a package class inside this fragment. The inner one
        // reads the shop_name, shop_id and goods keys instead of shopName, shopId and
        // orderGoodsList.
        OrderShopAdapter adapter = new OrderShopAdapter(this, (List<Map<String, Object>>) item.get("son_order"));
        adapter.setOnItemClickListener(new BZRecycleAdapter.OnItemClickListener<Map<String, Object>>() {
            @Override
            public void onItemClick2(Map<String, Object> stringObjectMap, View view, int position, long itemId, int type) {
                // Every shop of one order opens the same detail screen, because the id comes from
                // the enclosing order map and not from the clicked shop map.
                startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_order_id"}, new Object[]{"key_ultimate_frag_jump", OrderDetailFrag.class,item.get("order_id")}, 1);

            }
        });
        recyclerView.setAdapter(adapter);
        holder.setText2(R.id.tv_order_num, BZValue.asString(item.get("order_no")));
    }

    /**
     * Goods rows of one shop in the review list. The goods "order_goods_id" is passed on as
     * s_order_goods_id, which ReviewGoodsFrag submits as order_goods_id.
     */
    public class OrderGoodsReviewAdapter extends BZRecycleAdapter {
        /**
         * insertAll fills the rows once. bindShop builds a fresh adapter each time a shop row is
         * bound.
         */
        public OrderGoodsReviewAdapter(Context context, List<Map<String, Object>> childBeanList) {
            super(context);
            insertAll(childBeanList);
        }

        @Override
        protected void onBindViewHolder(Object o, BZRecycleHolder holder, int i) {
            bindGoods((Map<String, Object>) o, holder, i);
        }

        @Override
        protected int getItemViewResource(int i) {
            return R.layout.lay_order_list_goods_review_item;
        }

        protected void bindGoods(final Map<String, Object> item, BZRecycleHolder holder, int position) {
            holder.setText2(R.id.tv_name, item.get("goods_name"));
            holder.loadImage(item.get("image"), R.id.iv_img, BZImageLoader.LoadType.HTTP);

            // Buy-again reads "order_id" from the goods map itself. 32 is the connection type
            // handed to openUrl along with this request.
            holder.findView(R.id.go_rebuy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //再次购买点击事件
                    openUrl(API.buildShopUrl("cart/buyAgain"),new BBCRequestParams(new String[]{"order_id"},new String[]{BZValue.stringValue(item.get("order_id"))}),  Integer.valueOf(32));
                }
            });
            holder.findView(R.id.go_evaluate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The goods image goes along so that ReviewGoodsFrag can display it above the
                    // rating form.
                    startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class","s_order_goods_id", "s_goods_img"}, new Object[]{"key_ultimate_frag_jump", ReviewGoodsFrag.class,item.get("order_goods_id"),item.get("image")}, 1);
                }
            });
        }
    }

    public class OrderShopAdapter extends BZRecycleAdapter {
        public OrderShopAdapter(BZFragment mFrag, List<Map<String, Object>> childBeanList) {
            super(mFrag.getContext());
            insertAll(childBeanList);
        }

        @Override
        protected void onBindViewHolder(Object o, BZRecycleHolder holder, int i) {
            bindShop((Map<String, Object>) o, holder, i);
        }

        @Override
        protected int getItemViewResource(int i) {
            return R.layout.lay_order_list_item_shop_review;
        }

        /**
         * getContext() is cast to Activity below, so the context must be an Activity or a
         * ClassCastException is thrown.
         */
        protected void bindShop(final Map<String, Object> item, final BZRecycleHolder holder, int position) {

            RecyclerView recyclerView = holder.findView(R.id.rv_goods);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            WindowManager windowManager = ((Activity) getContext()).getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            OrderGoodsReviewAdapter adapter = new OrderGoodsReviewAdapter(getContext(), (List<Map<String, Object>>) item.get("goods"));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener<Map<String, Object>>() {
                @Override
                public void onItemClick2(Map<String, Object> map, View view, int i, long l, int i1) {
                    // Re-fires a goods tap as a click on the enclosing shop row's item view.
                    holder.getItemView().performClick();
                }
            });
            holder.setText2(R.id.shop_name, String.format("%s", item.get("shop_name")));
            // Only the shop header (shop_ll) opens the shop page, and it uses startActivity with
            // no result, unlike the detail and review screens.
            holder.findView(R.id.shop_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"}, new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, item.get("shop_id")}, false);
                }
            });
        }
    }
}
