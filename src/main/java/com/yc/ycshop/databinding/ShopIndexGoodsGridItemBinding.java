/*
 * Wraps one inflated goods grid item layout, whose root must carry the tag
 * "layout/shop_index_goods_grid_item_0", and exposes its eight id'd child views and root as typed
 * fields. The constructor resolves all nine views in one pass through mapBindings and then
 * requests a rebind. No variables or observed fields are declared, so the dirty-flag methods only
 * set, test and clear a single bit. The static inflate overloads all end in
 * DataBindingUtil.inflate or bind, and bind rejects a view without the expected tag.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yc.ycshop.R;

/**
 * Binding of shop_index_goods_grid_item, the grid form of shop_index_goods_list_item (same views).
 * Holds the views of one goods grid item. It declares no variables or observable fields, so only
 * one dirty flag is tracked.
 */
public class ShopIndexGoodsGridItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are their slots in the bindings array; slot 0 is the root,
        // so the children take slots 1 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_img, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
        sViewsWithIds.put(R.id.tv_old_price, 4);
        sViewsWithIds.put(R.id.iv_tag1, 5);
        sViewsWithIds.put(R.id.iv_tag2, 6);
        sViewsWithIds.put(R.id.xav_quick_add, 7);
        sViewsWithIds.put(R.id.iv_add_cart, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivAddCart;
    @NonNull
    public final com.yc.ycshop.weight.GoodsImageView ivImg;
    @NonNull
    public final android.widget.ImageView ivTag1;
    @NonNull
    public final android.widget.ImageView ivTag2;
    @NonNull
    private final com.yc.ycshop.weight.AutoConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final com.yc.ycshop.weight.PriceTextView tvOldPrice;
    @NonNull
    public final com.yc.ycshop.weight.PriceTextView tvPrice;
    @NonNull
    public final com.yc.ycshop.weight.XAmountView xavQuickAdd;

    public ShopIndexGoodsGridItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 9 is the root plus the eight ids above, so each cast below reads the slot
        // given to that id in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivAddCart = (android.widget.ImageView) bindings[8];
        this.ivImg = (com.yc.ycshop.weight.GoodsImageView) bindings[1];
        this.ivTag1 = (android.widget.ImageView) bindings[5];
        this.ivTag2 = (android.widget.ImageView) bindings[6];
        this.mboundView0 = (com.yc.ycshop.weight.AutoConstraintLayout) bindings[0];
        // Once the views are mapped, the root's layout tag is cleared, so calling bind again on
        // this same root would fail the tag check.
        this.mboundView0.setTag(null);
        this.tvName = (android.widget.TextView) bindings[2];
        this.tvOldPrice = (com.yc.ycshop.weight.PriceTextView) bindings[4];
        this.tvPrice = (com.yc.ycshop.weight.PriceTextView) bindings[3];
        this.xavQuickAdd = (com.yc.ycshop.weight.XAmountView) bindings[7];
        setRootTag(root);
        // Marks flag 0 dirty and schedules executeBindings, which clears it; until then
        // hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, matching the one entry of the flag mapping at the end
                // of the class.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial all-ones value of
            // mDirtyFlags.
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
        // The switch has no cases because no observable fields are registered, so every field
        // change is reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the same lock that invalidateAll uses, so a
            // request made during binding is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ShopIndexGoodsGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShopIndexGoodsGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // This overload leaves the tag check and the constructor call to DataBindingUtil, using
        // the given parent and attach setting.
        return (ShopIndexGoodsGridItemBinding) DataBindingUtil.inflate(inflater, R.layout.shop_index_goods_grid_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShopIndexGoodsGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShopIndexGoodsGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and not attached, so its layout params are not taken
        // from any container.
        return bind(inflater.inflate(R.layout.shop_index_goods_grid_item, null, false), bindingComponent);
    }

    @NonNull
    public static ShopIndexGoodsGridItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShopIndexGoodsGridItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with a null tag, fails here with its actual tag in
        // the message.
        if (!"layout/shop_index_goods_grid_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopIndexGoodsGridItemBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
