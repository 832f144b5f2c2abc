/*
 * Keeps typed references to the views of the recommendation item layout and sets a background on
 * its inner AutoConstraintLayout each time a rebind runs. The constructor maps the tree into a
 * 5-slot array, fills the fields, and requests the first pass through invalidateAll. mDirtyFlags,
 * accessed only under this object's lock, is set by invalidateAll, tested by hasPendingBindings
 * and consumed by executeBindings. Nothing else marks the binding dirty, since no variable or
 * observable field is read.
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
import com.zhy.autolayout.AutoLinearLayout;

public class LayRecommendItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_img, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_price, 4);
    }
    @NonNull
    public final GoodsImageView ivImg;
    @NonNull
    private final AutoLinearLayout mboundView0;
    @NonNull
    private final AutoConstraintLayout mboundView1;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final PriceTextView tvPrice;

    /**
     * All bits start set, so a pending binding is reported until the first pass clears the flags.
     * invalidateAll narrows the value to bit 0.
     */
    private long mDirtyFlags = -1L;
    public LayRecommendItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 5 is the slot count. The two layouts occupy 0 and 1 and the image, name and price
        // views occupy 2 to 4, and each cast depends on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivImg = (GoodsImageView) bindings[2];
        this.mboundView0 = (AutoLinearLayout) bindings[0];
        // The tags on both layouts are cleared after resolution. mboundView1 stays as a private
        // field because executeBindings needs it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AutoConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvName = (TextView) bindings[3];
        this.tvPrice = (PriceTextView) bindings[4];
        // This runs after every field is set, because the pass that invalidateAll schedules reads
        // mboundView1.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty flag. requestRebind defers the update to a scheduled
                // pass.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock makes reading and resetting the flags one step, so an invalidation during the
        // pass stays set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Set after construction and after each invalidateAll, so the inner layout's background is
        // applied on the first pass and on every explicit rebind.
        if ((dirtyFlags & 0x1L) != 0) {
            // The color resource is resolved through mboundView1. The numeric arguments are fixed
            // in the code.
            TBindingAdapter.setViewBackground(this.mboundView1, getColorFromResource(this.mboundView1, R.color.color_ffffff), 12, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }
    @NonNull
    public static LayRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.lay_recommend_item, null, false), bindingComponent);
    }
    @NonNull
    public static LayRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayRecommendItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.lay_recommend_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayRecommendItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayRecommendItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag.
        if (!"layout/lay_recommend_item_0".equals(view.getTag())) {
            // For example, a view inflated from a grid or list item layout carries a different tag
            // and is rejected here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayRecommendItemBinding(bindingComponent, view);
    }
}
