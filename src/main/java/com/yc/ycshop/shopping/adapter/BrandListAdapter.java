/*
 * Lists shops. Each row shows the logo, name, goods count and sales volume, plus a nested
 * four-column grid of that shop's goods. Tapping the logo, the name or tv_qu_gg opens
 * ShopIndexFrag in ShoppingAct for the row's shop_id, and tapping a goods cell opens GoodsFrag for
 * its goods_id. The BZFragment passed in supplies both the context and the startActivity calls.
 * The inner adapter shows at most three goods per shop.
 */
package com.yc.ycshop.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.R;
import com.yc.ycshop.common.UtilsPrice;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.weight.HoriCenterDecoration;
import com.yc.ycshop.weight.badgeview.DensityUtils;

import java.util.List;
import java.util.Map;

public class BrandListAdapter extends BZRecycleAdapter{
    /**
     * Refers only to the nested list of the row bound last; each bind overwrites it.
     */
    private RecyclerView goodsList;
    private BZFragment fragment;

    /**
     * The constructor is protected, so only this package and subclasses can create the adapter.
     */
    protected BrandListAdapter(BZFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
    }

    @Override
    protected void onBindViewHolder(Object object, BZRecycleHolder holder, int position) {
        bindShop((Map<String, Object>) object, holder, position);
    }

    @Override
    protected int getItemViewResource(int viewType) {
        return R.layout.lay_indexfrag_item_selected_shop;
    }

    protected void bindShop(final Map<String, Object> item, BZRecycleHolder holder, int position) {
        BZImageLoader.getInstance().loadImage(item.get("avatar"), (ImageView) holder.findView(R.id.iv_shop_logo), BZImageLoader
            .LoadType.HTTP, null, R.drawable.ic_image_empty, R.drawable.ic_image_empty);
        holder.setText2(R.id.tv_shop_name, item.get("shop_name"));
        // For example, goods_count 12 and sales_volume 30 give "12件商品  销量30单"; a missing key
        // prints as "null".
        holder.setText2(R.id.tv_shop_info, String.format("%s件商品  销量%s单", item.get("goods_count"), item.get
            ("sales_volume")));

        // Three views get the same jump to the row's shop page. item is final so that these
        // anonymous listeners can capture it.
        holder.findView(R.id.tv_qu_gg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.startActivity(ShoppingAct.class, new String[]{"what_ultimate_key",
                        "ultimate_jump_class", "s_shop_id"}, new Object[]{"key_ultimate_frag_jump",
                        ShopIndexFrag.class, item.get("shop_id")}, false);
            }
        });

        holder.findView(R.id.tv_shop_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.startActivity(ShoppingAct.class, new String[]{"what_ultimate_key",
                        "ultimate_jump_class", "s_shop_id"}, new Object[]{"key_ultimate_frag_jump",
                        ShopIndexFrag.class, item.get("shop_id")}, false);
            }
        });

        holder.findView(R.id.iv_shop_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.startActivity(ShoppingAct.class, new String[]{"what_ultimate_key",
                        "ultimate_jump_class", "s_shop_id"}, new Object[]{"key_ultimate_frag_jump",
                        ShopIndexFrag.class, item.get("shop_id")}, false);
            }
        });
        // The unchecked cast expects "goods" to be a list of maps.
        List<Map<String, Object>> goods = (List<Map<String, Object>>) item.get("goods");

        goodsList = (RecyclerView) holder.findView(R.id.recycler_goods_list);
        goodsList.setFocusable(false);
        // A new four-column grid manager is set on every bind, replacing the one used for the
        // holder's previous row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        goodsList.setLayoutManager(manager);

        // Rows are recycled, so the same RecyclerView is bound many times. The null-tag check and
        // the TRUE tag make sure the 2dp spacing decoration is added only once; without them,
        // another decoration would stack up on each rebind.
        if (goodsList.getTag() == null) {
            goodsList.addItemDecoration(new HoriCenterDecoration(DensityUtils.dp2px(getContext(), 2.0F)));
            goodsList.setTag(Boolean.TRUE);
        }


        // A fresh inner adapter on each bind holds only this shop's goods, so a recycled row never
        // shows the goods of the shop it showed before.
        InnerGoodsListAdapter goodsListAdapter = new InnerGoodsListAdapter(getContext());

        goodsListAdapter.insertAll(goods);
        goodsList.setAdapter(goodsListAdapter);

    }
    private class InnerGoodsListAdapter extends BZRecycleAdapter {

        public InnerGoodsListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindViewHolder(Object object, BZRecycleHolder holder, int position) {
            bindGoods((Map<String, Object>) object, holder, position);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.selected_goods_list_item;
        }

        /**
         * Caps the count at three: a shop with 5 goods shows 3, and one with 2 goods shows 2.
         */
        @Override
        public int getItemCount() {
            int size = super.getItemCount();
            return size >=3?3:size;
        }

        protected void bindGoods(final Map<String, Object> item, BZRecycleHolder holder, int position) {
            holder.setText2(R.id.tv_goods_name, item.get("goods_name"));
            // Puts a yen sign before real_price, e.g. 9.9 becomes "¥9.9", and then hands the text
            // to UtilsPrice.setPriceText.
            UtilsPrice.setPriceText(getContext(), (TextView) holder.findView(R.id.tv_price), String.format("¥%s", item
                .get("real_price")));
            BZImageLoader.getInstance().loadImage(BZValue.stringValue(item.get("image")), (ImageView) holder.findView(R.id.iv_goods_pic),
                BZImageLoader.LoadType.HTTP);

            // Each goods cell opens the goods page for its own goods_id, captured through the
            // final item.
            holder.findView(R.id.layout_goods).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.startActivity(ShoppingAct.class, new String[]{"what_ultimate_key",
                            "ultimate_jump_class", "s_goods_id"}, new Object[]{"key_ultimate_frag_jump",
                            GoodsFrag.class, item.get("goods_id")}, false);

                }
            });
        }
    }
}
