/*
 * Binds Goods rows for a raw BaseQuickAdapter whose rows are XViewHolders, and calls back a host
 * fragment for navigation. Both onBindViewHolder overloads go through bindPosition. It runs the
 * base binding first, which reaches convert and bindGoods for goods rows, then attaches data
 * binding to non-header rows, and last calls the optional listener's onItemBound. That order lets
 * a listener restyle a row after its goods data is set. bindGoods fills the image, name and prices
 * and wires the add-to-cart and image taps.
 */
package com.yc.ycshop.shopping;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.R;
import com.yc.ycshop.common.Cons;
import com.yc.ycshop.common.GoodsProcess;
import com.yc.ycshop.loginAndRegister.LoginFrag;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.XViewHolder;
import com.yc.ycshop.weight.AmountView;
import com.yc.ycshop.weight.GoodsAddCartPopup;
import com.yc.ycshop.weight.IAmountView;
import com.yc.ycshop.weight.XAmountView;

public class HotSaleGoodsAdapter extends BaseQuickAdapter {

    /**
     * Hooks for the host: onItemBound gets every bound position, headers included, and
     * onGoodsBound gets each goods row after bindGoods has filled it.
     */
    interface GoodsAdapterListener {
        void onItemBound(XViewHolder holder, int position);
        void onGoodsBound(XViewHolder holder, Goods goods);
    }

    private GoodsAdapterListener listener;

    // The adapter is raw, so its rows are made XViewHolders here, as the casts need.
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new XViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoods((XViewHolder) helper, (Goods) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPosition((XViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindPosition((XViewHolder) holder, position);
    }

    private BZFragment fragment;
    public HotSaleGoodsAdapter(BZFragment fragment, int layoutResId) {
        super(layoutResId);
        this.fragment = fragment;
    }

    public void bindPosition(XViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Positions below getHeaderLayoutCount() are header rows, and the empty view has no goods
        // layout, so data binding is attached only to the remaining rows.
        if(position > getHeaderLayoutCount() - 1 && holder.getItemViewType() != EMPTY_VIEW)
            DataBindingUtil.bind(holder.itemView);

        if(listener != null)
            listener.onItemBound(holder, position);
    }
    protected void bindGoods(XViewHolder helper, Goods goods) {
        GoodsProcess.bindBrandTags(goods, helper.getConvertView());
        helper.setImageUrl(R.id.iv_img, goods.getImage());
        helper.setText(R.id.tv_name, goods.getGoods_name());
        ((TextView)helper.getView(R.id.tv_name)).setLineSpacing(0, 1.2f);
        // A sku name becomes a slash suffix after both prices; for example, sku "box" shows as the
        // price followed by "/box". An empty sku name adds nothing.
        String sku = BZUtils.anyEmpty(goods.getSku_name()) ? "" : "/" + goods.getSku_name();
        AppUtils.showPrice(goods.getReal_price(), sku, (TextView) helper.getView(R.id.tv_price));
        helper.setOldPriceStrikethrough(R.id.tv_old_price);
        AppUtils.showPrice((Object) goods.getPrice(), (Object) sku, (TextView) helper.getView(R.id.tv_old_price));
        if(helper.getView(R.id.xav_quick_add)!=null)
            ((XAmountView) helper.getView(R.id.xav_quick_add)).setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(IAmountView view, int amount, int realAmount) {
                }
            });

        if(helper.getView(R.id.iv_add_cart)!=null)
            helper.getView(R.id.iv_add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding to cart needs a login; without one, the host fragment is replaced by
                // LoginFrag instead of opening the popup.
                if (Cons.isLoggedIn()) {
                    addToCart(goods);
                } else {
                    fragment.replaceFragment(new LoginFrag(), true);
                }
            }
        });

        helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image opens GoodsFrag in ShoppingAct, with the goods id turned into
                // a string by BZValue.stringValue.
                fragment.startActivity(ShoppingAct.class,
                        new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"},
                        new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, BZValue.stringValue(goods.getGoods_id())}, false);
            }
        });

        if(listener != null)
            listener.onGoodsBound(helper, goods);
    }

    /**
     * The popup takes its argument as a BZJson value, so the Goods is serialized with Gson and
     * parsed again before the popup is shown over the fragment's root view.
     */
    private void addToCart(Goods goods) {
        GoodsAddCartPopup shopCartPopup = new GoodsAddCartPopup(fragment.getContext(), null);
        shopCartPopup.setArgument(BZJson.parse(GsonBinder.toJson(goods)));
        shopCartPopup.show(fragment.getRootView());
    }

    public void setListener(GoodsAdapterListener listener) {
        this.listener = listener;
    }
}
