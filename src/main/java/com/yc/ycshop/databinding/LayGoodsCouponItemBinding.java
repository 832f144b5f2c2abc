/*
 * Binds one coupon row: it keeps a nullable Coupon and copies its fields into four views.
 * setCoupon stores the object, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets
 * 0x2. executeBindings acts when either bit is set: it reads the coupon once, chooses the button
 * label from its status, and writes the label, price, spending amount and date text. The other
 * four views are reached by id only and get no expressions. The static inflate and bind methods
 * create the binding and check the root's layout tag.
 */
package com.yc.ycshop.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.yc.ycshop.R;

public class LayGoodsCouponItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 5 to 8 are id-only views; slots 0 to 4 are the root and the four views that receive
    // expressions.
    sViewsWithIds.put(R.id.iv_left, 5);
    sViewsWithIds.put(R.id.unit, 6);
    sViewsWithIds.put(R.id.iv_cline, 7);
    sViewsWithIds.put(R.id.iv_right, 8);
  }
  
  // views
  @NonNull
  public final android.widget.Button get;
  @NonNull
  public final com.yc.ycshop.weight.VerticalDashView ivCline;
  @NonNull
  public final android.widget.ImageView ivLeft;
  @NonNull
  public final android.widget.ImageView ivRight;
  // variables
  @Nullable
  private com.yc.ycshop.mvp.bean.Coupon mCoupon;
  @NonNull
  private final com.yc.ycshop.weight.AutoConstraintLayout rootLayout;
  @NonNull
  public final android.widget.TextView price;
  @NonNull
  public final android.widget.TextView spendMoney;
  @NonNull
  public final android.widget.TextView time;
  @NonNull
  public final android.widget.TextView unit;

  /**
   * All bits set until the constructor's invalidateAll replaces them with 0x2.
   */
  private long mDirtyFlags = -1L;
  public LayGoodsCouponItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 9 slots: indices 0 through 8.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.get = (android.widget.Button) bindings[4];
    this.get.setTag(null);
    this.ivCline = (com.yc.ycshop.weight.VerticalDashView) bindings[7];
    this.ivLeft = (android.widget.ImageView) bindings[5];
    this.ivRight = (android.widget.ImageView) bindings[8];
    this.rootLayout = (com.yc.ycshop.weight.AutoConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.price = (android.widget.TextView) bindings[1];
    this.price.setTag(null);
    this.spendMoney = (android.widget.TextView) bindings[2];
    this.spendMoney.setTag(null);
    this.time = (android.widget.TextView) bindings[3];
    this.time.setTag(null);
    this.unit = (android.widget.TextView) bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment drops a pending 0x1 as well, which changes nothing because executeBindings
        // tests 0x3 as a whole.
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
    // Id 5 is the one setCoupon notifies with; a value of another type under this id fails the
    // cast with ClassCastException. Any other id returns false, telling the caller this layout has
    // no such variable.
    if (5 == variableId) {
      setCoupon((com.yc.ycshop.mvp.bean.Coupon) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCoupon(@Nullable com.yc.ycshop.mvp.bean.Coupon Coupon) {
    this.mCoupon = Coupon;
    synchronized(this) {
      // OR keeps a pending 0x2 from invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that the variable changed, then schedules executeBindings
    // rather than updating the views now.
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Nullable
  public com.yc.ycshop.mvp.bean.Coupon getCoupon() {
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
      mDirtyFlags = 0;
    }
    java.lang.String couponData = null;
    java.lang.String couponMoney = null;
    // Reads the field once, so a setCoupon during this pass cannot mix two coupons' values; that
    // call sets 0x1 again for the next pass.
    com.yc.ycshop.mvp.bean.Coupon coupon = mCoupon;
    java.lang.String getButtonText = null;
    java.lang.String couponCoupon_money = null;
    int couponStatus = 0;
    boolean couponStatusInt1 = false;

    if ((dirtyFlags & 0x3L) != 0) {
        // With a null coupon the strings stay null and couponStatus stays 0, so the text views are
        // cleared and the button gets the second label.
        if (coupon != null) {
          couponData = coupon.getData();
          couponMoney = coupon.getMoney();
          couponCoupon_money = coupon.getCoupon_money();
          couponStatus = coupon.getStatus();
        }

        // status 1 means the coupon can still be claimed
        couponStatusInt1 = couponStatus == 1;
        // Records which branch was taken in the local copy of the flags only; mDirtyFlags is not
        // touched.
        if ((dirtyFlags & 0x3L) != 0) {
            if(couponStatusInt1) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }

        // Example: status 1 picks the first label; status 0, 2 or a null coupon picks the second.
        getButtonText = couponStatusInt1 ? "\u7acb\u5373\u9886\u53d6" : "\u5df2\u9886\u53d6";
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // TextViewBindingAdapter.setText skips the update when the new text equals the current
        // one, so rebinding the same coupon does not re-lay out the row.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.get, getButtonText);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.price, couponCoupon_money);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.spendMoney, couponMoney);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.time, couponData);
    }
  }
  @NonNull
  public static LayGoodsCouponItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayGoodsCouponItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<LayGoodsCouponItemBinding>inflate(inflater, com.yc.ycshop.R.layout.lay_goods_coupon_item, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static LayGoodsCouponItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayGoodsCouponItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, then validates the tag and binds through bind.
    return bind(inflater.inflate(com.yc.ycshop.R.layout.lay_goods_coupon_item, null, false), bindingComponent);
  }
  @NonNull
  public static LayGoodsCouponItemBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayGoodsCouponItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The tag is written at inflation; a view from another layout fails here with a
    // RuntimeException naming the tag found.
    if (!"layout/lay_goods_coupon_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayGoodsCouponItemBinding(bindingComponent, view);
  }
}
