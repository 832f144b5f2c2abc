/*
 * Holds references to the eight views of the lay_hot_goods_head_item layout and sets the
 * backgrounds of its two plain View children on the first binding pass. The constructor fills an
 * 8-slot array with mapBindings, casts the public fields from it and sets bit 0x1 through
 * invalidateAll. When the library later runs executeBindings, the bit is cleared and both
 * backgrounds are set through TBindingAdapter. bind rejects any view that is not tagged as this
 * layout's root.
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

public class LayHotGoodsHeadItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final GoodsImageView ivImg;
    /**
     * Starts nonzero. invalidateAll in the constructor sets it to 0x1, and executeBindings resets
     * it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final AutoConstraintLayout mboundView0;
    @NonNull
    private final View mboundView1;
    @NonNull
    private final View mboundView2;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final PriceTextView tvOldPrice;
    @NonNull
    public final PriceTextView tvPrice;

    static {
        // These ids fill slots 3 to 7. Slots 0 to 2, the root and the two plain Views, are located
        // through their binding tags.
        sViewsWithIds.put(R.id.iv_img, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.tv_old_price, 6);
        sViewsWithIds.put(R.id.iv_add, 7);
    }

    public LayHotGoodsHeadItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 is the highest slot read below, 7, plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivAdd = ((ImageView) bindings[7]);
        this.ivImg = ((GoodsImageView) bindings[3]);
        this.mboundView0 = ((AutoConstraintLayout) bindings[0]);
        // Each of the three tag-mapped views has its marker tag cleared here or just below,
        // leaving its tag free.
        this.mboundView0.setTag(null);
        this.mboundView1 = ((View) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView2 = ((View) bindings[2]);
        this.mboundView2.setTag(null);
        this.tvName = ((TextView) bindings[4]);
        this.tvOldPrice = ((PriceTextView) bindings[6]);
        this.tvPrice = ((PriceTextView) bindings[5]);
        setRootTag(root);
        // Marks bit 0x1 dirty and requests a rebind, so executeBindings sets the backgrounds on a
        // later pass.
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
        // The layout has no variables, so any id returns true and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping under the lock keeps an invalidation made during the update from being wiped
        // out by this pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True only on the first pass or after invalidateAll; otherwise the views keep the
        // backgrounds they already have.
        if ((dirtyFlags & 0x1l) != 0) {
            // Both Views get the same numeric arguments but different colors, color_ffffff here
            // and color_30_ffffff below, each resolved against that view's own context.
            TBindingAdapter.setViewBackground(this.mboundView1, getColorFromResource(this.mboundView1, R.color.color_ffffff), 12, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.mboundView2, getColorFromResource(this.mboundView2, R.color.color_30_ffffff), 12, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    @NonNull
    public static LayHotGoodsHeadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayHotGoodsHeadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayHotGoodsHeadItemBinding) DataBindingUtil.<LayHotGoodsHeadItemBinding>inflate(inflater, R.layout.lay_hot_goods_head_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayHotGoodsHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayHotGoodsHeadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the root tag before
        // the constructor runs.
        return bind(inflater.inflate(R.layout.lay_hot_goods_head_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayHotGoodsHeadItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayHotGoodsHeadItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign tag makes equals return false, and the thrown message includes the tag
        // that was found.
        if (!"layout/lay_hot_goods_head_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayHotGoodsHeadItemBinding(bindingComponent, view);
    }
}
