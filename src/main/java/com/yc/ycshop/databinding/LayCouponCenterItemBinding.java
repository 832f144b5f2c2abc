/*
 * Binds one Coupon to the views of the lay_coupon_center_item layout, filling five text views with
 * its money amounts, date, shop name and a range tag. The constructor maps the inflated views into
 * fixed slots, fills the public view fields and calls invalidateAll, so the first binding pass
 * fills every bound view. setCoupon and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the object's lock and copies the
 * coupon fields into the views. Views reachable only by id are exposed as fields, but the binding
 * pass never writes them.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.weight.AutoConstraintLayout;

public class LayCouponCenterItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slot in the array filled by
     * mapBindings. Slots 0 to 5 hold the root and the five bound text views, so these ids start at
     * 6.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_top, 6);
        sViewsWithIds.put(R.id.iv_ticket, 7);
        sViewsWithIds.put(R.id.content, 8);
        sViewsWithIds.put(R.id.unit, 9);
        sViewsWithIds.put(R.id.tv_coupon_id, 10);
        sViewsWithIds.put(R.id.iv_shop, 11);
        sViewsWithIds.put(R.id.iv_tag, 12);
        sViewsWithIds.put(R.id.line, 13);
        sViewsWithIds.put(R.id.tv_use, 14);
        sViewsWithIds.put(R.id.iv_go, 15);
    }

    // views
    @NonNull
    public final AutoConstraintLayout content;
    @NonNull
    public final TextView couponMoney;
    @NonNull
    public final ImageView ivGo;
    @NonNull
    public final ImageView ivShop;
    @NonNull
    public final ImageView ivTag;
    @NonNull
    public final ImageView ivTicket;
    @NonNull
    public final ImageView ivTop;
    @NonNull
    public final View line;
    @NonNull
    public final TextView spendMoney;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView tvCouponId;
    @NonNull
    public final TextView tvCouponTag;
    @NonNull
    public final TextView tvShopName;
    @NonNull
    public final TextView tvUse;
    @NonNull
    public final TextView unit;
    // variables
    @Nullable
    private Coupon mCoupon;
    // holder for stale tracking
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Root LinearLayout from slot 0, kept private. Its tag is cleared in the constructor along
     * with the tags of the bound text views.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Sets the dirty state to bit 0x2 alone. That bit still falls inside the 0x3 mask tested in
     * executeBindings, so a full pass rewrites every bound text even when the coupon has not
     * changed.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings clears the flags, and again after
     * each setCoupon or invalidateAll until the next pass runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 5 is the coupon, and any other id is ignored and reported with false. A value
     * for id 5 that is not a Coupon makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setCoupon((Coupon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the coupon before setting bit 0x1, so the pass scheduled by requestRebind reads the
     * new value. A null coupon is accepted.
     */
    public void setCoupon(@Nullable Coupon Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public Coupon getCoupon() {
        return mCoupon;
    }

    /**
     * No observable fields are bound, so no change notification is handled and the result is
     * always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits inside the lock. A setCoupon arriving while this pass runs
     * therefore sets fresh bits and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean rangeAllCoupon = false;
        java.lang.String dataCoupon = null;
        int rangeTypeCoupon = 0;
        java.lang.String shopNameCoupon = null;
        java.lang.String rangeTagCoupon = null;
        com.yc.ycshop.mvp.bean.Coupon coupon = mCoupon;
        java.lang.String couponMoneyCoupon = null;
        java.lang.String spendMoneyCoupon = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null coupon every string stays null and range_type stays 0, so the tag
                // falls to the limited-range text.
                if (coupon != null) {
                    // read coupon.data
                    dataCoupon = coupon.getData();
                    // read coupon.range_type
                    rangeTypeCoupon = coupon.getRange_type();
                    // read coupon.shop_name
                    shopNameCoupon = coupon.getShop_name();
                    // read coupon.coupon_money
                    couponMoneyCoupon = coupon.getCoupon_money();
                    // read coupon.spend_money
                    spendMoneyCoupon = coupon.getSpend_money();
                }


                // read coupon.range_type == 1
                rangeAllCoupon = (rangeTypeCoupon) == (1);
            // Example: range_type 1 gives coupon_range_all for tvCouponTag, while range_type 2,
            // range_type 0 or a missing coupon gives coupon_range_limit.
            if((dirtyFlags & 0x3L) != 0) {
                if(rangeAllCoupon) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read coupon.range_type == 1 ? @string/coupon_range_all : @string/coupon_range_limit
                rangeTagCoupon = ((rangeAllCoupon) ? (tvCouponTag.getResources().getString(R.string.coupon_range_all)) : (tvCouponTag.getResources().getString(R.string.coupon_range_limit)));
        }

        // All five texts are written together whenever either dirty bit is set. tvCouponId, tvUse
        // and the image views are not touched here.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.couponMoney, couponMoneyCoupon);
            TextViewBindingAdapter.setText(this.spendMoney, spendMoneyCoupon);
            TextViewBindingAdapter.setText(this.time, dataCoupon);
            TextViewBindingAdapter.setText(this.tvCouponTag, rangeTagCoupon);
            TextViewBindingAdapter.setText(this.tvShopName, shopNameCoupon);
        }
    }
    /**
     * Uses the default binding component. DataBindingUtil inflates and binds the layout, attaching
     * it to root only when attachToRoot is true.
     */
    @NonNull
    public static LayCouponCenterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayCouponCenterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayCouponCenterItemBinding>inflate(inflater, R.layout.lay_coupon_center_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayCouponCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root gets no layout params from a container, then hands the
     * view to bind for the tag check.
     */
    @NonNull
    public static LayCouponCenterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lay_coupon_center_item, null, false), bindingComponent);
    }
    @NonNull
    public static LayCouponCenterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag equals this layout's expected tag string; any other tag,
     * including null, throws RuntimeException.
     */
    @NonNull
    public static LayCouponCenterItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/lay_coupon_center_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayCouponCenterItemBinding(bindingComponent, view);
    }
    /**
     * Passes 0 observable fields to the superclass and asks mapBindings for 16 slots, which
     * matches the indexes 0 to 15 used below. The tags of bound views are cleared after mapping,
     * and the call to invalidateAll at the end makes the first pass fill everything.
     */
    public LayCouponCenterItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.content = (AutoConstraintLayout) bindings[8];
        this.couponMoney = (TextView) bindings[1];
        this.couponMoney.setTag(null);
        this.ivGo = (ImageView) bindings[15];
        this.ivShop = (ImageView) bindings[11];
        this.ivTag = (ImageView) bindings[12];
        this.ivTicket = (ImageView) bindings[7];
        this.ivTop = (ImageView) bindings[6];
        this.line = (View) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spendMoney = (TextView) bindings[2];
        this.spendMoney.setTag(null);
        this.time = (TextView) bindings[5];
        this.time.setTag(null);
        this.tvCouponId = (TextView) bindings[10];
        this.tvCouponTag = (TextView) bindings[4];
        this.tvCouponTag.setTag(null);
        this.tvShopName = (TextView) bindings[3];
        this.tvShopName.setTag(null);
        this.tvUse = (TextView) bindings[14];
        this.unit = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

}
