/*
 * Binds a return-goods group layout: a brand image and name, a count with its label, two divider
 * views and a RecyclerView of goods. Of its two variables, only the adapter reaches the views.
 * setAdapter marks bit 0x2 and requests a rebind. executeBindings then passes the adapter to the
 * RecyclerView through TBindingAdapter.setData whenever that bit or the full-invalidate bit 0x4 is
 * pending. The Goods variable is only stored and returned.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.ui.returngoods.ReturnGoodsInfoAdapter;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.TBindingAdapter;

public class LayReturnGoodsInfoItemBinding extends ViewDataBinding {


    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;


    @NonNull
    public final ImageView ivBrandImage;


    @NonNull
    private final AutoConstraintLayout mboundView0;


    @NonNull
    public final RecyclerView ryGoods;


    @NonNull
    public final TextView tvBrandName;


    @NonNull
    public final TextView tvNum;


    @NonNull
    public final TextView tvNumTag;


    @NonNull
    public final View vLine;


    @NonNull
    public final View vLine1;


    @Nullable
    private ReturnGoodsInfoAdapter mAdapter;


    /**
     * Not read by executeBindings, and setGoods sets no dirty bit, so changing it does not alter
     * what the views show.
     */
    @Nullable
    private Goods mGoods;


    /**
     * Bit 0x2 marks a changed adapter and bit 0x4 a full invalidation. The starting -1 is replaced
     * by 0x4 in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.iv_brand_image, 2);
        sViewsWithIds.put(R.id.tv_brand_name, 3);
        sViewsWithIds.put(R.id.v_line1, 4);
        sViewsWithIds.put(R.id.v_line, 5);
        sViewsWithIds.put(R.id.tv_num_tag, 6);
        sViewsWithIds.put(R.id.tv_num, 7);
    }

    public LayReturnGoodsInfoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 covers the root, ryGoods and the six id-mapped views. The casts that follow depend on
        // each view keeping its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivBrandImage = (ImageView) bindings[2];
        this.mboundView0 = (AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ryGoods = (RecyclerView) bindings[1];
        this.ryGoods.setTag(null);
        this.tvBrandName = (TextView) bindings[3];
        this.tvNum = (TextView) bindings[7];
        this.tvNumTag = (TextView) bindings[6];
        this.vLine = (View) bindings[5];
        this.vLine1 = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With 0x4 set, the next pass runs the adapter step even if setAdapter was never
            // called, and in that case setData receives null.
            mDirtyFlags = 0x4L;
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
        // 6: id of the "goods" variable, 1: id of the "adapter" variable
        if (6 == variableId) {
            setGoods((Goods) variable);
        } else if (1 == variableId) {
            setAdapter((ReturnGoodsInfoAdapter) variable);
        } else {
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

    /**
     * Stores the field before marking the bit, so a pass triggered by this rebind request reads
     * the new adapter.
     */
    public void setAdapter(@Nullable ReturnGoodsInfoAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners registered on this binding for property 1, the adapter id that
        // setVariable also uses.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ReturnGoodsInfoAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied once after the flags are cleared, so one adapter value is used for the whole
        // pass.
        ReturnGoodsInfoAdapter adapter = mAdapter;
        // 0x6 covers both 0x2 and 0x4. For example, the constructor leaves 0x4, and 0x4 & 0x6 =
        // 0x4, so setData runs. A later setAdapter gives 0x2, and 0x2 & 0x6 = 0x2, so setData runs
        // again with the new adapter.
        if ((dirtyFlags & 0x6L) != 0) {

            TBindingAdapter.setData(this.ryGoods, adapter);
        }
    }

    @NonNull
    public static LayReturnGoodsInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayReturnGoodsInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the root to bind, which checks its tag before any
        // cast is made.
        return bind(inflater.inflate(R.layout.lay_return_goods_info_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayReturnGoodsInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayReturnGoodsInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayReturnGoodsInfoItemBinding>inflate(inflater, R.layout.lay_return_goods_info_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayReturnGoodsInfoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayReturnGoodsInfoItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view carrying any other tag, or none, is rejected with a RuntimeException that
        // includes the tag found.
        if (!"layout/lay_return_goods_info_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayReturnGoodsInfoItemBinding(bindingComponent, view);
    }
}
