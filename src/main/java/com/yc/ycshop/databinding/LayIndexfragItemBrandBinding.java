/*
 * Holds references to the six views of the lay_indexfrag_item_brand layout. On the first binding
 * pass it gives rushLl a background built from two color resources. The constructor fills a 6-slot
 * array through mapBindings, casts each field from it, and calls invalidateAll to set bit 0x1 and
 * request a rebind. executeBindings then clears the flags and applies the background through
 * TBindingAdapter, and bind accepts only a view tagged as this layout's root.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.imageview.BZImageView;
import com.yc.ycshop.R;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.TBindingAdapter;

public class LayIndexfragItemBrandBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final BZImageView ivBrandImg;
    /**
     * Starts nonzero, and the constructor's invalidateAll sets it to 0x1. Any nonzero value makes
     * hasPendingBindings return true.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlBrandMore;
    @NonNull
    public final AutoConstraintLayout rushLl;
    @NonNull
    public final TextView tvBrandName;
    @NonNull
    public final ImageView tvMore;

    static {
        // These ids fill slots 2 to 5. Slots 0 and 1, the root and rushLl, are found through their
        // binding tags.
        sViewsWithIds.put(R.id.iv_brand_img, 2);
        sViewsWithIds.put(R.id.tv_brand_name, 3);
        sViewsWithIds.put(R.id.rl_brand_more, 4);
        sViewsWithIds.put(R.id.tv_more, 5);
    }

    public LayIndexfragItemBrandBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 is the highest slot read below, 5, plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivBrandImg = ((BZImageView) bindings[2]);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        // The two tag-mapped views, this root and rushLl, have their marker tags cleared so the
        // tags are free again.
        this.mboundView0.setTag(null);
        this.rlBrandMore = ((RelativeLayout) bindings[4]);
        this.rushLl = ((AutoConstraintLayout) bindings[1]);
        this.rushLl.setTag(null);
        this.tvBrandName = ((TextView) bindings[3]);
        this.tvMore = ((ImageView) bindings[5]);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so rushLl's background is set on a later pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // The layout has no variables, so every id returns true and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing inside the same lock as the read keeps an invalidation made during the
            // update for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Set only after construction or invalidateAll; a pass with the flags at 0 leaves rushLl
        // unchanged.
        if ((dirtyFlags & 0x1l) != 0) {
            // Both colors are resolved against rushLl's context: color_ffffff as the first value
            // after the view, and color_EBEBEB later in the list, just before the value 1.
            TBindingAdapter.setViewBackground(this.rushLl, getColorFromResource(this.rushLl, R.color.color_ffffff), 10, 0, 0, 0, 0, getColorFromResource(this.rushLl, R.color.color_EBEBEB), 1, 0, 0, 0);
        }
    }

    @NonNull
    public static LayIndexfragItemBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayIndexfragItemBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayIndexfragItemBrandBinding) DataBindingUtil.<LayIndexfragItemBrandBinding>inflate(inflater, R.layout.lay_indexfrag_item_brand, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayIndexfragItemBrandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayIndexfragItemBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind and its root tag check.
        return bind(inflater.inflate(R.layout.lay_indexfrag_item_brand, null, false), bindingComponent);
    }

    @NonNull
    public static LayIndexfragItemBrandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayIndexfragItemBrandBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign tag fails equals, and the exception names the tag found.
        if (!"layout/lay_indexfrag_item_brand_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayIndexfragItemBrandBinding(bindingComponent, view);
    }
}
