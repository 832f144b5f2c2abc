/*
 * Binds the views of the lay_indexfrag_item_rush layout to typed fields and paints backgrounds on
 * three of them: the root, the rush label and the price backdrop view. inflate loads the layout
 * and ends in bind or DataBindingUtil, and both create the binding through the constructor. The
 * constructor finds the views, clears their lookup tags and marks everything dirty.
 * executeBindings later consumes that dirty mark and calls TBindingAdapter once per view. The
 * binding exposes no variables, so the three backgrounds are applied again only after
 * invalidateAll.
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
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.PriceTextView;
import com.yc.ycshop.weight.TBindingAdapter;
import com.yc.ycshop.weight.XImageView;

public class LayIndexfragItemRushBinding extends ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views listed here sit at slots 3 to 6 and are found by id. Slots 0, 1 and 2 are the root,
     * vPriceBg and tvRush, which mapBindings locates by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final XImageView rushImg;
    @NonNull
    public final AutoConstraintLayout rushLl;
    @NonNull
    public final TextView rushName;
    @NonNull
    public final PriceTextView tvOldPrice;
    @NonNull
    public final PriceTextView tvPrice;
    @NonNull
    public final TextView tvRush;
    @NonNull
    public final View vPriceBg;
    /**
     * A single bit is used: 1 while the backgrounds are pending, 0 after executeBindings has
     * applied them.
     */
    private long mDirtyFlags;
    
    public LayIndexfragItemRushBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots, 0 through 6, must match the slot numbers used in the id table and in the
        // layout's tags.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rushImg = (XImageView) bindings[3];
        this.rushLl = (AutoConstraintLayout) bindings[0];
        // These three views are the ones that receive backgrounds; their lookup tags are cleared
        // here after mapping.
        this.rushLl.setTag((Object) null);
        this.rushName = (TextView) bindings[4];
        this.tvOldPrice = (PriceTextView) bindings[5];
        this.tvPrice = (PriceTextView) bindings[6];
        this.tvRush = (TextView) bindings[2];
        this.tvRush.setTag((Object) null);
        this.vPriceBg = (View) bindings[1];
        this.vPriceBg.setTag((Object) null);
        this.setRootTag(root);
        // Overwrites the initial -1 with 1 and schedules the first executeBindings.
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because this binding has no other dirty bits to keep.
            this.mDirtyFlags = 1L;
        }
        
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    /**
     * No variables belong to this layout, so any id is accepted and ignored with a true result.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
    
    /**
     * There are no observed fields, so nothing here can mark the binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
    
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // The flags are copied and zeroed together so a concurrent invalidateAll is either
        // included in this run or triggers the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        
        // Bit 1 is set only by construction and invalidateAll; with flags 1 the three calls below
        // run, and with 0 the method does nothing.
        if ((dirtyFlags & 1L) != 0L) {
            TBindingAdapter.setViewBackground(this.rushLl, this.getColorFromResource(this.rushLl, R.color.color_ffffff), 10, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            // tvRush and vPriceBg use the same color resource but pass it in different argument
            // positions, so they are styled differently by the adapter.
            TBindingAdapter.setViewBackground(this.tvRush, this.getColorFromResource(this.tvRush, R.color.color_F96E37), 0, 4, 0, 4, 0, 0, 0, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.vPriceBg, 0, 0, 0, 4, 0, 4, this.getColorFromResource(this.vPriceBg, R.color.color_F96E37), 2, 0, 0, 0);
        }
        
    }
    
    @NonNull
    public static LayIndexfragItemRushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayIndexfragItemRushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Returns the binding that DataBindingUtil built, attaching to the parent only when
        // attachToRoot is true.
        return (LayIndexfragItemRushBinding) DataBindingUtil.inflate(inflater, R.layout.lay_indexfrag_item_rush, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static LayIndexfragItemRushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayIndexfragItemRushBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the result stands alone and the caller must add it to a view
        // hierarchy.
        return bind(inflater.inflate(R.layout.lay_indexfrag_item_rush, (ViewGroup) null, false), bindingComponent);
    }
    
    @NonNull
    public static LayIndexfragItemRushBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayIndexfragItemRushBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the layout tag this binding expects, including one with a null tag, makes
        // bind throw instead of casting wrong views.
        if (!"layout/lay_indexfrag_item_rush_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LayIndexfragItemRushBinding(bindingComponent, view);
        }
    }
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rush_img, 3);
        sViewsWithIds.put(R.id.rush_name, 4);
        sViewsWithIds.put(R.id.tv_old_price, 5);
        sViewsWithIds.put(R.id.tv_price, 6);
    }
}
