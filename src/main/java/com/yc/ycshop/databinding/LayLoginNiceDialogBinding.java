/*
 * Binds the views of the lay_login_nice_dialog layout to fields and gives two of them backgrounds
 * built from color resources. Callers create it through inflate or bind, and the constructor maps
 * nine slots, keeps the root layout and the card view private, and marks the binding dirty. When
 * the framework runs executeBindings, it clears that mark and passes the card view and the header
 * view to TBindingAdapter. There are no variables or observed fields, so after the first pass the
 * backgrounds are redrawn only after invalidateAll.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.weight.TBindingAdapter;
import com.zhy.autolayout.AutoLinearLayout;

public class LayLoginNiceDialogBinding extends ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * The id table covers slots 3 to 8, the close icon and text views. Slots 0 to 2, the root,
     * vHeadBg and cardBg, are located by tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivClose;
    /**
     * Private, unlike most views here, so callers cannot reach the root layout or the card view
     * through this binding.
     */
    @NonNull
    private final AutoLinearLayout rootLayout;
    @NonNull
    private final View cardBg;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tvInfo2;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vHeadBg;
    /**
     * Holds 1 from construction until the first executeBindings, then 0 until invalidateAll sets
     * it again.
     */
    private long mDirtyFlags;
    
    public LayLoginNiceDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Nine slots, 0 through 8; each cast assumes the layout places that view type at the given
        // slot.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivClose = (ImageView) bindings[3];
        this.rootLayout = (AutoLinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.cardBg = (View) bindings[2];
        // The tag-found views drop their tags after mapping, while the root's tag is replaced by
        // setRootTag below.
        this.cardBg.setTag((Object) null);
        this.tvInfo = (TextView) bindings[5];
        this.tvInfo2 = (TextView) bindings[6];
        this.tvRegister = (TextView) bindings[7];
        this.tvSubmit = (TextView) bindings[8];
        this.tvTitle = (TextView) bindings[4];
        this.vHeadBg = (View) bindings[1];
        this.vHeadBg.setTag((Object) null);
        this.setRootTag(root);
        // With the flags at 1, hasPendingBindings returns true until the scheduled executeBindings
        // has run.
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the binding's only flag, so setting it outright loses nothing.
            this.mDirtyFlags = 1L;
        }
        
        // Only schedules the work; the backgrounds change when executeBindings runs, not during
        // this call.
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    /**
     * The dialog layout has no variables, so whatever is passed is ignored and the result is
     * always true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
    
    /**
     * Returning false for every field means no observed change ever schedules a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
    
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // The read and the reset happen under one lock so an invalidateAll racing with this method
        // cannot be wiped out.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        
        // Trace: the first run sees 1, applies both backgrounds and leaves 0, and later runs skip
        // the block until invalidateAll.
        if ((dirtyFlags & 1L) != 0L) {
            TBindingAdapter.setViewBackground(this.cardBg, this.getColorFromResource(this.cardBg, R.color.color_ffffff), 0, 0, 0, 12, 12, 0, 0, 0, 0, 0);
            // vHeadBg receives two color resources in later argument positions, while cardBg
            // receives one in the second position.
            TBindingAdapter.setViewBackground(this.vHeadBg, 0, 0, 12, 12, 0, 0, 0, 0, this.getColorFromResource(this.vHeadBg, R.color.color_ff8553), this.getColorFromResource(this.vHeadBg, R.color.color_ff4724), 0);
        }
        
    }
    
    @NonNull
    public static LayLoginNiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayLoginNiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the dialog layout into the optional parent and builds this
        // binding for its root.
        return (LayLoginNiceDialogBinding) DataBindingUtil.inflate(inflater, R.layout.lay_login_nice_dialog, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static LayLoginNiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayLoginNiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached from any parent and then validated by bind.
        return bind(inflater.inflate(R.layout.lay_login_nice_dialog, (ViewGroup) null, false), bindingComponent);
    }
    
    @NonNull
    public static LayLoginNiceDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayLoginNiceDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this dialog layout is accepted; any other tag, or none, throws
        // with the tag in the message.
        if (!"layout/lay_login_nice_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LayLoginNiceDialogBinding(bindingComponent, view);
        }
    }
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_info, 5);
        sViewsWithIds.put(R.id.tv_info2, 6);
        sViewsWithIds.put(R.id.tv_register, 7);
        sViewsWithIds.put(R.id.tv_submit, 8);
    }
}
