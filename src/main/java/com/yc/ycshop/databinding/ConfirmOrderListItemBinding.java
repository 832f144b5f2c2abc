/*
 * Holds direct references to the views of the confirm-order list item without binding any data to
 * them. The constructor takes seven views located by id through sViewsWithIds, plus the root in
 * slot 0, and schedules a rebind. setVariable stores nothing and executeBindings only clears the
 * dirty flags, so callers fill the exposed views themselves after calling inflate or bind.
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

public class ConfirmOrderListItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the mapBindings array. Slots 1 to 7 are filled from
        // here and slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_ll, 1);
        sViewsWithIds.put(R.id.iv_img, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_spec, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.tv_old_price, 6);
        sViewsWithIds.put(R.id.tv_goods_count, 7);
    }

    @Nullable
    public final View iconLl;

    @NonNull
    public final GoodsImageView ivImg;

    @NonNull
    private final AutoConstraintLayout rootLayout;

    @NonNull
    public final TextView tvGoodsCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final PriceTextView tvOldPrice;

    @NonNull
    public final PriceTextView tvPrice;

    @NonNull
    public final TextView tvSpec;


    /**
     * All bits are set at first, so hasPendingBindings reports true until the first
     * executeBindings clears them.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public ConfirmOrderListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // An array of 8 slots: the root plus the seven ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Views found by id keep their tags untouched. Only the root's tag is cleared before
        // setRootTag.
        this.iconLl = (View) bindings[1];
        this.ivImg = (GoodsImageView) bindings[2];
        this.rootLayout = (AutoConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvGoodsCount = (TextView) bindings[7];
        this.tvName = (TextView) bindings[3];
        this.tvOldPrice = (PriceTextView) bindings[6];
        this.tvPrice = (PriceTextView) bindings[5];
        this.tvSpec = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x1, which executeBindings clears without acting on it.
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
        // Returns true for any id and stores nothing, because this layout declares no variables.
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
        // Clearing the flags is the pass's only effect, and it is what makes hasPendingBindings
        // turn false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ConfirmOrderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConfirmOrderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ConfirmOrderListItemBinding) DataBindingUtil.inflate(inflater, R.layout.confirm_order_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ConfirmOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConfirmOrderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.confirm_order_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static ConfirmOrderListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConfirmOrderListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not exactly "layout/confirm_order_list_item_0" and throws
        // a RuntimeException that names the tag found.
        if (!"layout/confirm_order_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConfirmOrderListItemBinding(bindingComponent, view);
    }
}
