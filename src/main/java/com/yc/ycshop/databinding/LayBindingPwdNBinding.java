/*
 * Holds typed references to the views of the lay_binding_pwd_n layout. These include two XEditText
 * password fields in LinearLayouts, a strength row made of one text and three plain views, a rule
 * text, the toolbar and a submit text. The constructor resolves 22 slots once through mapBindings
 * and sViewsWithIds, then invalidateAll sets bit 0 of mDirtyFlags and schedules executeBindings.
 * That pass, under the same lock as invalidateAll, gives llPwd, llPwd2 and the private view
 * mboundView1 their backgrounds through TBindingAdapter. Whatever updates the strength views or
 * reads the fields happens in the caller.
 */
package com.yc.ycshop.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.yc.ycshop.R;

public class LayBindingPwdNBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 4 to 21. Slots 0 to 3, which hold the root, mboundView1, llPwd and llPwd2,
     * have no entry here because those views are found through their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tv_agreement, 5);
        sViewsWithIds.put(R.id.v_content_bg, 6);
        sViewsWithIds.put(R.id.iv_head, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.tv_tips1, 10);
        sViewsWithIds.put(R.id.iv_phone, 11);
        sViewsWithIds.put(R.id.et_pwd, 12);
        sViewsWithIds.put(R.id.tv_pwd_rule, 13);
        sViewsWithIds.put(R.id.ll_pwd_strength, 14);
        sViewsWithIds.put(R.id.tv_pwd_strength, 15);
        sViewsWithIds.put(R.id.v_pwd_strength_1, 16);
        sViewsWithIds.put(R.id.v_pwd_strength_2, 17);
        sViewsWithIds.put(R.id.v_pwd_strength_3, 18);
        sViewsWithIds.put(R.id.iv_pwd2, 19);
        sViewsWithIds.put(R.id.et_pwd2, 20);
        sViewsWithIds.put(R.id.tv_submit, 21);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final com.yc.ycshop.weight.XEditText etPwd;
    @NonNull
    public final com.yc.ycshop.weight.XEditText etPwd2;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView ivHead;
    @NonNull
    public final android.widget.ImageView ivPhone;
    @NonNull
    public final android.widget.ImageView ivPwd2;
    /**
     * llPwd and llPwd2 come from tagged slots 2 and 3, and both get a background in
     * executeBindings.
     */
    @NonNull
    public final android.widget.LinearLayout llPwd;
    @NonNull
    public final android.widget.LinearLayout llPwd2;
    /**
     * llPwdStrength is found by id and has no binding of its own, unlike the two field layouts
     * above it.
     */
    @NonNull
    public final android.widget.LinearLayout llPwdStrength;
    @NonNull
    private final com.yc.ycshop.weight.AutoConstraintLayout mboundView0;
    /**
     * A plain View in slot 1 with no id or public field; it is referenced only in executeBindings.
     */
    @NonNull
    private final View mboundView1;
    @NonNull
    public final com.yc.ycshop.weight.ToolBar toolbar;
    @NonNull
    public final android.widget.TextView tvAgreement;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPwdRule;
    @NonNull
    public final android.widget.TextView tvPwdStrength;
    @NonNull
    public final android.widget.TextView tvSubmit;
    @NonNull
    public final android.widget.TextView tvTips1;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final View vContentBg;
    /**
     * vPwdStrength1, vPwdStrength2 and vPwdStrength3 are plain Views from slots 16 to 18; nothing
     * in this class changes them after construction.
     */
    @NonNull
    public final android.view.View vPwdStrength1;
    @NonNull
    public final android.view.View vPwdStrength2;
    @NonNull
    public final android.view.View vPwdStrength3;

    public LayBindingPwdNBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 22 slots, indexes 0 to 21. A cast below that disagrees with the layout's view
        // class, for example for the XEditText slots 12 and 20, throws ClassCastException during
        // construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.etPwd = (com.yc.ycshop.weight.XEditText) bindings[12];
        this.etPwd2 = (com.yc.ycshop.weight.XEditText) bindings[20];
        this.ivHead = (de.hdodenhof.circleimageview.CircleImageView) bindings[7];
        this.ivPhone = (android.widget.ImageView) bindings[11];
        this.ivPwd2 = (android.widget.ImageView) bindings[19];
        this.llPwd = (android.widget.LinearLayout) bindings[2];
        // Tags on tagged views are reset to null once each view has been resolved; the root's tag
        // was already checked in bind.
        this.llPwd.setTag(null);
        this.llPwd2 = (android.widget.LinearLayout) bindings[3];
        this.llPwd2.setTag(null);
        this.llPwdStrength = (android.widget.LinearLayout) bindings[14];
        this.mboundView0 = (com.yc.ycshop.weight.AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.toolbar = (com.yc.ycshop.weight.ToolBar) bindings[4];
        this.tvAgreement = (android.widget.TextView) bindings[5];
        this.tvName = (android.widget.TextView) bindings[8];
        this.tvPwdRule = (android.widget.TextView) bindings[13];
        this.tvPwdStrength = (android.widget.TextView) bindings[15];
        this.tvSubmit = (android.widget.TextView) bindings[21];
        this.tvTips1 = (android.widget.TextView) bindings[10];
        this.tvTitle = (android.widget.TextView) bindings[9];
        this.vContentBg = (android.view.View) bindings[6];
        this.vPwdStrength1 = (android.view.View) bindings[16];
        this.vPwdStrength2 = (android.view.View) bindings[17];
        this.vPwdStrength3 = (android.view.View) bindings[18];
        // Attaches this binding to the root view so the binding can be found from that view later.
        setRootTag(root);
        // Sets the one dirty bit and schedules a pass, so the backgrounds are applied later rather
        // than inside the constructor.
        invalidateAll();
    }

    /**
     * Replaces all flags with bit 0, the only bit executeBindings reads. Locking keeps this write
     * from interleaving with the pass's read-and-clear step.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first pass, and again after any invalidateAll until
     * the next pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores both arguments and returns true for every id, so setting a variable never changes
     * what gets bound.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The constructor registers 0 observed fields, so this method always returns false and never
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. An invalidateAll that arrives mid-pass
        // re-sets bit 0 and causes another pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // With bit 0 set, all three backgrounds are applied together. For example, flags 0x1 apply
        // all three and flags 0 skip the block.
        if ((dirtyFlags & 0x1L) != 0) {
            // Both password layouts share a color resource and numbers, so changing one of them
            // means editing its own call only.
            com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.llPwd, getColorFromResource(llPwd, R.color.color_f4f4f4), 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.llPwd2, getColorFromResource(llPwd2, R.color.color_f4f4f4), 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            // mboundView1 differs from the field layouts in its color resource and passes 12 where
            // they pass 100.
            com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.mboundView1, getColorFromResource(mboundView1, R.color.color_ffffff), 12, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    /**
     * Factory methods
     */
    @NonNull
    public static LayBindingPwdNBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayBindingPwdNBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it when attachToRoot is true,
        // and returns this binding.
        return android.databinding.DataBindingUtil.<LayBindingPwdNBinding>inflate(inflater, R.layout.lay_binding_pwd_n, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayBindingPwdNBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayBindingPwdNBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then sends the view through bind so the
        // tag check still runs.
        return bind(inflater.inflate(R.layout.lay_binding_pwd_n, null, false), bindingComponent);
    }
    @NonNull
    public static LayBindingPwdNBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayBindingPwdNBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string. Any other view, or one with no
        // tag, throws here and shows the tag it actually found.
        if (!"layout/lay_binding_pwd_n_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayBindingPwdNBinding(bindingComponent, view);
    }
}
