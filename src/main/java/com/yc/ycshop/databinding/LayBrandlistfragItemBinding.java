/*
 * Binds one brand row in a list: a Brand supplies the logo, shop name and counts, and a click
 * listener receives the brand's shop id. Setters store the value, set a dirty bit and request a
 * rebind. executeBindings copies Brand values into views when bit 0x2 or 0x8 is set, and wires
 * click callbacks, static text and backgrounds only on the full pass marked by 0x8. Four click
 * callbacks share one handler that reads the current listener and brand at click time, so changing
 * either takes effect without waiting for a rebind.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.textview.TypefaceTextView;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Brand;
import com.yc.ycshop.mvp.ui.brand.BrandListAdapter;
import com.yc.ycshop.mvp.ui.brand.BrandListGoodsAdapter;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.XImageView;

public class LayBrandlistfragItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public final XImageView ivBrandLogo;
    /**
     * Bits: 0x1 listener set, 0x2 brand set, 0x8 full invalidation; during a pass 0x10 or 0x20 is
     * added to the local copy to record whether the new-goods count is zero.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TypefaceTextView mboundView8;
    public final RecyclerView recyclerGoodsList;
    public final AutoConstraintLayout rlBottom;
    public final TextView tvFollow;
    public final TextView tvFollowCount;
    public final TextView tvNewgoods;
    public final TextView tvNewgoodsNum;
    public final TextView tvOnsale;
    public final TextView tvOnsaleCount;
    public final TextView tvQuGg;
    public final TextView tvShopName;
    public final TextView vline;
    @Nullable
    private BrandListGoodsAdapter mAdapter;
    @Nullable
    private Brand mBrand;
    @Nullable
    private BrandListAdapter.BrandClickListener mClick;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_follow, 9);
        sViewsWithIds.put(R.id.vline, 10);
        sViewsWithIds.put(R.id.tv_onsale, 11);
        sViewsWithIds.put(R.id.rl_bottom, 12);
        sViewsWithIds.put(R.id.recycler_goods_list, 13);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int brandNewGoods = 0;
        boolean brandNewGoodsIsZero = false;
        java.lang.String brandNewGoodsNumDesc = null;
        int brandAttentionCount = 0;
        java.lang.String tvFollowCountandroidStringEmpty = null;
        int brandGoodsCount = 0;
        java.lang.String tvOnsaleCountandroidStringEmpty = null;
        java.lang.String brandShopName = null;
        int viewNEWGOODSNumVISIBLE = 0;
        java.lang.String brandAvatar = null;
        BrandListAdapter.BrandClickListener click = mClick;
        // Copied to a local so the whole pass reads one object even if setBrand runs meanwhile.
        Brand brand = mBrand;

        // 0xa is 0x2 | 0x8: Brand-derived values are recomputed after setBrand or invalidateAll,
        // but not after setClick alone.
        if ((dirtyFlags & 0xaL) != 0) {



            // With a null brand every value keeps its default: counts 0, name and avatar null, so
            // the new-goods views end up hidden and both count labels show 0 joined with
            // R.string.empty.
            if (brand != null) {
                // read brand.newGoods
                brandNewGoods = brand.getNew_goods();
                // read brand.goodsCount
                brandGoodsCount = brand.getGoods_count();
                // read brand.attentionCount
                brandAttentionCount = brand.getAttention_count();
                // read brand.shopName
                brandShopName = brand.getShop_name();
                // read brand.avatar
                brandAvatar = brand.getAvatar();
            }


            // read brand.newGoods == 0
            brandNewGoodsIsZero = (brandNewGoods) == (0);
            // read brand.newGoods + @android:string/empty
            brandNewGoodsNumDesc = brandNewGoods + tvNewgoodsNum.getResources().getString(R.string.empty);
            // read brand.goodsCount + @android:string/empty
            tvFollowCountandroidStringEmpty = brandGoodsCount + tvFollowCount.getResources().getString(R.string.empty);
            // read brand.attentionCount + @android:string/empty
            tvOnsaleCountandroidStringEmpty = brandAttentionCount + tvOnsaleCount.getResources().getString(R.string.empty);
        // Records the zero test in the local flags as 0x20 or 0x10; these bits affect only this
        // pass because mDirtyFlags was already cleared.
        if((dirtyFlags & 0xaL) != 0) {
            if(brandNewGoodsIsZero) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


            // read brand.newGoods == 0 ? View.GONE : View.VISIBLE
            viewNEWGOODSNumVISIBLE = ((brandNewGoodsIsZero) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Avatar may be null here when no brand is set; it is passed to setImageViewUrl
            // unchanged.
            com.yc.ycshop.weight.TBindingAdapter.setImageViewUrl(this.ivBrandLogo, brandAvatar);
            this.mboundView8.setVisibility(viewNEWGOODSNumVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFollowCount, tvFollowCountandroidStringEmpty);
            this.tvNewgoods.setVisibility(viewNEWGOODSNumVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewgoodsNum, brandNewGoodsNumDesc);
            this.tvNewgoodsNum.setVisibility(viewNEWGOODSNumVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOnsaleCount, tvOnsaleCountandroidStringEmpty);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopName, brandShopName);
        }
        // Only the full pass after invalidateAll (bit 0x8) attaches callbacks, static text and
        // backgrounds, since none of them depend on the brand or the listener.
        if ((dirtyFlags & 0x8L) != 0) {

            // Each of the four clickable views gets its own callback with a distinct source id,
            // but the handler ignores the id, so every one of them reports the same shop id.
            this.ivBrandLogo.setOnClickListener(mCallback3);
            com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.mboundView0, getColorFromResource(this.mboundView0, R.color.color_ffffff), 12, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            this.mboundView8.setOnClickListener(mCallback6);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewgoods, tvNewgoods.getResources().getString(R.string.brandlist_brand_newgoodsnum));
            this.tvQuGg.setOnClickListener(mCallback5);
            com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.tvQuGg, getColorFromResource(this.tvQuGg, R.color.color_ff4724), 10000, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            this.tvShopName.setOnClickListener(mCallback4);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        BrandListAdapter.BrandClickListener click = mClick;
        // brand != null
        boolean brandJavaLangObjectNull = false;
        // brand
        Brand brand = mBrand;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // Both must be present at click time; a tap before setBrand and setClick have supplied
        // values does nothing.
        clickJavaLangObjectNull = (click) != (null);
        brandJavaLangObjectNull = (brand) != (null);
        if ((clickJavaLangObjectNull) && (brandJavaLangObjectNull)) {



            // The shop id is read at click time, so it comes from the brand set most recently,
            // even if no rebind has run since.
            click.onBrandClick(brand.getShop_id());
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Resets to just 0x8, which satisfies both the brand block (0xa) and the one-time
                // wiring block in executeBindings.
                mDirtyFlags = 0x8L;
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
        // Ids 1, 4 and 3 select adapter, click and brand; any other id returns false, telling the
        // caller the variable is not part of this layout.
        if (1 == variableId) {
            setAdapter((BrandListGoodsAdapter) variable);
        }
        else if (4 == variableId) {
            setClick((BrandListAdapter.BrandClickListener) variable);
        }
        else if (3 == variableId) {
            setBrand((Brand) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable BrandListGoodsAdapter Adapter) {
        this.mAdapter = Adapter;
    }
    @Nullable
    public BrandListGoodsAdapter getAdapter() {
        return mAdapter;
    }
    public void setClick(@Nullable BrandListAdapter.BrandClickListener Click) {
        // Bit 0x1 requests a rebind, but no block in executeBindings tests it; the click handler
        // reads the new listener directly.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers registered on this binding that variable id 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public BrandListAdapter.BrandClickListener getClick() {
        return mClick;
    }
    public void setBrand(@Nullable Brand Brand) {
        // Bit 0x2 makes the next pass refresh the logo, name, counts and new-goods visibility.
        this.mBrand = Brand;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public Brand getBrand() {
        return mBrand;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static LayBrandlistfragItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayBrandlistfragItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayBrandlistfragItemBinding)DataBindingUtil.<LayBrandlistfragItemBinding>inflate(inflater, R.layout.lay_brandlistfrag_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayBrandlistfragItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayBrandlistfragItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lay_brandlistfrag_item, null, false), bindingComponent);
    }
    @NonNull
    public static LayBrandlistfragItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayBrandlistfragItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/lay_brandlistfrag_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayBrandlistfragItemBinding(bindingComponent, view);
    }
    public LayBrandlistfragItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 slots hold indices 0 to 13: slots 0 to 8 are tagged views, and 9 to 13 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
            this.ivBrandLogo = (XImageView) bindings[1];
            this.ivBrandLogo.setTag(null);
            this.mboundView0 = (LinearLayout) bindings[0];
            this.mboundView0.setTag(null);
            this.mboundView8 = (TypefaceTextView) bindings[8];
            this.mboundView8.setTag(null);
            this.recyclerGoodsList = (RecyclerView) bindings[13];
            this.rlBottom = (AutoConstraintLayout) bindings[12];
            this.tvFollow = (TextView) bindings[9];
            this.tvFollowCount = (TextView) bindings[3];
            this.tvFollowCount.setTag(null);
            this.tvNewgoods = (TextView) bindings[7];
            this.tvNewgoods.setTag(null);
            this.tvNewgoodsNum = (TextView) bindings[6];
            this.tvNewgoodsNum.setTag(null);
            this.tvOnsale = (TextView) bindings[11];
            this.tvOnsaleCount = (TextView) bindings[4];
            this.tvOnsaleCount.setTag(null);
            this.tvQuGg = (TextView) bindings[5];
            this.tvQuGg.setTag(null);
            this.tvShopName = (TextView) bindings[2];
            this.tvShopName.setTag(null);
            this.vline = (TextView) bindings[10];
        setRootTag(root);
        // Created before invalidateAll, so they exist when the first full pass attaches them;
        // source ids 1 to 4 go to the logo, shop name, tvQuGg and mboundView8 respectively.
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }
    /**
     * Each forwards its clicks to _internalCallbackOnClick together with its own source id.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

}
