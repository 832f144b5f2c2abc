/*
 * Binds one coupon row. The setters record dirty bits under a lock and request a rebind.
 * executeBindings later takes and clears those bits. When the coupon or everything has changed, it
 * copies the coupon's three texts into the TextViews, and only a full rebind installs the row
 * click listener. The click path reads the current listener and coupon at click time, so swapping
 * them needs no redraw. Every static inflate and bind factory ends in the constructor, which maps
 * the four tagged views and schedules the first full rebind.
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
import com.yc.ycshop.mvp.coupon.shop.ShopIndexCouponAdapter;

/**
 * Binding of lay_coupon_shop_item, one coupon on the shop page: shows the coupon's amount, its
 * spend threshold and validity, and hands a click on the row to click.onCouponClick(coupon).
 * Bits: 0x1 coupon, 0x2 click, 0x4 full rebind.
 */
public class LayCouponShopItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts and no views located by id, so all four views are found through their
     * binding tags.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView couponMoney;
    @NonNull
    public final TextView spendMoney;
    @NonNull
    public final TextView time;
    // variables
    @Nullable
    private Coupon mCoupon;
    @Nullable
    private ShopIndexCouponAdapter.CouponClickListener mClick;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Starts with all bits set, but the constructor's invalidateAll narrows it to 0x4 before the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public LayCouponShopItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 is the number of tagged views: the root in slot 0, then the three TextViews in slots 1
        // to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.couponMoney = (TextView) bindings[1];
        this.couponMoney.setTag(null);
        this.spendMoney = (TextView) bindings[2];
        this.spendMoney.setTag(null);
        this.time = (TextView) bindings[3];
        this.time.setTag(null);
        // Links the root view back to this binding, so DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // Source id 1 comes back as sourceId in _internalCallbackOnClick; with only one callback,
        // that method does not check it.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with the full-rebind bit, which both fills the texts and sets
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them in, because 0x4 alone makes executeBindings
            // take both of its branches.
            mDirtyFlags = 0x4L;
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
        // 5 and 4 are the variable ids for coupon and click; each setter passes the same number to
        // notifyPropertyChanged.
        if (5 == variableId) {
            setCoupon((Coupon) variable);
        }
        else if (4 == variableId) {
            setClick((ShopIndexCouponAdapter.CouponClickListener) variable);
        }
        else {
            // An unknown id returns false, telling the caller the variable does not belong to this
            // layout.
            variableSet = false;
        }
        return variableSet;
    }

    public void setCoupon(@Nullable Coupon Coupon) {
        // The field is written before the bit is set under the lock, so a pass that sees the bit
        // also sees the new coupon.
        this.mCoupon = Coupon;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // Schedules a pass rather than running one, so several setter calls in a row are handled
        // by one executeBindings.
        super.requestRebind();
    }
    @Nullable
    public Coupon getCoupon() {
        return mCoupon;
    }

    /**
     * The listener is read only when a click happens, so changing it redraws nothing.
     */
    public void setClick(@Nullable ShopIndexCouponAdapter.CouponClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public ShopIndexCouponAdapter.CouponClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Coupon and listener are plain fields, not observables, so no field change triggers a
        // rebind; after editing a coupon, call setCoupon again to redraw it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Coupon coupon = mCoupon;
        java.lang.String couponCouponMoney = null;
        java.lang.String couponSpendMoney = null;
        java.lang.String couponData = null;

        // 0x5 is coupon (0x1) or full rebind (0x4); a null coupon clears the texts.
        if ((dirtyFlags & 0x5L) != 0) {
            if (coupon != null) {
                // read coupon.coupon_money
                couponCouponMoney = coupon.getCoupon_money();
                // read coupon.spend_money
                couponSpendMoney = coupon.getSpend_money();
                // read coupon.data
                couponData = coupon.getData();
            }
            TextViewBindingAdapter.setText(this.couponMoney, couponCouponMoney);
            TextViewBindingAdapter.setText(this.spendMoney, couponSpendMoney);
            TextViewBindingAdapter.setText(this.time, couponData);
        }
        // Only the full-rebind bit attaches the listener; later full rebinds reuse the same
        // mCallback1 instance.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // Read once into locals, so the null checks and the call use the same objects.
        ShopIndexCouponAdapter.CouponClickListener click = mClick;
        Coupon coupon = mCoupon;
        // Dropped unless both a listener and a coupon are bound.
        if (click != null && coupon != null) {
            click.onCouponClick(coupon);
        }
    }

    @NonNull
    public static LayCouponShopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; the four-argument form lets a caller pass its own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayCouponShopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and, through its root tag, creates this binding
        // class.
        return DataBindingUtil.<LayCouponShopItemBinding>inflate(inflater, R.layout.lay_coupon_shop_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayCouponShopItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayCouponShopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no container layout params are applied; bind then checks
        // the root tag.
        return bind(inflater.inflate(R.layout.lay_coupon_shop_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayCouponShopItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayCouponShopItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag marks the layout this binding belongs to; any other view, including an
        // untagged one, is rejected before the constructor maps it.
        if (!"layout/lay_coupon_shop_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayCouponShopItemBinding(bindingComponent, view);
    }
}
