/*
 * Holds typed references to the views of the lay_binding_phone_n layout, including the toolbar,
 * text views, images, the phone and code EditTexts, and their enclosing LinearLayouts.
 * Construction resolves 17 slots once through mapBindings and sViewsWithIds, then invalidateAll
 * sets bit 0 of mDirtyFlags and requests a rebind. The later executeBindings pass reads and clears
 * the flags under a lock. It then gives llPhone, llCode and the private view mboundView1 their
 * backgrounds through TBindingAdapter, leaving text, input handling and clicks to the caller.
 */
package com.yc.ycshop.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.yc.ycshop.R;

public class LayBindingPhoneNBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 4 to 16. Slots 0 to 3, which hold the root, mboundView1, llPhone and
     * llCode, have no entry here because those views are found through their binding tags.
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
        sViewsWithIds.put(R.id.et_phone, 12);
        sViewsWithIds.put(R.id.iv_code, 13);
        sViewsWithIds.put(R.id.et_code, 14);
        sViewsWithIds.put(R.id.tv_verify, 15);
        sViewsWithIds.put(R.id.tv_submit, 16);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.EditText etCode;
    @NonNull
    public final android.widget.EditText etPhone;
    @NonNull
    public final android.widget.ImageView ivCode;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView ivHead;
    @NonNull
    public final android.widget.ImageView ivPhone;
    /**
     * llCode and llPhone come from tagged slots 3 and 2, and both receive a background in
     * executeBindings.
     */
    @NonNull
    public final android.widget.LinearLayout llCode;
    @NonNull
    public final android.widget.LinearLayout llPhone;
    @NonNull
    private final com.yc.ycshop.weight.AutoConstraintLayout mboundView0;
    /**
     * A plain View in slot 1 with no id and no public field; only executeBindings uses it.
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
    public final android.widget.TextView tvSubmit;
    @NonNull
    public final android.widget.TextView tvTips1;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvVerify;
    @NonNull
    public final View vContentBg;

    public LayBindingPhoneNBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 17 slots, indexes 0 to 16. Any cast below that disagrees with the layout's view
        // class throws ClassCastException during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.etCode = (android.widget.EditText) bindings[14];
        this.etPhone = (android.widget.EditText) bindings[12];
        this.ivCode = (android.widget.ImageView) bindings[13];
        this.ivHead = (de.hdodenhof.circleimageview.CircleImageView) bindings[7];
        this.ivPhone = (android.widget.ImageView) bindings[11];
        this.llCode = (android.widget.LinearLayout) bindings[3];
        // Each tagged view has its tag reset to null once it has been resolved; the root's tag was
        // already checked in bind.
        this.llCode.setTag(null);
        this.llPhone = (android.widget.LinearLayout) bindings[2];
        this.llPhone.setTag(null);
        this.mboundView0 = (com.yc.ycshop.weight.AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.toolbar = (com.yc.ycshop.weight.ToolBar) bindings[4];
        this.tvAgreement = (android.widget.TextView) bindings[5];
        this.tvName = (android.widget.TextView) bindings[8];
        this.tvSubmit = (android.widget.TextView) bindings[16];
        this.tvTips1 = (android.widget.TextView) bindings[10];
        this.tvTitle = (android.widget.TextView) bindings[9];
        this.tvVerify = (android.widget.TextView) bindings[15];
        this.vContentBg = (android.view.View) bindings[6];
        // Attaches this binding to the root view so the binding can be found from that view later.
        setRootTag(root);
        // Sets the one dirty bit and schedules a pass, so the backgrounds are applied later rather
        // than inside the constructor.
        invalidateAll();
    }

    /**
     * Replaces every flag with bit 0, the only bit executeBindings reads. The lock keeps this
     * write from interleaving with the read-and-clear step in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first pass, and again after each invalidateAll
     * until the next pass.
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
     * Ignores the id and the value and returns true for every id, so no variable changes the bound
     * state.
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
        // Takes a copy of the flags and clears them in one locked step. A later invalidateAll
        // therefore schedules a fresh pass instead of being cleared by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // With bit 0 set, which is the case after construction or invalidateAll, all three
        // backgrounds are applied together. With flags 0 the method does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            // llCode and llPhone use the same color resource and the same numbers, so restyling
            // one without the other means editing its call alone.
            com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.llCode, getColorFromResource(llCode, R.color.color_f4f4f4), 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.llPhone, getColorFromResource(llPhone, R.color.color_f4f4f4), 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            // mboundView1 uses a different color resource and passes 12 where the two field
            // layouts pass 100.
            com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.mboundView1, getColorFromResource(mboundView1, R.color.color_ffffff), 12, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    /**
     * Factory methods
     */
    @NonNull
    public static LayBindingPhoneNBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayBindingPhoneNBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it when attachToRoot is true,
        // and returns this binding.
        return android.databinding.DataBindingUtil.<LayBindingPhoneNBinding>inflate(inflater, R.layout.lay_binding_phone_n, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayBindingPhoneNBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayBindingPhoneNBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes the view through bind so the
        // tag check still applies.
        return bind(inflater.inflate(R.layout.lay_binding_phone_n, null, false), bindingComponent);
    }
    @NonNull
    public static LayBindingPhoneNBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayBindingPhoneNBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string. Any other view, or one with no
        // tag, throws here and shows the tag it found.
        if (!"layout/lay_binding_phone_n_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayBindingPhoneNBinding(bindingComponent, view);
    }
}
