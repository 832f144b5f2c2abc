/*
 * Holds references to the seven views of the lay_hot_goods_item layout and sets the background of
 * one container on the first binding pass. The constructor fills a 7-slot array with mapBindings,
 * takes every field from it, and then calls invalidateAll to set bit 0x1 and request a rebind.
 * executeBindings clears the flags and, only when bit 0x1 was set, applies color_ffffff to
 * mboundView1 through TBindingAdapter. bind accepts only views tagged as this layout's root.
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
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.GoodsImageView;
import com.yc.ycshop.weight.PriceTextView;
import com.yc.ycshop.weight.TBindingAdapter;
import com.zhy.autolayout.AutoLinearLayout;

public class LayHotGoodsItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivAddCart;
    @NonNull
    public final GoodsImageView ivImg;
    /**
     * The root view, slot 0, is exposed publicly through this field.
     */
    @NonNull
    public final AutoLinearLayout llContent;
    /**
     * Starts nonzero, and invalidateAll in the constructor sets it to 0x1. Any nonzero value means
     * a binding pass is still pending.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final AutoConstraintLayout mboundView1;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final PriceTextView tvOldPrice;
    @NonNull
    public final PriceTextView tvPrice;

    static {
        // These ids fill slots 2 to 6. Slots 0 and 1, the root and mboundView1, are found through
        // their binding tags.
        sViewsWithIds.put(R.id.iv_img, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_price, 4);
        sViewsWithIds.put(R.id.tv_old_price, 5);
        sViewsWithIds.put(R.id.iv_add_cart, 6);
    }

    public LayHotGoodsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 is the highest slot read below, 6, plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivAddCart = ((ImageView) bindings[6]);
        this.ivImg = ((GoodsImageView) bindings[2]);
        this.llContent = ((AutoLinearLayout) bindings[0]);
        // Clearing the marker tags of the two tag-mapped views leaves their tags free for other
        // use.
        this.llContent.setTag(null);
        this.mboundView1 = ((AutoConstraintLayout) bindings[1]);
        this.mboundView1.setTag(null);
        this.tvName = ((TextView) bindings[3]);
        this.tvOldPrice = ((PriceTextView) bindings[5]);
        this.tvPrice = ((PriceTextView) bindings[4]);
        setRootTag(root);
        // Sets bit 0x1 and requests a rebind, so the background is applied later by
        // executeBindings.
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
        // No variables exist, so every id is accepted with true and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen together under the lock, so a concurrent invalidateAll is
        // not lost between them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x1 and the background is set; a second
        // pass without invalidation sees 0 and does nothing.
        if ((dirtyFlags & 0x1l) != 0) {
            // The color resource is resolved against mboundView1's context before it is passed
            // with the fixed numbers.
            TBindingAdapter.setViewBackground(this.mboundView1, getColorFromResource(this.mboundView1, R.color.color_ffffff), 12, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    @NonNull
    public static LayHotGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayHotGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayHotGoodsItemBinding) DataBindingUtil.<LayHotGoodsItemBinding>inflate(inflater, R.layout.lay_hot_goods_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayHotGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayHotGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag before building the binding.
        return bind(inflater.inflate(R.layout.lay_hot_goods_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayHotGoodsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayHotGoodsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, or the tag of another layout, fails equals and throws with the tag found.
        if (!"layout/lay_hot_goods_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayHotGoodsItemBinding(bindingComponent, view);
    }
}
