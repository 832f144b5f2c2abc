/*
 * Keeps typed references to the views of the quick-buy list item layout, whose root is an
 * AutoConstraintLayout, and gives two label views their backgrounds whenever a rebind pass runs.
 * The constructor fills an 11-slot binding array, copies each slot into a field, and calls
 * invalidateAll to schedule the first pass. A single dirty-flag word, guarded by this object's
 * lock, connects invalidateAll, which sets it, hasPendingBindings, which reads it, and
 * executeBindings, which takes it and clears it. Because no variables or observed fields feed the
 * flag, further passes happen only on explicit invalidateAll calls.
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
import com.yc.ycshop.weight.XAmountView;

public class LayQuickbuyGoodsListContentItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_img, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.tv_old_price, 6);
        sViewsWithIds.put(R.id.iv_tag1, 7);
        sViewsWithIds.put(R.id.iv_tag2, 8);
        sViewsWithIds.put(R.id.xav_quick_add, 9);
        sViewsWithIds.put(R.id.iv_add_cart, 10);
    }
    @NonNull
    public final ImageView ivAddCart;
    @NonNull
    public final GoodsImageView ivImg;
    @NonNull
    public final ImageView ivTag1;
    @NonNull
    public final ImageView ivTag2;
    @NonNull
    public final TextView tvBrandOwn;
    @NonNull
    public final TextView tvMuslim;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final PriceTextView tvOldPrice;
    @NonNull
    public final PriceTextView tvPrice;
    @NonNull
    public final XAmountView xavQuickAdd;
    @NonNull
    private final AutoConstraintLayout mboundView0;

    /**
     * -1L marks all bits dirty from the start, so hasPendingBindings reports true before
     * invalidateAll resets the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    public LayQuickbuyGoodsListContentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings must return at least 11 entries for these indices. The root sits at 0 and
        // the labels at 1 and 2, followed by the id-mapped views. A view of the wrong type in any
        // slot would make its cast fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivAddCart = (ImageView) bindings[10];
        this.ivImg = (GoodsImageView) bindings[3];
        this.ivTag1 = (ImageView) bindings[7];
        this.ivTag2 = (ImageView) bindings[8];
        this.mboundView0 = (AutoConstraintLayout) bindings[0];
        // The binding tags on the root and the two labels are no longer needed once they are
        // resolved, so they are cleared. The views found by id are left alone.
        this.mboundView0.setTag(null);
        this.tvBrandOwn = (TextView) bindings[1];
        this.tvBrandOwn.setTag(null);
        this.tvMuslim = (TextView) bindings[2];
        this.tvMuslim.setTag(null);
        this.tvName = (TextView) bindings[4];
        this.tvOldPrice = (PriceTextView) bindings[6];
        this.tvPrice = (PriceTextView) bindings[5];
        this.xavQuickAdd = (XAmountView) bindings[9];
        // Both steps run last, since the rebind that invalidateAll requests uses the label fields
        // assigned above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set or checked. The actual view updates wait for the pass
                // that requestRebind schedules.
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
        // Taking and zeroing the flags as one locked step means a concurrent invalidateAll is
        // either seen now or left set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The first pass always finds bit 0 set, because of the constructor. After that, the
        // labels are repainted only when invalidateAll is called again.
        if ((dirtyFlags & 0x1L) != 0) {
            // Each color is looked up through the label it is applied to. Apart from view and
            // color, both calls pass identical numeric arguments.
            TBindingAdapter.setViewBackground(this.tvBrandOwn, getColorFromResource(this.tvBrandOwn, R.color.color_ff4724), 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.tvMuslim, getColorFromResource(this.tvMuslim, R.color.color_0ec73e), 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }
    @NonNull
    public static LayQuickbuyGoodsListContentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayQuickbuyGoodsListContentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, and hands the view to bind so that a wrong layout
        // tag is rejected.
        return bind(inflater.inflate(R.layout.lay_quickbuy_goods_list_content_item, null, false), bindingComponent);
    }
    @NonNull
    public static LayQuickbuyGoodsListContentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayQuickbuyGoodsListContentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Here the parent, when given, supplies the layout params, and attachToRoot controls
        // whether the new view is added to it.
        return (LayQuickbuyGoodsListContentItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.lay_quickbuy_goods_list_content_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayQuickbuyGoodsListContentItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayQuickbuyGoodsListContentItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag.
        if (!"layout/lay_quickbuy_goods_list_content_item_0".equals(view.getTag())) {
            // A view from any other layout, or one with no tag, ends here, and its tag is included
            // in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayQuickbuyGoodsListContentItemBinding(bindingComponent, view);
    }
}
