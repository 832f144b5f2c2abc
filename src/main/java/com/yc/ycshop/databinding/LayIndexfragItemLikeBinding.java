/*
 * Binds the views of the lay_indexfrag_item_like layout to typed fields and gives the quick-add
 * view a background built from a color resource. Callers get an instance through inflate or bind.
 * The constructor maps the hierarchy once, stores the views and marks the binding dirty, after
 * which the data binding framework runs executeBindings to apply the background. The binding holds
 * no variables, so invalidateAll is the only way to make it apply the background again.
 * mDirtyFlags is the only shared state, and it is read and written only inside synchronized
 * blocks.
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
import com.yc.ycshop.weight.GoodsImageView;
import com.yc.ycshop.weight.PriceTextView;
import com.yc.ycshop.weight.TBindingAdapter;

public class LayIndexfragItemLikeBinding extends ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns. Slots 2 to 6 are found by id
     * here, while slots 0 and 1 are not listed and are filled from the layout's own tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AutoConstraintLayout goodsitemLl;
    @NonNull
    public final GoodsImageView ivImg;
    @NonNull
    public final TextView ivQuickAdd;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvOldPrice;
    @NonNull
    public final PriceTextView tvPrice;
    /**
     * Unlike the other views this field is annotated nullable, so callers should check it before
     * use.
     */
    @Nullable
    public final View vIcon;
    /**
     * Bit 1 means the background still has to be applied, and zero means nothing is pending.
     */
    private long mDirtyFlags;
    
    public LayIndexfragItemLikeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots, indices 0 through 6. Each cast below relies on the layout holding the
        // matching view type at that slot; otherwise a ClassCastException is thrown here.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.goodsitemLl = (AutoConstraintLayout) bindings[0];
        // Views found by tag have the tag cleared once the reference is held, and setRootTag then
        // records this binding on the root view.
        this.goodsitemLl.setTag((Object) null);
        this.ivImg = (GoodsImageView) bindings[3];
        this.ivQuickAdd = (TextView) bindings[1];
        this.ivQuickAdd.setTag((Object) null);
        this.tvName = (TextView) bindings[4];
        this.tvOldPrice = (TextView) bindings[6];
        this.tvPrice = (PriceTextView) bindings[5];
        this.vIcon = (View) bindings[2];
        this.setRootTag(root);
        // Trace: the flags go from -1 to 1 here, so hasPendingBindings reports true until the
        // first executeBindings runs.
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 1 instead of OR-ing works because bit 1 is the only flag this binding
            // uses.
            this.mDirtyFlags = 1L;
        }
        
        // requestRebind schedules executeBindings instead of running it now, so several
        // invalidations before it runs apply the background once.
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    /**
     * The layout declares no variables, so the id and value are ignored and every call returns
     * true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
    
    /**
     * No observable fields are tracked, so every change report returns false and triggers no
     * rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
    
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Taking the snapshot and clearing it under the lock means an invalidateAll that arrives
        // during the work below sets the flag again instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        
        // Example: right after construction dirtyFlags is 1, 1 & 1 is non-zero and the background
        // is set; a second run finds 0 and skips it.
        if ((dirtyFlags & 1L) != 0L) {
            TBindingAdapter.setViewBackground(this.ivQuickAdd, this.getColorFromResource(this.ivQuickAdd, R.color.color_FF8809), 5, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
        
    }
    
    @NonNull
    public static LayIndexfragItemLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayIndexfragItemLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the given parent, attaches only if attachToRoot is true,
        // and creates this binding itself.
        return (LayIndexfragItemLikeBinding) DataBindingUtil.inflate(inflater, R.layout.lay_indexfrag_item_like, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static LayIndexfragItemLikeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayIndexfragItemLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and never attached, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.lay_indexfrag_item_like, (ViewGroup) null, false), bindingComponent);
    }
    
    @NonNull
    public static LayIndexfragItemLikeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayIndexfragItemLikeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; a null or different tag, such as the root
        // of another layout, throws.
        if (!"layout/lay_indexfrag_item_like_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LayIndexfragItemLikeBinding(bindingComponent, view);
        }
    }
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_icon, 2);
        sViewsWithIds.put(R.id.iv_img, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.tv_old_price, 6);
    }
}
