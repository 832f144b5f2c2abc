/*
 * Binds a small coupon item layout in which the root and tvTag are found by binding tag and ivBg
 * by id. A single Coupon variable drives tvTag's text. setCoupon, or setVariable with id 5, stores
 * the coupon, sets dirty bit 0 and schedules a rebind. executeBindings then copies the coupon's
 * spend_money string into tvTag, or null when no coupon is set. Static inflate and bind methods
 * create instances after checking the root view's layout tag.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Coupon;

public class LayGoodsGoodsItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only ivBg is found by id, at slot 2; slots 0 and 1 are the tagged root and tvTag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_bg, 2);
    }
    @NonNull
    public final android.widget.ImageView ivBg;
    @NonNull
    private final com.yc.ycshop.weight.AutoConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvTag;
    /**
     * The only bound variable, and it may be null; executeBindings reads it when either dirty bit
     * is set.
     */
    @Nullable
    private Coupon mCoupon;
    // dirty flags; bit 0 is the coupon, bit 1 requests a full rebind
    private long mDirtyFlags = -1L;

    public LayGoodsGoodsItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for 3 slots, one more than the highest slot used, which is ivBg at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivBg = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (com.yc.ycshop.weight.AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTag = (android.widget.TextView) bindings[1];
        this.tvTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone is enough for a full refresh, because executeBindings tests the
                // combined mask 0x3 for every update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 5 is the only variable id handled; every other id returns false so the caller can tell
     * the variable does not belong to this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        switch(variableId) {
            case 5 :
                setCoupon((Coupon) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the value before setting the flag, so a rebind that picks up bit 0 reads the new
     * coupon. Passing null is allowed and later clears tvTag's text.
     */
    public void setCoupon(@Nullable Coupon Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with the same id 5 that setVariable uses for the coupon.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public Coupon getCoupon() {
        return mCoupon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs once per scheduled rebind, taking a snapshot of the flags and clearing them under the
     * lock before reading mCoupon.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String couponSpendMoneyGet = null;
        // Copied into a local so both blocks below work on one coupon value for the whole pass.
        com.yc.ycshop.mvp.bean.Coupon coupon = mCoupon;

        // Mask 0x3 covers both a new coupon and a full rebind. For example, after construction the
        // flags are 0x2, and 0x2 & 0x3 is not 0, so the text is set even if no coupon was ever
        // given.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no coupon the value stays null, so the text is still written below and
                // clears any earlier value.
                if (coupon != null) {
                    // read coupon.spend_money
                    couponSpendMoneyGet = coupon.getSpend_money();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // Called in the same two cases as the read above, so tvTag always shows the
                // spend_money of the latest coupon.
                TextViewBindingAdapter.setText(this.tvTag, couponSpendMoneyGet);
        }
    }
    public static LayGoodsGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayGoodsGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayGoodsGoodsItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.lay_goods_goods_item, root, attachToRoot, bindingComponent);
    }
    public static LayGoodsGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayGoodsGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lay_goods_goods_item, null, false), bindingComponent);
    }
    public static LayGoodsGoodsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The constructor runs only when the root tag matches this layout's generated tag; any other
     * tag, including null, causes a RuntimeException.
     */
    public static LayGoodsGoodsItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/lay_goods_goods_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayGoodsGoodsItemBinding(bindingComponent, view);
    }
}
