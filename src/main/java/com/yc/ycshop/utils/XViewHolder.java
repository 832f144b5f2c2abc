/*
 * Extends the adapter library's BaseViewHolder so row binders can call setters on ids that a given
 * item layout may lack. setText, setVisible, setGone and setImageResource check getView first and
 * return unchanged when it is null. The extra helpers load images through ImageLoader, set goods
 * tags and strike through old prices, and most return the holder for chaining.
 */
package com.yc.ycshop.utils;

import android.graphics.Paint;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.yc.ycshop.R;
import com.yc.ycshop.weight.GoodsImageView;

/**
 * 增强了注解的XViewHolder，可以不用每次检查空指针，防止适配器调用的时候，item下面的view被移除它,
 * 主要优化了setText,
 */

public class XViewHolder extends BaseViewHolder {
    public XViewHolder(View view) {
        super(view);
    }

    public XViewHolder setImage(@IdRes int viewId, String imgUrl) {
            ImageLoader.loadImage((ImageView) getView(viewId), imgUrl);
        return this;
    }
    @Override
    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        // Null or empty text is skipped entirely, so a recycled row keeps whatever text it showed
        // before.
        if (!TextUtils.isEmpty(value)) {
            TextView view = getView(viewId);
            if (view != null)
                ((TextView) view).setText(value);
        }
        return this;
    }

    @Override
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        return getView(viewId) == null ? this : super.setVisible(viewId, visible);
    }

    @Override
    public BaseViewHolder setGone(int viewId, boolean visible) {
        return getView(viewId) == null ? this : super.setGone(viewId, visible);
    }

    /**
     * 设置商品tag
     */
    public XViewHolder setGoodsTags(@IdRes int viewId, Integer... goodTag) {
        GoodsImageView goodsImageView = getView(viewId);
        goodsImageView.setGoodsTag(goodTag);
        return this;
    }

    /**
     * 直接设置 设置删除线的效果
     */
    public XViewHolder setOldPriceStrikethrough(@IdRes int viewId) {
        if (getView(viewId)!=null){
            TextView tvOldPrice = getView(viewId);
            // OR-ing in the flag keeps every flag the paint already has and only adds
            // strike-through.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return this;
    }
    /**
     * 同 setImage
     */
    public void setImageUrl(@IdRes int viewId, String imgUrl) {
         // Unlike setImage it returns nothing, so it cannot be chained.
         setImage(viewId,imgUrl);
    }

    @Override
    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        return getView(viewId) == null ? this : super.setImageResource(viewId, imageResId);
    }

    /** Same as setImage. */
    public XViewHolder loadImage(@IdRes int viewId, String imgUrl) {
        return setImage(viewId, imgUrl);
    }

    /** Same as setOldPriceStrikethrough. */
    public XViewHolder setStrikeThrough(@IdRes int viewId) {
        return setOldPriceStrikethrough(viewId);
    }

    /** Same as setGoodsTags. */
    public XViewHolder setTagIcons(@IdRes int viewId, Integer... goodTag) {
        return setGoodsTags(viewId, goodTag);
    }
}
