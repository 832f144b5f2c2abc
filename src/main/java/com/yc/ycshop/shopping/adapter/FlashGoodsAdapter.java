/*
 * Binds Goods items into the lay_indexfrag_item_flash layout: the name, the flash-sale price, the
 * regular goods price, the image, and a tag on the image. Holders are made after AutoUtils runs on
 * the parent and are built as XViewHolder, which lets convert cast both the holder and the item.
 * Every item added must be a Goods, or the cast in convert fails.
 */
package com.yc.ycshop.shopping.adapter;

import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.ImageLoader;
import com.yc.ycshop.utils.XViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

public class FlashGoodsAdapter extends BaseQuickAdapter {

    public FlashGoodsAdapter() {
        super(R.layout.lay_indexfrag_item_flash);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Goes through createAutoViewHolder so that AutoUtils.auto runs on the parent before each
        // holder is created.
        return createAutoViewHolder(parent, viewType);
    }

    /**
     * The cast to XViewHolder holds because the base creation path ends in createBaseViewHolder
     * below.
     */
    protected XViewHolder createAutoViewHolder(ViewGroup parent, int viewType) {
        AutoUtils.auto(parent);
        return (XViewHolder) super.onCreateDefViewHolder(parent, viewType);
    }

    // The adapter is raw, so its rows are made XViewHolders here, as the casts need.
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new XViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindFlashGoods((XViewHolder) helper, (Goods) item);
    }

    protected void bindFlashGoods(XViewHolder holder, Goods goods) {

        holder.setText(R.id.class_name, goods.getGoods_name());

        // The flash-sale price goes into class_desc and the regular goods_price into tv_old_price,
        // each with an empty second argument.
        AppUtils.setPrice(goods.getFlashsale_price(), "", (TextView) holder.getView(R.id.class_desc));

        AppUtils.setPrice((Object) goods.getGoods_price(), (Object) "", (TextView)
            holder.getView(R.id.tv_old_price));

        ImageLoader.loadImage(goods.getImage(), (ImageView) holder.getView(R.id.class_img));

        // Passes the same fixed value 5 for every item.
        holder.setGoodsTags(R.id.class_img, Integer.valueOf(5));

    }
}
