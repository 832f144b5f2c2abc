/*
 * Binds the views of the forget-password layout to typed fields and paints backgrounds on five
 * container views through TBindingAdapter.setViewBackground. The constructor asks mapBindings to
 * walk the inflated tree into a 30-slot array, casts each slot into a field, and clears the tags
 * on the views that receive expressions. The layout declares no variables, so the only dirty state
 * is one invalidate bit. invalidateAll sets that bit, requestRebind schedules executeBindings, and
 * executeBindings applies the backgrounds and clears the flags. The static inflate and bind
 * methods are the entry points, and bind rejects a view whose tag does not name this layout.
 */
package com.yc.ycshop.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.yc.ycshop.R;

public class LayForgetPwdNBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  static {
    // Maps each android:id to its slot in the bindings array for views found by id rather than by
    // binding tag; slots 6 to 29 come from here, while slots 0 to 5 are the tagged views that
    // receive expressions.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.iv_back, 7);
    sViewsWithIds.put(R.id.v_content_bg, 8);
    sViewsWithIds.put(R.id.iv_head, 9);
    sViewsWithIds.put(R.id.tv_name, 10);
    sViewsWithIds.put(R.id.iv_phone, 11);
    sViewsWithIds.put(R.id.et_account, 12);
    sViewsWithIds.put(R.id.tv_phone_tips, 13);
    sViewsWithIds.put(R.id.iv_phone_tips, 14);
    sViewsWithIds.put(R.id.iv_code, 15);
    sViewsWithIds.put(R.id.et_verify, 16);
    sViewsWithIds.put(R.id.tv_verify, 17);
    sViewsWithIds.put(R.id.iv_pwd, 18);
    sViewsWithIds.put(R.id.et_pwd, 19);
    sViewsWithIds.put(R.id.tv_pwd_rule, 20);
    sViewsWithIds.put(R.id.ll_pwd_strength, 21);
    sViewsWithIds.put(R.id.tv_pwd_strength, 22);
    sViewsWithIds.put(R.id.v_pwd_strength_1, 23);
    sViewsWithIds.put(R.id.v_pwd_strength_2, 24);
    sViewsWithIds.put(R.id.v_pwd_strength_3, 25);
    sViewsWithIds.put(R.id.iv_pwd2, 26);
    sViewsWithIds.put(R.id.et_pwd2, 27);
    sViewsWithIds.put(R.id.tv_submit, 28);
    sViewsWithIds.put(R.id.v_bottom, 29);
  }
  
  // views
  @NonNull
  public final android.widget.EditText etAccount;
  @NonNull
  public final com.yc.ycshop.weight.XEditText etPwd;
  @NonNull
  public final com.yc.ycshop.weight.XEditText etPwd2;
  @NonNull
  public final android.widget.EditText etVerify;
  @NonNull
  public final android.widget.ImageView ivBack;
  @NonNull
  public final android.widget.ImageView ivCode;
  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView ivHead;
  @NonNull
  public final android.widget.ImageView ivPhone;
  @NonNull
  public final android.widget.ImageView ivPhoneTips;
  @NonNull
  public final android.widget.ImageView ivPwd;
  @NonNull
  public final android.widget.ImageView ivPwd2;
  @NonNull
  public final android.widget.LinearLayout llCode;
  @NonNull
  public final android.widget.LinearLayout llPhone;
  @NonNull
  public final android.widget.LinearLayout llPwd;
  @NonNull
  public final android.widget.LinearLayout llPwd2;
  @NonNull
  public final android.widget.LinearLayout llPwdStrength;
  @NonNull
  private final com.yc.ycshop.weight.AutoConstraintLayout rootLayout;
  @NonNull
  private final android.view.View backgroundView;
  @NonNull
  public final com.yc.ycshop.weight.ToolBar toolbar;
  @NonNull
  public final android.widget.TextView tvName;
  @NonNull
  public final android.widget.TextView tvPhoneTips;
  @NonNull
  public final android.widget.TextView tvPwdRule;
  @NonNull
  public final android.widget.TextView tvPwdStrength;
  @NonNull
  public final android.widget.TextView tvSubmit;
  @NonNull
  public final android.widget.TextView tvVerify;
  @NonNull
  public final android.view.View vBottom;
  @NonNull
  public final android.view.View vContentBg;
  @NonNull
  public final android.view.View vPwdStrength1;
  @NonNull
  public final android.view.View vPwdStrength2;
  @NonNull
  public final android.view.View vPwdStrength3;

  /**
   * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
   * invalidateAll narrows it to 0x1; bit 0x1 is the only one this class reads.
   */
  private long mDirtyFlags = -1L;
  public LayForgetPwdNBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 30 is the total slot count: the highest index, 29, plus one.
    final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
    this.etAccount = (android.widget.EditText) bindings[12];
    this.etPwd = (com.yc.ycshop.weight.XEditText) bindings[19];
    this.etPwd2 = (com.yc.ycshop.weight.XEditText) bindings[27];
    this.etVerify = (android.widget.EditText) bindings[16];
    this.ivBack = (android.widget.ImageView) bindings[7];
    this.ivCode = (android.widget.ImageView) bindings[15];
    this.ivHead = (de.hdodenhof.circleimageview.CircleImageView) bindings[9];
    this.ivPhone = (android.widget.ImageView) bindings[11];
    this.ivPhoneTips = (android.widget.ImageView) bindings[14];
    this.ivPwd = (android.widget.ImageView) bindings[18];
    this.ivPwd2 = (android.widget.ImageView) bindings[26];
    this.llCode = (android.widget.LinearLayout) bindings[3];
    // Clearing the binding tag set at inflation leaves the view's tag free for app code; the same
    // is done for every view that receives an expression (slots 0 to 5).
    this.llCode.setTag(null);
    this.llPhone = (android.widget.LinearLayout) bindings[2];
    this.llPhone.setTag(null);
    this.llPwd = (android.widget.LinearLayout) bindings[4];
    this.llPwd.setTag(null);
    this.llPwd2 = (android.widget.LinearLayout) bindings[5];
    this.llPwd2.setTag(null);
    this.llPwdStrength = (android.widget.LinearLayout) bindings[21];
    this.rootLayout = (com.yc.ycshop.weight.AutoConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.backgroundView = (android.view.View) bindings[1];
    this.backgroundView.setTag(null);
    this.toolbar = (com.yc.ycshop.weight.ToolBar) bindings[6];
    this.tvName = (android.widget.TextView) bindings[10];
    this.tvPhoneTips = (android.widget.TextView) bindings[13];
    this.tvPwdRule = (android.widget.TextView) bindings[20];
    this.tvPwdStrength = (android.widget.TextView) bindings[22];
    this.tvSubmit = (android.widget.TextView) bindings[28];
    this.tvVerify = (android.widget.TextView) bindings[17];
    this.vBottom = (android.view.View) bindings[29];
    this.vContentBg = (android.view.View) bindings[8];
    this.vPwdStrength1 = (android.view.View) bindings[23];
    this.vPwdStrength2 = (android.view.View) bindings[24];
    this.vPwdStrength3 = (android.view.View) bindings[25];
    // Stores this binding on the root so DataBindingUtil can find it from the view later.
    setRootTag(root);
    // Marks all bindings dirty and schedules the first executeBindings, so the backgrounds are
    // applied without any caller action.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs because 0x1 is the whole dirty set for this layout.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Read under the same lock the writers use, so a concurrent invalidateAll is seen either
      // fully or not at all.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable is stored; the value is ignored and true is returned for every id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so no change is ever reported and no rebind follows from
    // here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags in one locked step; an invalidateAll that runs during the view
    // updates below sets the bit again and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs only after invalidateAll, that is once after construction and on each later full
    // invalidate. The four input rows get color_f4f4f4 with 100 as the first numeric argument,
    // backgroundView gets color_ffffff with 12, and all other arguments are zero.
    if ((dirtyFlags & 0x1L) != 0) {
        com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.llCode, getColorFromResource(llCode, R.color.color_f4f4f4), 100, 0, 0, 0, 0,
                           0, 0, 0, 0, 0);
        com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.llPhone, getColorFromResource(llPhone, R.color.color_f4f4f4), 100, 0, 0, 0, 0,
                           0, 0, 0, 0, 0);
        com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.llPwd, getColorFromResource(llPwd, R.color.color_f4f4f4), 100, 0, 0, 0, 0,
                           0, 0, 0, 0, 0);
        com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.llPwd2, getColorFromResource(llPwd2, R.color.color_f4f4f4), 100, 0, 0, 0, 0,
                           0, 0, 0, 0, 0);
        com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.backgroundView, getColorFromResource(backgroundView, R.color.color_ffffff), 12, 0, 0, 0, 0,
                           0, 0, 0, 0, 0);
    }
  }
  @NonNull
  public static LayForgetPwdNBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component for the binding adapters.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayForgetPwdNBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates into the given parent and builds this binding from the layout's
    // tag.
    return android.databinding.DataBindingUtil.<LayForgetPwdNBinding>inflate(inflater, com.yc.ycshop.R.layout.lay_forget_pwd_n, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static LayForgetPwdNBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayForgetPwdNBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the root's layout params are not resolved against a container,
    // then validates and binds through bind.
    return bind(inflater.inflate(com.yc.ycshop.R.layout.lay_forget_pwd_n, null, false), bindingComponent);
  }
  @NonNull
  public static LayForgetPwdNBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static LayForgetPwdNBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The tag is written at inflation; a view from another layout, or one whose tag was replaced,
    // fails here with a RuntimeException naming the tag found.
    if (!"layout/lay_forget_pwd_n_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayForgetPwdNBinding(bindingComponent, view);
  }
}
