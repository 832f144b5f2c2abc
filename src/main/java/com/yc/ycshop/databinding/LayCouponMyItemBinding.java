/*
 * Binds a Coupon and an int type to the lay_coupon_my_item layout. The coupon fills five texts,
 * and the type picks the card background and whether the receive view shows. Each input has its
 * own dirty bit (coupon 0x1, type 0x2), and invalidateAll sets 0x4, so executeBindings can redo
 * only the texts, only the type-driven parts, or everything. The constructor maps views into
 * eleven slots and calls invalidateAll, so the first pass fills all views and applies fixed white
 * backgrounds through TBindingAdapter. Dirty bits are read and cleared under the object's lock
 * before any view is touched.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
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

public class LayCouponMyItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * top_corner, tv_unit and bottom_corner carry no binding expression and take slots 8 to 10.
     * They come after the root and the seven bound views in slots 0 to 7.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_corner, 8);
        sViewsWithIds.put(R.id.tv_unit, 9);
        sViewsWithIds.put(R.id.bottom_corner, 10);
    }

    // views
    @NonNull
    public final View bottomCorner;
    @NonNull
    public final AutoConstraintLayout content;
    @NonNull
    public final TextView couponMoney;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView spendMoney;
    @NonNull
    public final TextView time;
    @NonNull
    public final View topCorner;
    @NonNull
    public final TextView tvCouponTag;
    @NonNull
    public final TextView tvReceive;
    @NonNull
    public final TextView tvShopName;
    @NonNull
    public final TextView tvUnit;
    // variables
    @Nullable
    private Coupon mCoupon;
    /**
     * Card state used by executeBindings. Type 1 shows the receive view, and any other value hides
     * it, choosing the used background for 2 and the overdue background otherwise.
     */
    @Nullable
    private int mType;
    // holder for stale tracking
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Bit 0x4 lies in the 0x5 coupon mask, the 0x6 type mask and the 0x4 background mask, so one
     * call refreshes every block.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * Id 5 takes a Coupon, and id 7 takes an Integer that is unboxed for setType. A null for id 7
     * throws NullPointerException, a wrong type throws ClassCastException, and any other id
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setCoupon((Coupon) variable);
        }
        else if (7 == variableId) {
            setType((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which only the 0x5 mask tests, so a new coupon rewrites the texts without
     * recomputing the background or the visibility.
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
     * Sets bit 0x2, which only the 0x6 mask tests, so changing the type leaves the texts as they
     * are.
     */
    public void setType(int type) {
        this.mType = type;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public int getType() {
        return mType;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits inside the lock, so a setter called during the pass
     * schedules another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.yc.ycshop.mvp.bean.Coupon coupon = mCoupon;
        int type = mType;
        java.lang.String shopNameCoupon = null;
        java.lang.String couponMoneyCoupon = null;
        java.lang.String sendEndTimeCoupon = null;
        java.lang.String spendMoneyCoupon = null;
        java.lang.String rangeInfoCoupon = null;
        java.lang.String rangeTagCoupon = null;

        // The range tag wraps range_info in the two bracket strings. For example, "A" becomes the
        // left bracket, "A", then the right bracket. A null range_info shows nothing between the
        // brackets.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null coupon leaves the shop name, both money texts and the time null.
                if (coupon != null) {
                    // read coupon.shop_name
                    shopNameCoupon = coupon.getShop_name();
                    // read coupon.coupon_money
                    couponMoneyCoupon = coupon.getCoupon_money();
                    // read coupon.send_end_time
                    sendEndTimeCoupon = coupon.getSend_end_time();
                    // read coupon.spend_money
                    spendMoneyCoupon = coupon.getSpend_money();
                    // read coupon.range_info
                    rangeInfoCoupon = coupon.getRange_info();
                }


                // read @string/brackets_left + coupon.range_info
                java.lang.String rangeTagLeft = tvCouponTag.getResources().getString(R.string.brackets_left) + (rangeInfoCoupon == null ? "" : rangeInfoCoupon);
                // read @string/brackets_left + coupon.range_info + @string/brackets_right
                rangeTagCoupon = rangeTagLeft + tvCouponTag.getResources().getString(R.string.brackets_right);
        }

        // These default to false and 0 and are recomputed only when the type or full-refresh bit
        // is set. They are also applied only in that case.
        boolean typeReceivable = false;
        int receiveVisibility = 0;
        if ((dirtyFlags & 0x6L) != 0) {

                // read type == 1
                typeReceivable = type == 1;
            // For type 1, the local flags gain 0x40 and 0x100; otherwise they gain 0x20 and 0x80.
            // After the constructor's invalidateAll, 0x80 comes only from here, so this block must
            // run before the drawable choice below.
            if((dirtyFlags & 0x6L) != 0) {
                if(typeReceivable) {
                        dirtyFlags |= 0x40L | 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L | 0x80L;
                }
            }
                // read type == 1 ? View.VISIBLE : View.GONE
                receiveVisibility = (typeReceivable) ? (View.VISIBLE) : (View.GONE);
        }

        Drawable drawable = null;
        // Example: type 2 picks ic_my_coupon_used, and type 0 or 3 picks ic_my_coupon_overdue.
        // Type 1 never enters this block.
        if ((dirtyFlags & 0x80L) != 0) {

                // read type == 2
                boolean typeUsed = type == 2;
            if((dirtyFlags & 0x80L) != 0) {
                if(typeUsed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read type == 2 ? @drawable/ic_my_coupon_used : @drawable/ic_my_coupon_overdue
                drawable = ((typeUsed) ? (getDrawableFromResource(content, R.drawable.ic_my_coupon_used)) : (getDrawableFromResource(content, R.drawable.ic_my_coupon_overdue)));
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // read type == 1 ? @drawable/ic_brand_coupon_dialog : the drawable above
                if (typeReceivable) {
                    drawable = getDrawableFromResource(content, R.drawable.ic_brand_coupon_dialog);
                }
        }
        else {
                // When neither the type bit nor the full-refresh bit is set, the drawable is
                // cleared. The block that applies it is then skipped as well, so the current
                // background stays.
                drawable = null;
        }

        // Background and receive visibility change together. Type 1 gives the dialog background
        // with tvReceive VISIBLE, and type 2 gives the used background with tvReceive GONE.
        if ((dirtyFlags & 0x6L) != 0) {

            ViewBindingAdapter.setBackground(this.content, drawable);
            this.tvReceive.setVisibility(receiveVisibility);
        }
        // The five texts are written whenever the coupon or full-refresh bit is set. tvUnit and
        // the corner views are not written.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.couponMoney, couponMoneyCoupon);
            TextViewBindingAdapter.setText(this.spendMoney, spendMoneyCoupon);
            TextViewBindingAdapter.setText(this.time, sendEndTimeCoupon);
            TextViewBindingAdapter.setText(this.tvCouponTag, rangeTagCoupon);
            TextViewBindingAdapter.setText(this.tvShopName, shopNameCoupon);
        }
        // Only a full refresh sets the white backgrounds of the root and tvReceive through
        // TBindingAdapter. The 10000 passed for tvReceive and the other numbers go through as they
        // stand.
        if ((dirtyFlags & 0x4L) != 0) {

            TBindingAdapter.setViewBackground(this.mboundView0, getColorFromResource(mboundView0, R.color.color_ffffff), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.tvReceive, getColorFromResource(tvReceive, R.color.color_ffffff), 10000, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }
    @NonNull
    public static LayCouponMyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and binds it, attaching it to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static LayCouponMyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayCouponMyItemBinding>inflate(inflater, R.layout.lay_coupon_my_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayCouponMyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and then goes through bind, so the tag check applies.
     */
    @NonNull
    public static LayCouponMyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lay_coupon_my_item, null, false), bindingComponent);
    }
    @NonNull
    public static LayCouponMyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not this layout's expected tag string by throwing
     * RuntimeException.
     */
    @NonNull
    public static LayCouponMyItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/lay_coupon_my_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayCouponMyItemBinding(bindingComponent, view);
    }
    /**
     * Asks mapBindings for 11 slots, indexes 0 to 10. tvReceive is bound here, so its tag is
     * cleared with those of the other bound views, and the call to invalidateAll at the end makes
     * the first pass fill everything.
     */
    public LayCouponMyItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.bottomCorner = (View) bindings[10];
        this.content = (AutoConstraintLayout) bindings[1];
        this.content.setTag(null);
        this.couponMoney = (TextView) bindings[2];
        this.couponMoney.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spendMoney = (TextView) bindings[3];
        this.spendMoney.setTag(null);
        this.time = (TextView) bindings[6];
        this.time.setTag(null);
        this.topCorner = (View) bindings[8];
        this.tvCouponTag = (TextView) bindings[5];
        this.tvCouponTag.setTag(null);
        this.tvReceive = (TextView) bindings[7];
        this.tvReceive.setTag(null);
        this.tvShopName = (TextView) bindings[4];
        this.tvShopName.setTag(null);
        this.tvUnit = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

}
