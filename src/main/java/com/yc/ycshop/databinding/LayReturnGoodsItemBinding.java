/*
 * Binds one returnable goods row to a Goods object in both directions. setGoods stores the object,
 * marks bit 0x1 and requests a rebind. executeBindings then reads name, spec, image, price, return
 * price and num from Goods and writes them to the text views, the image view and the amount view.
 * Two inverse listeners carry edits back: a num change on the amount view, or a text change in
 * tvNum, calls goods.setNum. Those listeners are attached only on a pass that sees the
 * full-invalidate bit 0x2, which the constructor sets through invalidateAll.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.weight.AmountView;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.QuickBuyAmountView;
import com.yc.ycshop.weight.TBindingAdapter;

public class LayReturnGoodsItemBinding extends ViewDataBinding {


    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;


    @NonNull
    public final QuickBuyAmountView amoutview;


    @NonNull
    public final ImageView ivGoodsImage;


    @NonNull
    private final AutoConstraintLayout mboundView0;


    @NonNull
    private final TextView mboundView8;


    @NonNull
    public final TextView tvGoodsName;


    @NonNull
    public final TextView tvNum;


    @NonNull
    public final TextView tvNumTag;


    @NonNull
    public final TextView tvPrice;


    @NonNull
    public final TextView tvPriceNum;


    @NonNull
    public final TextView tvPriceTag;


    @NonNull
    public final TextView tvSpec;


    @NonNull
    public final TextView tvSpecNum;


    @NonNull
    public final View vLine;


    /**
     * May be null. executeBindings then writes default values, and both listeners skip the
     * write-back.
     */
    @Nullable
    private Goods mGoods;

    /**
     * Fires when the amount view reports a new num and copies that num into the current Goods, not
     * into any view. It reads mGoods at call time, so it follows later setGoods calls.
     */
    private InverseBindingListener amoutviewnumAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of goods.num
            //         is goods.setNum(amoutview.getNum())
            int goodsNum = amoutview.getNum();
            // goods != null
            boolean goodsJavaLangObjectNull = false;
            // goods
            Goods goods = mGoods;



            goodsJavaLangObjectNull = (goods) != (null);
            if (goodsJavaLangObjectNull) {
                goods.setNum(goodsNum);
            }
        }
    };
    /**
     * Fires on text changes in tvNum. The text is parsed as an int, with the current num passed as
     * the second argument of parse, and the result is stored with goods.setNum.
     */
    private InverseBindingListener tvNumandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of goods.num
            //         is goods.setNum(parse(TextViewBindingAdapter.getTextString(tvNum), goods.getNum()))
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvNum);
            // goods != null
            boolean goodsJavaLangObjectNull = false;
            // goods
            Goods goods = mGoods;



            goodsJavaLangObjectNull = (goods) != (null);
            if (goodsJavaLangObjectNull) {




                // This write only reaches the Goods object. onFieldChange returns false and no
                // observer is registered, so the change does not schedule a rebind by itself.
                goods.setNum(parse(callbackArg_0, goods.getNum()));
            }
        }
    };

    /**
     * Bit 0x1 marks a new Goods and bit 0x2 a full invalidation. The starting -1 is overwritten
     * with 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.tv_spec_num, 9);
        sViewsWithIds.put(R.id.v_line, 10);
        sViewsWithIds.put(R.id.tv_num_tag, 11);
        sViewsWithIds.put(R.id.tv_price_tag, 12);
    }

    public LayReturnGoodsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 slots: the root, eight bound views and four views found by id. The casts below rely
        // on these exact indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.amoutview = (QuickBuyAmountView) bindings[5];
        this.amoutview.setTag(null);
        this.ivGoodsImage = (ImageView) bindings[1];
        this.ivGoodsImage.setTag(null);
        this.mboundView0 = (AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvGoodsName = (TextView) bindings[2];
        this.tvGoodsName.setTag(null);
        this.tvNum = (TextView) bindings[6];
        this.tvNum.setTag(null);
        this.tvNumTag = (TextView) bindings[11];
        this.tvPrice = (TextView) bindings[4];
        this.tvPrice.setTag(null);
        this.tvPriceNum = (TextView) bindings[7];
        this.tvPriceNum.setTag(null);
        this.tvPriceTag = (TextView) bindings[12];
        this.tvSpec = (TextView) bindings[3];
        this.tvSpec.setTag(null);
        this.tvSpecNum = (TextView) bindings[9];
        this.vLine = (View) bindings[10];
        setRootTag(root);
        // Sets only 0x2, but the pass tests 0x3, so a full invalidation both refreshes the texts
        // and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6: id of the "goods" variable
        if (6 == variableId) {
            setGoods((Goods) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGoods(@Nullable Goods Goods) {
        this.mGoods = Goods;
        // ORs the bit in, so any full invalidation already pending is kept.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 6 is the goods variable id, the same one setVariable dispatches on.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public Goods getGoods() {
        return mGoods;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // goods.return_price
        java.lang.String goodsReturnPrice = null;
        // goods.price
        java.lang.String goodsPrice = null;
        // Read outside the lock. A setGoods that lands after this read sets its bit after the
        // field, so the next pass picks it up.
        com.yc.ycshop.mvp.bean.Goods goods = mGoods;
        java.lang.String mboundView8Text = null;
        // goods.goods_spec_format
        java.lang.String goodsGoodsSpecFormat = null;
        // goods.goods_name
        java.lang.String goodsGoodsName = null;
        java.lang.String tvNumText = null;
        // goods.image
        java.lang.String goodsImage = null;
        // goods.num
        int goodsNum = 0;
        java.lang.String tvPriceNumText = null;

        // 0x3 matches either a new Goods (0x1) or a full invalidation (0x2). For example, setGoods
        // alone leaves 0x1, and 0x1 & 0x3 = 0x1, so the values are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
                // With goods null, every string stays null and goodsNum stays 0. tvNum then shows
                // "0", and the concatenations below append the word "null" after each resource
                // prefix.
                if (goods != null) {
                    // read goods.return_price
                    goodsReturnPrice = goods.getReturnPrice();
                    // read goods.price
                    goodsPrice = goods.getPrice();
                    // read goods.goods_spec_format
                    goodsGoodsSpecFormat = goods.getGoods_spec_format();
                    // read goods.goods_name
                    goodsGoodsName = goods.getGoods_name();
                    // read goods.image
                    goodsImage = goods.getImage();
                    // read goods.num
                    goodsNum = goods.getNum();
                }


                // Text for the unnamed view in slot 8: the return_m_price resource followed by the
                // return price.
                mboundView8Text = mboundView8.getResources().getString(R.string.return_m_price) + goodsReturnPrice;
                java.lang.String priceText = tvPriceNum.getResources().getString(R.string.return_goods_price) + goodsPrice;
                tvNumText = "" + goodsNum;
                // Built from five parts in order: the price text, return_goods_price2, the num and
                // jian. For example, price "12.00" and num 3 give return_goods_price + "12.00" +
                // return_goods_price2 + "3" + jian.
                tvPriceNumText = priceText + tvPriceNum.getResources().getString(R.string.return_goods_price2)
                        + goodsNum + tvPriceNum.getResources().getString(R.string.jian);
        }
        // Uses the same mask as the block above, so the views are written only when their values
        // were just computed.
        if ((dirtyFlags & 0x3L) != 0) {

            // On the first pass the listeners are not yet attached when these views are written,
            // because the 0x2 block runs after this one.
            this.amoutview.setNum(goodsNum);
            TBindingAdapter.setImageViewUrl(this.ivGoodsImage, goodsImage);
            TextViewBindingAdapter.setText(this.mboundView8, mboundView8Text);
            TextViewBindingAdapter.setText(this.tvGoodsName, goodsGoodsName);
            TextViewBindingAdapter.setText(this.tvNum, tvNumText);
            // tvPrice gets the raw price, while tvPriceNum gets the composed string.
            TextViewBindingAdapter.setText(this.tvPrice, goodsPrice);
            TextViewBindingAdapter.setText(this.tvPriceNum, tvPriceNumText);
            TextViewBindingAdapter.setText(this.tvSpec, goodsGoodsSpecFormat);
        }
        // Only a full invalidation attaches the listeners, so setGoods does not register them
        // again. They stay attached and read mGoods whenever they fire.
        if ((dirtyFlags & 0x2L) != 0) {

            AmountView.setNumChangedListener(this.amoutview, amoutviewnumAttrChanged);
            // Only the after-change path is supplied, as an InverseBindingListener; the three
            // plain callbacks are null.
            TextViewBindingAdapter.setTextWatcher(this.tvNum, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, tvNumandroidTextAttrChanged);
        }
    }

    @NonNull
    public static LayReturnGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayReturnGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the root's tag is checked in bind before the binding is built.
        return bind(inflater.inflate(R.layout.lay_return_goods_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayReturnGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayReturnGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayReturnGoodsItemBinding>inflate(inflater, R.layout.lay_return_goods_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayReturnGoodsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayReturnGoodsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws on a null or different tag, so only a view inflated from this row layout is
        // accepted.
        if (!"layout/lay_return_goods_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayReturnGoodsItemBinding(bindingComponent, view);
    }
}
