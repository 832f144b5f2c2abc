/*
 * Binds one coupon row: a single Coupon variable supplies five strings that are written into five
 * text views. setCoupon stores the coupon, sets dirty bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings runs on either bit, reading the coupon's fields and
 * writing all five texts together. The CheckBox and the unit label are exposed but never touched
 * by the binding, so callers drive them. Instances come from the inflate overloads or from bind
 * after its layout-tag check.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.weight.AutoConstraintLayout;

public class LayOrderCouponItemBinding extends ViewDataBinding {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();
        static {
            // These two views have ids but no binding expressions, so they sit in slots 6 and 7,
            // after the six tagged views, and executeBindings leaves them alone.
            sViewsWithIds.put(R.id.tv_unit, 6);
            sViewsWithIds.put(R.id.iv_select, 7);
        }
        // views
        @NonNull
        public final AutoConstraintLayout content;
        @NonNull
        public final TextView couponMoney;
        @NonNull
        public final CheckBox ivSelect;
        @NonNull
        public final TextView spendMoney;
        @NonNull
        public final TextView time;
        @NonNull
        public final TextView tvCouponDes;
        @NonNull
        public final TextView tvCouponTag;
        @NonNull
        public final TextView tvUnit;
        // variables
        private Coupon mCoupon;
        /**
         * Bits: 0x1 coupon changed, 0x2 full refresh; every access takes the object's lock, and
         * the constructor's invalidateAll replaces the initial -1.
         */
        private long mDirtyFlags = -1L;

        public LayOrderCouponItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            super(bindingComponent, root, 0);
            // Collects 8 views by slot in one pass; each cast relies on the layout's view type at
            // that slot.
            final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
            this.content = (AutoConstraintLayout) bindings[0];
            this.content.setTag(null);
            this.couponMoney = (TextView) bindings[1];
            this.couponMoney.setTag(null);
            this.ivSelect = (CheckBox) bindings[7];
            this.spendMoney = (TextView) bindings[2];
            this.spendMoney.setTag(null);
            this.time = (TextView) bindings[5];
            this.time.setTag(null);
            this.tvCouponDes = (TextView) bindings[3];
            this.tvCouponDes.setTag(null);
            this.tvCouponTag = (TextView) bindings[4];
            this.tvCouponTag.setTag(null);
            this.tvUnit = (TextView) bindings[6];
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Sets only the full-refresh bit 0x2, dropping any pending 0x1;
                    // executeBindings tests the mask 0x3, which covers both, so nothing is missed.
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
            // Only id 5 (coupon) is known here; any other id returns false.
            if (5 == variableId) {
                // A value that is not a Coupon throws ClassCastException; null is accepted and
                // blanks the row's texts.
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
                // ORed in, so repeated setCoupon calls before the pending rebind lead to one pass
                // that uses the latest coupon.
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
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                // Snapshot and clear under the lock, so a setCoupon call during this pass
                // schedules a new pass instead of being lost.
                mDirtyFlags = 0;
            }
            com.yc.ycshop.mvp.bean.Coupon coupon = mCoupon;
            java.lang.String couponCouponRangeInfo = null;
            java.lang.String couponData = null;
            java.lang.String couponCouponDesc = null;
            java.lang.String couponCouponMoney = null;
            java.lang.String couponCouponTitle = null;
            java.lang.String couponTvCouponTagAndroidResourcesGetStringRBracketsLeftCouponCouponDescTvCouponTagAndroidResourcesGetStringRBracketsRight = null;



            // Both bits lead to the same work, because every text depends only on the coupon; the
            // reads and the writes use the same 0x3 mask.
            if ((dirtyFlags & 0x3L) != 0) {


                                // A null coupon skips all reads and leaves every string null.
                                if (coupon != null) {
                                        // read coupon.coupon_range_info
                                        couponCouponRangeInfo = coupon.getCoupon_range_info();
                                        // read coupon.data
                                        couponData = coupon.getData();
                                        // read coupon.coupon_desc
                                        couponCouponDesc = coupon.getCoupon_desc();
                                        // read coupon.coupon_money
                                        couponCouponMoney = coupon.getCoupon_money();
                                        // read coupon.coupon_title
                                        couponCouponTitle = coupon.getCoupon_title();
                                }


                                // val tvCouponTag = tvCouponTag.resources.getString(R.string.brackets_left)+coupon!!.coupon_desc+tvCouponTag.resources.getString(R.string.brackets_right)
                    // read tvCouponTag.resources.getString(R.string.brackets_left)+coupon!!.coupon_desc
                    couponTvCouponTagAndroidResourcesGetStringRBracketsLeftCouponCouponDescTvCouponTagAndroidResourcesGetStringRBracketsRight = (tvCouponTag.getResources().getString(R.string.brackets_left)) + (couponCouponDesc);
                    // Wraps coupon_desc in the brackets_left and brackets_right string resources.
                    // Example: a desc of "A" becomes left + "A" + right. Java's + turns a null
                    // desc into the text "null", so a null coupon or desc still shows brackets
                    // around "null".
                    couponTvCouponTagAndroidResourcesGetStringRBracketsLeftCouponCouponDescTvCouponTagAndroidResourcesGetStringRBracketsRight = (couponTvCouponTagAndroidResourcesGetStringRBracketsLeftCouponCouponDescTvCouponTagAndroidResourcesGetStringRBracketsRight) + (tvCouponTag.getResources().getString(R.string.brackets_right));
            }
            if ((dirtyFlags & 0x3L) != 0) {

                // coupon_money goes to couponMoney, coupon_range_info to spendMoney, data to time
                // and coupon_title to tvCouponDes; a null string leaves that view empty.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.couponMoney, couponCouponMoney);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.spendMoney, couponCouponRangeInfo);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.time, couponData);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCouponDes, couponCouponTitle);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCouponTag, couponTvCouponTagAndroidResourcesGetStringRBracketsLeftCouponCouponDescTvCouponTagAndroidResourcesGetStringRBracketsRight);
            }
    }
    @NonNull
        public static LayOrderCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static LayOrderCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // Inflates the coupon row layout through DataBindingUtil; with attachToRoot false, the
            // parent only supplies layout params.
            return (LayOrderCouponItemBinding)DataBindingUtil.<LayOrderCouponItemBinding>inflate(inflater, com.yc.ycshop.R.layout.lay_order_coupon_item, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static LayOrderCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static LayOrderCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflated with no parent and handed to bind, so the layout-tag check still runs.
            return bind(inflater.inflate(com.yc.ycshop.R.layout.lay_order_coupon_item, null, false), bindingComponent);
        }
        @NonNull
        public static LayOrderCouponItemBinding bind(@NonNull View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static LayOrderCouponItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
            // A root whose tag is not this layout's tag, or that has no tag, raises a
            // RuntimeException naming the tag it found.
            if (!"layout/lay_order_coupon_item_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new LayOrderCouponItemBinding(bindingComponent, view);
        }
    /* flag mapping
        flag 0 (0x1L): coupon
        flag 1 (0x2L): null
    flag mapping end*/
}
