/*
 * Binds a return-goods line layout to its views: a constraint-layout root holding an image and
 * four text views, each looked up once at construction and exposed as a field. Callers get an
 * instance through inflate or bind, then may hand it a Goods through setGoods or setVariable. The
 * dirty-flag word records pending work, and executeBindings consumes it. Here executeBindings only
 * reads and clears the flags, so no view content is written from Goods.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Goods;

public class LayReturnGoodsInfoGoodsItemBinding extends ViewDataBinding {


    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;


    @NonNull
    public final ImageView ivGoodsImage;


    @NonNull
    private final ConstraintLayout mboundView0;


    @NonNull
    public final TextView tvGoodsName;


    @NonNull
    public final TextView tvPrice;


    @NonNull
    public final TextView tvSpec;


    @NonNull
    public final TextView tvSpecNum;


    /**
     * Held only for getGoods. setGoods sets no dirty bit and requests no rebind, so storing a new
     * value leaves the views as they are.
     */
    @Nullable
    private Goods mGoods;


    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x2, and
     * executeBindings resets it to 0, so hasPendingBindings reports true from construction until
     * the first binding pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.iv_goods_image, 1);
        sViewsWithIds.put(R.id.tv_goods_name, 2);
        sViewsWithIds.put(R.id.tv_spec, 3);
        sViewsWithIds.put(R.id.tv_spec_num, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
    }

    public LayReturnGoodsInfoGoodsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 is the slot count: the root plus the five mapped ids. The casts below depend on that
        // numbering, so adding a view to the layout means updating both the map and this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivGoodsImage = (ImageView) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag held the layout marker that bind checked, and it is cleared once the
        // views are mapped.
        this.mboundView0.setTag(null);
        this.tvGoodsName = (TextView) bindings[2];
        this.tvPrice = (TextView) bindings[5];
        this.tvSpec = (TextView) bindings[3];
        this.tvSpecNum = (TextView) bindings[4];
        // Ties this binding to the root view so the binding can be found from that view
        // afterwards.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a full invalidation replaces any finer bits still
            // pending.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 6: id of the "goods" variable
        if (6 == variableId) {
            setGoods((Goods) variable);
        } else {
            // Any other id returns false, which tells the caller that this layout has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setGoods(@Nullable Goods Goods) {
        this.mGoods = Goods;
    }

    @Nullable
    public Goods getGoods() {
        return mGoods;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the same lock means a bit set by another thread during a pass
        // is not lost; it stays for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayReturnGoodsInfoGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayReturnGoodsInfoGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params that depend on a parent are not applied, and
        // then validates the root's tag in bind.
        return bind(inflater.inflate(R.layout.lay_return_goods_info_goods_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayReturnGoodsInfoGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayReturnGoodsInfoGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayReturnGoodsInfoGoodsItemBinding>inflate(inflater, R.layout.lay_return_goods_info_goods_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayReturnGoodsInfoGoodsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayReturnGoodsInfoGoodsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The test also fails for a null tag, so a view not inflated from this layout throws
        // instead of being cast into the wrong fields.
        if (!"layout/lay_return_goods_info_goods_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayReturnGoodsInfoGoodsItemBinding(bindingComponent, view);
    }
}
