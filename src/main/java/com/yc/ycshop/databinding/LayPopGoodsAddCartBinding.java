/*
 * Holds typed references to the views of lay_pop_goods_add_cart and gives its root a background in
 * code. The constructor maps the tree into thirteen slots, assigns the final fields and requests a
 * rebind. executeBindings consumes the dirty bit under the object's lock and calls
 * TBindingAdapter.setViewBackground on the root. All inflate and bind overloads reach the
 * constructor only after the root tag check in bind.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.PopAmountView;
import com.yc.ycshop.weight.PriceStepView;
import com.yc.ycshop.weight.TBindingAdapter;
import com.yc.ycshop.weight.XImageView;

public class LayPopGoodsAddCartBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings. Ids fill slots 1 to 12, while slot 0, the root, is found
     * by its tag; the constructor reads these same numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_img, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
        sViewsWithIds.put(R.id.tv_stock, 4);
        sViewsWithIds.put(R.id.tv_repertory, 5);
        sViewsWithIds.put(R.id.iv_close, 6);
        sViewsWithIds.put(R.id.stepprice, 7);
        sViewsWithIds.put(R.id.v_line, 8);
        sViewsWithIds.put(R.id.tv_buy_number, 9);
        sViewsWithIds.put(R.id.tv_tips, 10);
        sViewsWithIds.put(R.id.amountview, 11);
        sViewsWithIds.put(R.id.btn_submit, 12);
    }

    /**
     * Cast from slot 11. A view of another type under amountview makes the constructor throw
     * ClassCastException.
     */
    @NonNull
    public final PopAmountView amountview;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final XImageView ivImg;
    /**
     * Private because only executeBindings uses it, to set the background.
     */
    @NonNull
    private final AutoConstraintLayout mboundView0;
    /**
     * All bits set at first, so hasPendingBindings is true before any binding pass. invalidateAll
     * then narrows the mask to 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final PriceStepView stepprice;
    @NonNull
    public final TextView tvBuyNumber;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvRepertory;
    @NonNull
    public final TextView tvStock;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final View vLine;

    public LayPopGoodsAddCartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: one tagged root at slot 0 plus the twelve ids listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.amountview = (PopAmountView) bindings[11];
        this.btnSubmit = (Button) bindings[12];
        this.ivClose = (ImageView) bindings[6];
        this.ivImg = (XImageView) bindings[1];
        this.mboundView0 = (AutoConstraintLayout) bindings[0];
        // The root's layout tag is only needed to find it during mapping, so it is cleared here.
        this.mboundView0.setTag(null);
        this.stepprice = (PriceStepView) bindings[7];
        this.tvBuyNumber = (TextView) bindings[9];
        this.tvName = (TextView) bindings[2];
        this.tvPrice = (TextView) bindings[3];
        this.tvRepertory = (TextView) bindings[5];
        this.tvStock = (TextView) bindings[4];
        this.tvTips = (TextView) bindings[10];
        this.vLine = (View) bindings[8];
        // Attaches this binding to root, so DataBindingUtil can later return it for that view.
        setRootTag(root);
        // Without this call the background would never be set, since executeBindings only acts on
        // the 0x1 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked with executeBindings, so setting and clearing the flags cannot interleave.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports whether any flag bit is still set from construction or from an invalidateAll
        // since the last pass.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true whatever id and value it is given.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a copy and clearing it in one locked step means work requested during this pass
        // is kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: flags of 0x1 after construction make the test pass once. A repeat call with 0
        // skips the background call.
        if ((dirtyFlags & 0x1L) != 0) {
            // The white colour is resolved through the root's context and passed with fixed
            // numeric arguments, whose meaning TBindingAdapter decides.
            TBindingAdapter.setViewBackground(this.mboundView0, getColorFromResource(mboundView0, R.color.color_ffffff), 0, 12, 12, 0, 0, 0, 0, 0, 0, 0);
        }
    }
    @NonNull
    public static LayPopGoodsAddCartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayPopGoodsAddCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params apply, then passes the root to
        // bind for the tag check.
        return bind(inflater.inflate(R.layout.lay_pop_goods_add_cart, null, false), bindingComponent);
    }
    @NonNull
    public static LayPopGoodsAddCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayPopGoodsAddCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates, may attach to root, and returns the binding class for this
        // layout, which the cast expects to be this one.
        return (LayPopGoodsAddCartBinding)DataBindingUtil.inflate(inflater, R.layout.lay_pop_goods_add_cart, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayPopGoodsAddCartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayPopGoodsAddCartBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root passes. Any other view, or a null tag, ends in a
        // RuntimeException showing the tag found.
        if (!"layout/lay_pop_goods_add_cart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayPopGoodsAddCartBinding(bindingComponent, view);
    }
}
