/*
 * Binds one Coupon to the four text views of the lay_order_coupon_item_new layout and exposes the
 * layout's views as fields. A binding is made by inflate or bind; bind checks the root tag, and
 * the constructor casts the slots filled by mapBindings and then marks everything dirty.
 * setCoupon, or setVariable with id 5, stores the coupon and sets dirty bit 0x1. executeBindings
 * later takes the bits under the lock and clears them. It then copies coupon_desc, data,
 * coupon_range_info and coupon_title into condition, time, tvRangInfo and tvSpendMoney.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.weight.AutoConstraintLayout;

public class LayOrderCouponItemNewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // ivSelect is found by its id and put in slot 5; executeBindings never writes to it, and
        // unlike slots 0–4 its tag is not cleared.
        sViewsWithIds.put(R.id.iv_select, 5);
    }
    @NonNull
    public final android.widget.TextView condition;
    @NonNull
    public final AutoConstraintLayout content;
    @NonNull
    public final android.widget.CheckBox ivSelect;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView tvRangInfo;
    @NonNull
    public final android.widget.TextView tvSpendMoney;
    @Nullable
    private Coupon mCoupon;

    public LayOrderCouponItemNewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root content, 1–4 are the text views fed from the coupon, and 5 is
        // the id-only checkbox.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.condition = (android.widget.TextView) bindings[3];
        this.condition.setTag(null);
        this.content = (AutoConstraintLayout) bindings[0];
        this.content.setTag(null);
        this.ivSelect = (android.widget.CheckBox) bindings[5];
        this.time = (android.widget.TextView) bindings[4];
        this.time.setTag(null);
        this.tvRangInfo = (android.widget.TextView) bindings[2];
        this.tvRangInfo.setTag(null);
        this.tvSpendMoney = (android.widget.TextView) bindings[1];
        this.tvSpendMoney.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first pass, so the texts
        // are set even if setCoupon is never called; in that case all four receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 5 is the id handled for coupon; any other id is ignored and reported as false.
        if (5 == variableId) {
            setCoupon((Coupon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCoupon(@Nullable Coupon Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            // Example: if 0x2 is still pending from the constructor, the flags become 0x3;
            // executeBindings drops them to 0, and hasPendingBindings then returns false.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public Coupon getCoupon() {
        return mCoupon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so edits made inside a Coupon that is already set are
        // not shown until setCoupon or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a setCoupon that arrives while the views
            // are being updated leaves its own bit set for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String couponCouponRangeInfo = null;
        java.lang.String couponData = null;
        java.lang.String couponCouponDesc = null;
        com.yc.ycshop.mvp.bean.Coupon coupon = mCoupon;
        java.lang.String couponCouponTitle = null;

        // 0x3 covers both the coupon bit and the full-rebind bit, so either one reloads the
        // strings.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null coupon the four strings keep their null defaults and are still
                // passed to the views.
                if (coupon != null) {
                    // read coupon.coupon_range_info
                    couponCouponRangeInfo = coupon.getCoupon_range_info();
                    // read coupon.data
                    couponData = coupon.getData();
                    // read coupon.coupon_desc
                    couponCouponDesc = coupon.getCoupon_desc();
                    // read coupon.coupon_title
                    couponCouponTitle = coupon.getCoupon_title();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.condition, couponCouponDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, couponData);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRangInfo, couponCouponRangeInfo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpendMoney, couponCouponTitle);
        }
    }

    @NonNull
    public static LayOrderCouponItemNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayOrderCouponItemNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.lay_order_coupon_item_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayOrderCouponItemNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayOrderCouponItemNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.lay_order_coupon_item_new, null, false), bindingComponent);
    }

    @NonNull
    public static LayOrderCouponItemNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayOrderCouponItemNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root not tagged for this layout is rejected before any slot is cast.
        if (!"layout/lay_order_coupon_item_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayOrderCouponItemNewBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coupon
        flag 1 (0x2L): null
    flag mapping end*/
}
