/*
 * Fills product-list rows for a RecyclerView from Goods items, using XViewHolder rows. Both
 * onBindViewHolder overloads go through bindItemView, which lets the base adapter fill the row
 * first, then attaches data binding to content rows and calls the optional listener. convertGoods
 * sets the image, the tagged name, the prices and the marketing and promotion tags. It also wires
 * clicks to the add-cart popup, the login page or the product detail screen through the owning
 * fragment.
 */
package com.yc.ycshop.shopping;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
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
import com.yc.ycshop.common.GoodsHolder;
import com.yc.ycshop.loginAndRegister.LoginFrag;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.bean.Iconv;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.XViewHolder;
import com.yc.ycshop.weight.AmountView;
import com.yc.ycshop.weight.GoodsAddCartPopup;
import com.yc.ycshop.weight.IAmountView;
import com.yc.ycshop.weight.XAmountView;

import java.util.concurrent.ArrayBlockingQueue;

public class GoodsAdapter extends BaseQuickAdapter {

    /**
     * Hooks for the host: onItemBind runs at the end of every bindItemView, and onGoodsBind runs
     * at the end of convertGoods, after the defaults have been applied.
     */
    interface GoodsAdapterListener {
        void onItemBind(XViewHolder item, int position);

        void onGoodsBind(XViewHolder item, Goods goods);
    }

    /**
     * Supplies the context, the root view for the popup, and navigation to other screens.
     */
    private BZFragment fragment;
    private GoodsAdapterListener listener;

    /**
     * layoutResId is the row layout that the base adapter inflates for each goods item.
     */
    public GoodsAdapter(BZFragment fragment, int layoutResId) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertGoods((XViewHolder) helper, (Goods) item);
    }

    // The rows are XViewHolders, as the casts here expect.
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new XViewHolder(view);
    }

    /**
     * Both overloads funnel into bindItemView, so the row hooks run whichever overload the
     * RecyclerView calls.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((XViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItemView((XViewHolder) holder, position);
    }

    public void bindItemView(XViewHolder item, int position) {
        // Runs first so the base adapter fills the row (calling convert for data items) before
        // data binding and the listener touch it.
        super.onBindViewHolder(item, position);

        // 1365: empty view type, which has no data binding
        if (position > this.getHeaderLayoutCount() - 1 && item.getItemViewType() != 1365) {
            DataBindingUtil.bind(item.itemView);
        }
        if (listener != null) {
            listener.onItemBind(item, position);
        }
    }

    protected void convertGoods(XViewHolder item, final Goods goods) {

        item.setImageUrl(R.id.iv_img, goods.getImage());
        item.setText(R.id.tv_name, goods.getGoods_name());
        // 构建商品名称，添加品牌、清真标签
        if (goods.getIconv() != null) {
            // A brand_type of 2 adds the brand tag, and a moslem flag of 1 adds the halal tag.
            boolean isBrandType = goods.getIconv().getBrand_type() == 2;
            boolean isMoslem = goods.getIconv().getMoslem() == 1;
            SpannableString spannableString = GoodsHolder.buildNameWithTags(fragment.getContext(), goods.getGoods_name(), isBrandType, isMoslem);
            ((TextView) item.getView(R.id.tv_name)).setText(spannableString);
        }
        // 商品名称行间距
        ((TextView)item.getView(R.id.tv_name)).setLineSpacing(0,1.2f);
        // 商品规格
        String sku = "";
        // For example, a sku_name of "500g" gives "/500g", which both price texts append; an empty
        // name leaves no suffix.
        if (!BZUtils.anyEmpty(goods.getSku_name())) {
            sku = "/" + goods.getSku_name();
        }


        AppUtils.setPriceText(goods.getReal_price(), sku, ((TextView) item.getView(R.id.tv_price)));
        item.setOldPriceStrikethrough(R.id.tv_old_price);
        // 原价
        AppUtils.setOldPriceText(goods.getPrice(), sku, ((TextView) item.getView(R.id.tv_old_price)));

        //商品标签 (1: 秒杀, 3: 热卖, 4: 新品)
        Iconv iconv = goods.getIconv();
        if (iconv != null) {
            // Capacity 2 keeps at most two tags, in the order flash sale, hot, new. Because offer
            // fails silently when the queue is full, a goods with all three flags shows 1 and 3
            // and drops 4. poll returns null for a missing slot, so only is_new yields (4, null).
            ArrayBlockingQueue<Integer> blockingQueue = new ArrayBlockingQueue<>(2);
            if (iconv.getSecond_kill() == 1) {
                blockingQueue.offer(1);
            }
            if (iconv.getIs_hot() == 1) {
                blockingQueue.offer(3);
            }
            if (iconv.getIs_new() == 1) {
                blockingQueue.offer(4);
            }
            item.setGoodsTags(R.id.iv_img, blockingQueue.poll(), blockingQueue.poll());
            //商品促销标签
            if (item.getView(R.id.iv_tag1) != null) {
                ArrayBlockingQueue<Integer> blockingQueue2 = new ArrayBlockingQueue<>(2);
                if (iconv.getDiscount() == 1) {
                    blockingQueue2.offer(R.drawable.ic_goods_tag_sale);
                }
                Integer integer = blockingQueue2.poll();
                if (integer != null) {
                    item.getView(R.id.iv_tag1).setVisibility(View.VISIBLE);
                    item.setImageResource(R.id.iv_tag1, integer);
                } else {
                    item.getView(R.id.iv_tag1).setVisibility(View.GONE);
                    item.getView(R.id.iv_tag2).setVisibility(View.GONE);
                }
                integer = blockingQueue2.poll();
                if (integer != null) {
                    item.getView(R.id.iv_tag2).setVisibility(View.VISIBLE);
                    item.setImageResource(R.id.iv_tag2, integer);
                } else {
                    item.getView(R.id.iv_tag2).setVisibility(View.GONE);
                }
            }
        }


        if (item.getView(R.id.xav_quick_add) != null) {
            ((XAmountView) item.getView(R.id.xav_quick_add)).setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(IAmountView view, int amount, int adverseAmount) {

                }
            });
        }
        if (item.getView(R.id.iv_add_cart) != null) {
            item.getView(R.id.iv_add_cart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users who are not logged in are sent to the login page instead of seeing the
                    // popup.
                    if (Cons.isLoggedIn()) {
                        showAddCartPopup(goods);
                    } else {
                        fragment.replaceFragment(new LoginFrag(), true);
                    }
                }
            });
        }
        item.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keys and values pair up by index, telling ShoppingAct to open GoodsFrag for
                // this goods id, passed as a string.
                fragment.startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"}, new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, BZValue.stringValue(Integer.valueOf(goods.getGoods_id()))}, false);
            }
        });

        if (listener != null) {
            // Runs last, so the listener can override anything set above.
            listener.onGoodsBind(item, goods);
        }
    }

    private void showAddCartPopup(Goods goods) {
        GoodsAddCartPopup popup = new GoodsAddCartPopup(fragment.getContext(),null);
        // The goods is serialized with Gson and parsed back into a BZJson, which is the form the
        // popup takes as its argument.
        popup.setArgument(BZJson.parse(GsonBinder.toJson(goods)));
        popup.show(fragment.getRootView());
    }


}
