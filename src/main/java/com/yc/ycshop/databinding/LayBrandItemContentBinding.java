/*
 * Wraps an inflated brand-content layout so callers reach its views through typed fields instead
 * of id lookups. The static inflate and bind methods check the root's layout tag and hand the view
 * to the constructor, which maps 26 view slots once and stores them. The layout has no bound
 * variables, so the only work is one background pass. The constructor calls invalidateAll, which
 * sets dirty bit 0x1 and requests a rebind, and the next executeBindings paints four views and
 * clears the flags.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.recycleview.UltimateMaterialRecyclerView;
import com.yc.ycshop.R;
import com.yc.ycshop.weight.SortView;
import com.yc.ycshop.weight.XImageView;

public class LayBrandItemContentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public final LinearLayout llCoupon;
    public final LinearLayout llTab;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final View mboundView4;
    public final LinearLayout middleLayout;
    public final RelativeLayout rlCoupon;
    public final RecyclerView rvCoupon;
    public final XImageView shopLogo;
    public final TextView shopName;
    public final TextView shopNameDesc;
    public final Space space;
    public final TextView tvAllGoods;
    public final TextView tvFollow;
    public final TextView tvFollowed;
    public final TextView tvShopTag;
    public final TextView tvSortAll;
    public final TextView tvSortNew;
    public final TextView tvSortPrice;
    public final TextView tvSortSales;
    public final SortView tytSortPrice;
    public final SortView tytSortSales;
    public final UltimateMaterialRecyclerView ultimateRecyclerView;
    public final View vBottom;
    public final View vCoupon;
    public final View vCouponLine;
    public final View vCouponLine1;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, the only bit
     * executeBindings reads.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shop_logo, 5);
        sViewsWithIds.put(R.id.shop_name, 6);
        sViewsWithIds.put(R.id.tv_shop_tag, 7);
        sViewsWithIds.put(R.id.space, 8);
        sViewsWithIds.put(R.id.v_bottom, 9);
        sViewsWithIds.put(R.id.shop_name_desc, 10);
        sViewsWithIds.put(R.id.tv_all_goods, 11);
        sViewsWithIds.put(R.id.rl_coupon, 12);
        sViewsWithIds.put(R.id.v_coupon, 13);
        sViewsWithIds.put(R.id.ll_coupon, 14);
        sViewsWithIds.put(R.id.rv_coupon, 15);
        sViewsWithIds.put(R.id.ll_tab, 16);
        sViewsWithIds.put(R.id.tv_sort_all, 17);
        sViewsWithIds.put(R.id.v_coupon_line1, 18);
        sViewsWithIds.put(R.id.tv_sort_new, 19);
        sViewsWithIds.put(R.id.v_coupon_line, 20);
        sViewsWithIds.put(R.id.tv_sort_sales, 21);
        sViewsWithIds.put(R.id.tyt_sort_sales, 22);
        sViewsWithIds.put(R.id.tv_sort_price, 23);
        sViewsWithIds.put(R.id.tyt_sort_price, 24);
        sViewsWithIds.put(R.id.ultimate_recycler_view, 25);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock means a rebind request that arrives mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 0x1 is used here, set by invalidateAll, so the four backgrounds are applied on
        // the first pass and again after each invalidateAll, and at no other time.
        if ((dirtyFlags & 0x1L) != 0) {
            {
                // Each color is resolved from a color resource against its target view; tvFollowed
                // alone is given a literal int instead of a resource lookup.
                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(mboundView3, getColorFromResource(mboundView3, R.color.color_FFEAE7), 20, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            }
            {
                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(mboundView4, getColorFromResource(mboundView4, R.color.color_FF8809), 10, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            }
            {
                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(tvFollow, getColorFromResource(tvFollow, R.color.color_ffffff), 26, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            }
            {
                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(tvFollowed, 2097152000, 26, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs the flag; with a single bit in use the result is the
                // same.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings zeroes the flags; sIncludes is
            // null, so there are no child bindings to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and stores nothing, since this layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observable fields, so no field change can mark this binding
        // dirty.
        return false;
    }

    @NonNull
    public static LayBrandItemContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; DataBindingUtil inflates the layout, attaches it to root
        // when attachToRoot is true, and builds this binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayBrandItemContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayBrandItemContentBinding)DataBindingUtil.<LayBrandItemContentBinding>inflate(inflater, R.layout.lay_brand_item_content, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayBrandItemContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayBrandItemContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then routes through bind so the layout tag check still runs.
        return bind(inflater.inflate(R.layout.lay_brand_item_content, null, false), bindingComponent);
    }
    @NonNull
    public static LayBrandItemContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayBrandItemContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout, or one whose tag
        // was already cleared, fails here with a RuntimeException.
        if (!"layout/lay_brand_item_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayBrandItemContentBinding(bindingComponent, view);
    }
    public LayBrandItemContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 26 slots cover indices 0 to 25; the casts below rely on each slot holding the view type
        // the layout declares for it.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
            this.llCoupon = (LinearLayout) bindings[14];
            this.llTab = (LinearLayout) bindings[16];
            this.mboundView3 = (TextView) bindings[3];
            // Views reached through binding tags rather than ids have those tags cleared once
            // captured.
            this.mboundView3.setTag(null);
            this.mboundView4 = (View) bindings[4];
            this.mboundView4.setTag(null);
            this.middleLayout = (LinearLayout) bindings[0];
            this.middleLayout.setTag(null);
            this.rlCoupon = (RelativeLayout) bindings[12];
            this.rvCoupon = (RecyclerView) bindings[15];
            this.shopLogo = (XImageView) bindings[5];
            this.shopName = (TextView) bindings[6];
            this.shopNameDesc = (TextView) bindings[10];
            this.space = (Space) bindings[8];
            this.tvAllGoods = (TextView) bindings[11];
            this.tvFollow = (TextView) bindings[1];
            this.tvFollow.setTag(null);
            this.tvFollowed = (TextView) bindings[2];
            this.tvFollowed.setTag(null);
            this.tvShopTag = (TextView) bindings[7];
            this.tvSortAll = (TextView) bindings[17];
            this.tvSortNew = (TextView) bindings[19];
            this.tvSortPrice = (TextView) bindings[23];
            this.tvSortSales = (TextView) bindings[21];
            this.tytSortPrice = (SortView) bindings[24];
            this.tytSortSales = (SortView) bindings[22];
            this.ultimateRecyclerView = (UltimateMaterialRecyclerView) bindings[25];
            this.vBottom = (View) bindings[9];
            this.vCoupon = (View) bindings[13];
            this.vCouponLine = (View) bindings[20];
            this.vCouponLine1 = (View) bindings[18];
        // setRootTag records this binding on the root view so DataBindingUtil can find it for that
        // view later; invalidateAll then schedules the first background pass.
        setRootTag(root);
        invalidateAll();
    }

}
