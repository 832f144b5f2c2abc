/*
 * Binds one Goods object onto the brand-list goods item layout. bind or inflate checks the root
 * tag and builds the binding; the constructor then pulls eleven views out of mapBindings by index
 * and schedules a full rebind. setGoods stores the item and marks it dirty, and executeBindings
 * later reads the dirty bits to decide which views to refresh. mDirtyFlags is the shared state:
 * invalidateAll and setGoods write it under the object's lock, and executeBindings reads and
 * clears it under the same lock. A new Goods therefore reaches the views only after a rebind pass
 * runs.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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
import com.yc.ycshop.mvp.bean.Iconv;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.PriceTextView;
import com.yc.ycshop.weight.TBindingAdapter;
import com.yc.ycshop.weight.XImageView;

public class BrandlistGoodsItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Null, so the constructor passes no id-to-index map to mapBindings and every slot comes from
     * the tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final View allBg;

    @NonNull
    public final XImageView ivImg;

    @NonNull
    private final AutoConstraintLayout rootLayout;

    @NonNull
    private final TextView tvBadge;

    @NonNull
    private final ImageView ivSecondKill;

    @NonNull
    private final ImageView ivHot;

    @NonNull
    private final ImageView ivNew;

    @NonNull
    private final TextView tvSku;

    @NonNull
    public final View topBg;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final PriceTextView tvPrice;

    @Nullable
    private Goods mGoods;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x2. Bit 0x1 means goods changed and 0x2 means full
     * invalidation; the 0x3 mask in executeBindings accepts either.
     */
    private long mDirtyFlags = -1L;
    public BrandlistGoodsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 10 must match the casts below: slot 0 is the root, 1 is the image and 10 is
        // the badge; a mismatch fails with a ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.allBg = (View) bindings[8];
        // Clears the tag mapBindings used to find this view so that it carries no binding marker
        // afterwards; each tagged view below gets the same treatment.
        this.allBg.setTag(null);
        this.ivImg = (XImageView) bindings[1];
        this.ivImg.setTag(null);
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBadge = (TextView) bindings[10];
        this.tvBadge.setTag(null);
        this.ivSecondKill = (ImageView) bindings[2];
        this.ivSecondKill.setTag(null);
        this.ivHot = (ImageView) bindings[3];
        this.ivHot.setTag(null);
        this.ivNew = (ImageView) bindings[4];
        this.ivNew.setTag(null);
        this.tvSku = (TextView) bindings[7];
        this.tvSku.setTag(null);
        this.topBg = (View) bindings[9];
        this.topBg.setTag(null);
        this.tvName = (TextView) bindings[5];
        this.tvName.setTag(null);
        this.tvPrice = (PriceTextView) bindings[6];
        this.tvPrice.setTag(null);
        setRootTag(root);
        // Schedules the first pass so that both the goods-dependent values and the fixed
        // backgrounds are applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, yet goods views still refresh because 0x2 & 0x3 = 2 is non-zero
                // in executeBindings; the fixed backgrounds are gated on 0x2 alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 6 is the goods variable, the same id passed to notifyPropertyChanged in setGoods;
            // any other id returns false and changes nothing.
            case 6 :
                setGoods((Goods) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setGoods(@Nullable Goods goods) {
        // The field is written outside the lock; only the flag update is synchronized, and the
        // value is read at the next executeBindings.
        this.mGoods = goods;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so a full invalidation is not lost when
            // goods arrive before the pass runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public Goods getGoods() {
        return mGoods;
    }

    /**
     * The binding was built with zero observable fields, so no field change ever asks for a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear together under the lock, so a setGoods that arrives during this pass
        // sets a fresh bit and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int finalflagVisibility = 0;
        boolean goodsIconvIsNull = false;
        String goodsSkuName = null;
        String tvPriceText = null;
        String goodsPrice = null;
        Goods goods = mGoods;
        String tvSkuText = null;
        String goodsGoodsName = null;
        boolean goodsFinalflag = false;
        Iconv goodsIconv = null;
        String goodsImage = null;
        int tvSkuVisibility = 0;

        // Runs for a goods change (0x1) or a full invalidation (0x2). With null goods every value
        // below stays null or false.
        if ((dirtyFlags & 0x3L) != 0) {
            if (goods != null) {
                goodsSkuName = goods.getSku_name();
                goodsPrice = goods.getPrice();
                goodsGoodsName = goods.getGoods_name();
                goodsFinalflag = goods.isFinalflag();
                goodsIconv = goods.getIconv();
                goodsImage = goods.getImage();
            }
            // String concatenation turns a null sku name into the text "null". The view is hidden
            // in that case by tvSkuVisibility.
            tvSkuText = tvSku.getResources().getString(R.string.bias) + goodsSkuName;
            boolean goodsSkuNameIsNull = goodsSkuName == null;
            // A null price is appended as the text "null" after the unit string; unlike the sku,
            // it is never hidden.
            tvPriceText = tvPrice.getResources().getString(R.string.price_unit) + goodsPrice;
            goodsIconvIsNull = goodsIconv == null;

            // record which branches of the visibility expressions are taken
            if (goodsSkuNameIsNull) {
                dirtyFlags |= 0x20000L;
            }
            else {
                dirtyFlags |= 0x10000L;
            }
            if (goodsFinalflag) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
            // Only the non-null branch sets 0x10, 0x400 and 0x1000, which are the bits that enable
            // the three icon lookups below. A null Iconv skips them all.
            if (goodsIconvIsNull) {
                dirtyFlags |= 0x20L | 0x800L | 0x2000L;
            }
            else {
                dirtyFlags |= 0x10L | 0x400L | 0x1000L;
            }
            tvSkuVisibility = goodsSkuNameIsNull ? View.GONE : View.VISIBLE;
            // finalflagVisibility is shared by allBg, tvBadge and topBg, so these three views
            // appear or disappear together.
            finalflagVisibility = goodsFinalflag ? View.VISIBLE : View.GONE;
        }

        int goodsIconvIsHotVisibility = 0;
        // Only the value 1 shows the hot icon. For example, is_hot 1 gives VISIBLE, while 0 or 2
        // gives GONE.
        if ((dirtyFlags & 0x1000L) != 0) {
            boolean goodsIconvIsHot = (goodsIconv != null ? goodsIconv.getIs_hot() : 0) == 1;
            if (goodsIconvIsHot) {
                dirtyFlags |= 0x80L;
            }
            else {
                dirtyFlags |= 0x40L;
            }
            goodsIconvIsHotVisibility = goodsIconvIsHot ? View.VISIBLE : View.GONE;
        }

        int goodsIconvIsNewVisibility = 0;
        if ((dirtyFlags & 0x400L) != 0) {
            // Same rule as the hot icon: only is_new equal to 1 makes the new icon visible.
            boolean goodsIconvIsNew = (goodsIconv != null ? goodsIconv.getIs_new() : 0) == 1;
            if (goodsIconvIsNew) {
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
            goodsIconvIsNewVisibility = goodsIconvIsNew ? View.VISIBLE : View.GONE;
        }

        int ivSecondKillVisibility = 0;
        if ((dirtyFlags & 0x10L) != 0) {
            // Only second_kill equal to 1 makes this icon visible.
            boolean goodsIconvSecondKill = (goodsIconv != null ? goodsIconv.getSecond_kill() : 0) == 1;
            if (goodsIconvSecondKill) {
                dirtyFlags |= 0x8000L;
            }
            else {
                dirtyFlags |= 0x4000L;
            }
            ivSecondKillVisibility = goodsIconvSecondKill ? View.VISIBLE : View.GONE;
        }

        int ivHotVisibility;
        int ivNewVisibility;
        // A null Iconv forces all three icons to GONE. Otherwise each icon takes the value
        // computed above; the defaults of 0 are never applied because the same mask guards the
        // setters.
        if ((dirtyFlags & 0x3L) != 0) {
            if (goodsIconvIsNull) {
                ivSecondKillVisibility = View.GONE;
            }
            ivHotVisibility = goodsIconvIsNull ? View.GONE : goodsIconvIsHotVisibility;
            ivNewVisibility = goodsIconvIsNull ? View.GONE : goodsIconvIsNewVisibility;
        }
        else {
            ivHotVisibility = 0;
            ivNewVisibility = 0;
            ivSecondKillVisibility = 0;
        }

        // Every goods-dependent setter runs together under the 0x1/0x2 mask, so a partial update
        // of only some views never happens.
        if ((dirtyFlags & 0x3L) != 0) {
            this.allBg.setVisibility(finalflagVisibility);
            // The image URL, null when goods is null, is handed to
            // TBindingAdapter.setImageViewUrl.
            TBindingAdapter.setImageViewUrl(this.ivImg, goodsImage);
            this.tvBadge.setVisibility(finalflagVisibility);
            this.ivSecondKill.setVisibility(ivSecondKillVisibility);
            this.ivHot.setVisibility(ivHotVisibility);
            this.ivNew.setVisibility(ivNewVisibility);
            TextViewBindingAdapter.setText(this.tvSku, tvSkuText);
            this.tvSku.setVisibility(tvSkuVisibility);
            this.topBg.setVisibility(finalflagVisibility);
            TextViewBindingAdapter.setText(this.tvName, goodsGoodsName);
            TextViewBindingAdapter.setText(this.tvPrice, tvPriceText);
        }
        // Gated on 0x2 only, so setGoods never reapplies these backgrounds; they are set after
        // construction and after each invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            TBindingAdapter.setViewBackground(this.allBg, 0x7dffffff,
                12, 0, 0,
                0, 0, 0,
                0, 0, 0);
            // The root's fill color is read from a color resource at bind time, unlike the literal
            // colors passed for the other three views.
            TBindingAdapter.setViewBackground(this.rootLayout, getColorFromResource(this.rootLayout, R.color.color_ffffff),
                12, 0, 0,
                0, 0, 0,
                0, 0, 0);
            TBindingAdapter.setViewBackground(this.tvBadge, 0,
                21, 0, 0,
                0, 0, 0x7dffffff,
                1, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.topBg, 0x7d000000,
                12, 0, 0,
                0, 0, 0,
                0, 0, 0);
        }
    }

    @NonNull
    public static BrandlistGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BrandlistGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (BrandlistGoodsItemBinding) DataBindingUtil.inflate(inflater, R.layout.brandlist_goods_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BrandlistGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BrandlistGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the same tag check applies.
        return bind(inflater.inflate(R.layout.brandlist_goods_item, null, false), bindingComponent);
    }

    @NonNull
    public static BrandlistGoodsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BrandlistGoodsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly the tag "layout/brandlist_goods_item_0"; any other tag,
        // including null, throws a RuntimeException that names the tag found.
        if (!"layout/brandlist_goods_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BrandlistGoodsItemBinding(bindingComponent, view);
    }
}
