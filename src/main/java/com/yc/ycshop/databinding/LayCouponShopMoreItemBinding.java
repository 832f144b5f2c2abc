/*
 * Binds a Coupon to the row views of lay_coupon_shop_more_item. setCoupon stores the coupon and
 * sets flag 0x1, invalidateAll sets 0x2, and both ask for a rebind. executeBindings then takes and
 * clears the flags under the object's lock and writes only the views those flags cover. The static
 * inflate and bind methods build the binding. Its constructor maps the layout's eight views and
 * ends with invalidateAll, so the first pass draws everything.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.TBindingAdapter;

/**
 * Binding of lay_coupon_shop_more_item, a row of the shop coupon dialog; same views and texts as
 * lay_coupon_goods_more_item. Binds a Coupon to the more-coupons item layout. Bit 0x1 marks a coupon change and bit 0x2 a full
 * rebind. The mask 0x3 refreshes the five texts, while 0x2 alone redraws the two fixed
 * backgrounds.
 */
public class LayCouponShopMoreItemBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings finds all eight views from the layout's own
     * tags and ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // tv_receive has no binding expression, so it is found by id and put in slot 7 of the
        // eight-slot array the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_receive, 7);
    }

    // views
    @NonNull
    public final AutoConstraintLayout content;
    @NonNull
    public final TextView couponMoney;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final TextView spendMoney;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView tvCouponTag;
    @NonNull
    public final TextView tvReceive;
    // variables
    @Nullable
    private Coupon mCoupon;
    // holder for stale tracking
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than adding to them. Because 0x2 is part of the 0x3
            // mask, the next pass writes the texts as well as the two backgrounds.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true from any setCoupon or invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5, the same id setCoupon notifies, is known here. Any other id returns
        // false, so the caller can tell the variable was not taken.
        if (5 == variableId) {
            setCoupon((Coupon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. Flag 0x1 makes the next pass rewrite the five texts but leaves the
     * backgrounds alone.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setCoupon that arrives
            // during this pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean couponRangeAll = false;
        int couponRangeCoupon = 0;
        java.lang.String couponMoneyCoupon = null;
        java.lang.String couponMoneyCouponYuan = null;
        java.lang.String couponTypeTag = null;
        java.lang.String dataCoupon = null;
        java.lang.String rangeInfoCoupon = null;
        java.lang.String moneyCoupon = null;
        com.yc.ycshop.mvp.bean.Coupon coupon = mCoupon;
        java.lang.String moneyCouponSlash = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null coupon the strings stay null and the range stays 0. For example,
                // coupon_range 2 picks coupon_type_all for the tag view, while 0 or 1 picks
                // coupon_type_limit.
                if (coupon != null) {
                    // read coupon.data
                    dataCoupon = coupon.getData();
                    // read coupon.money
                    moneyCoupon = coupon.getMoney();
                    // read coupon.coupon_range
                    couponRangeCoupon = coupon.getCoupon_range();
                    // read coupon.coupon_money
                    couponMoneyCoupon = coupon.getCoupon_money();
                    // read coupon.range_info
                    rangeInfoCoupon = coupon.getRange_info();
                }


                // read coupon.money + @string/slash
                moneyCouponSlash = moneyCoupon + spendMoney.getResources().getString(R.string.slash);
                // read coupon.coupon_range == 2
                couponRangeAll = (couponRangeCoupon) == (2);
                // read coupon.coupon_money + @string/yuan
                couponMoneyCouponYuan = couponMoneyCoupon + couponMoney.getResources().getString(R.string.yuan);
            if((dirtyFlags & 0x3L) != 0) {
                if(couponRangeAll) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read coupon.coupon_range == 2 ? @string/coupon_type_all : @string/coupon_type_limit
                couponTypeTag = ((couponRangeAll) ? (mboundView3.getResources().getString(R.string.coupon_type_all)) : (mboundView3.getResources().getString(R.string.coupon_type_limit)));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // couponMoney shows coupon_money followed by the yuan string, and spendMoney shows
            // money followed by the slash string. time gets data, and tvCouponTag gets range_info.
            TextViewBindingAdapter.setText(this.couponMoney, couponMoneyCouponYuan);
            TextViewBindingAdapter.setText(this.mboundView3, couponTypeTag);
            TextViewBindingAdapter.setText(this.spendMoney, moneyCouponSlash);
            TextViewBindingAdapter.setText(this.time, dataCoupon);
            TextViewBindingAdapter.setText(this.tvCouponTag, rangeInfoCoupon);
        }
        // Only a full rebind repaints the backgrounds: content with color_dedede and the tag view
        // with color_FF8809. The other arguments to TBindingAdapter are fixed values.
        if ((dirtyFlags & 0x2L) != 0) {

            TBindingAdapter.setViewBackground(this.content, 0, 0, 0, 0, 0, 0, getColorFromResource(content, R.color.color_dedede), 1, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.mboundView3, 0, 0, 0, 0, 0, 0, getColorFromResource(mboundView3, R.color.color_FF8809), 2, 0, 0, 0);
        }
    }
    @NonNull
    public static LayCouponShopMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayCouponShopMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, builds this binding from it and, when attachToRoot
        // is set, adds the view to root.
        return DataBindingUtil.<LayCouponShopMoreItemBinding>inflate(inflater, R.layout.lay_coupon_shop_more_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayCouponShopMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayCouponShopMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, so its root gets no layout params from a
        // container.
        return bind(inflater.inflate(R.layout.lay_coupon_shop_more_item, null, false), bindingComponent);
    }
    @NonNull
    public static LayCouponShopMoreItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayCouponShopMoreItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; a view from any other layout makes bind
        // throw.
        if (!"layout/lay_coupon_shop_more_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayCouponShopMoreItemBinding(bindingComponent, view);
    }
    public LayCouponShopMoreItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root LinearLayout and slots 1 to 6 are the views with binding tags. Those
        // tags are cleared so the views no longer hold the markers.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.content = (AutoConstraintLayout) bindings[1];
        this.content.setTag(null);
        this.couponMoney = (TextView) bindings[2];
        this.couponMoney.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.spendMoney = (TextView) bindings[4];
        this.spendMoney.setTag(null);
        this.time = (TextView) bindings[6];
        this.time.setTag(null);
        this.tvCouponTag = (TextView) bindings[5];
        this.tvCouponTag.setTag(null);
        this.tvReceive = (TextView) bindings[7];
        setRootTag(root);
        // This runs last, after every view field is assigned, because the first pass it requests
        // writes to all of them.
        invalidateAll();
    }

}
