/*
 * Holds references to the twenty views of the shop page header layout and, when bindings run,
 * gives the follow and followed labels their backgrounds through TBindingAdapter. The static table
 * puts seventeen view ids in slots 3 to 19. Slots 0 to 2 hold the root layout and the two labels,
 * which mapBindings finds by their tags and not by ids. The constructor fills typed fields from
 * those slots and calls invalidateAll. executeBindings then applies both backgrounds once for each
 * invalidation.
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

public class ShopIndexHeadBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each slot number must agree with the cast in the constructor; slots 1 and 2 are left out
        // because the two follow labels are reached through their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_shop_bg, 3);
        sViewsWithIds.put(R.id.shop_logo, 4);
        sViewsWithIds.put(R.id.shop_name, 5);
        sViewsWithIds.put(R.id.tv_shop_tag, 6);
        sViewsWithIds.put(R.id.space, 7);
        sViewsWithIds.put(R.id.space_logo, 8);
        sViewsWithIds.put(R.id.v_bottom, 9);
        sViewsWithIds.put(R.id.iv_shop_bg_top, 10);
        sViewsWithIds.put(R.id.rl_coupon, 11);
        sViewsWithIds.put(R.id.tv_coupon, 12);
        sViewsWithIds.put(R.id.rv_coupon, 13);
        sViewsWithIds.put(R.id.go_coupon, 14);
        sViewsWithIds.put(R.id.v_coupon, 15);
        sViewsWithIds.put(R.id.tv_activity, 16);
        sViewsWithIds.put(R.id.rv_activity, 17);
        sViewsWithIds.put(R.id.shop_name_desc, 18);
        sViewsWithIds.put(R.id.banner_center, 19);
    }
    // views
    @NonNull
    public final com.youth.banner.Banner bannerCenter;
    @NonNull
    public final android.widget.ImageView goCoupon;
    @NonNull
    public final android.view.View ivShopBg;
    @NonNull
    public final android.view.View ivShopBgTop;
    @NonNull
    public final android.widget.LinearLayout middleLayout;
    @NonNull
    public final com.yc.ycshop.weight.AutoConstraintLayout rlCoupon;
    @NonNull
    public final com.quavitec.bzframeworkcomponent.recycleview.BZRecyclerView rvActivity;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvCoupon;
    @NonNull
    public final com.yc.ycshop.weight.XImageView shopLogo;
    @NonNull
    public final android.widget.TextView shopName;
    @NonNull
    public final android.widget.TextView shopNameDesc;
    @NonNull
    public final android.widget.Space space;
    @NonNull
    public final android.widget.Space spaceLogo;
    @NonNull
    public final android.widget.TextView tvActivity;
    @NonNull
    public final android.widget.TextView tvCoupon;
    @NonNull
    public final android.widget.TextView tvFollow;
    @NonNull
    public final android.widget.TextView tvFollowed;
    @NonNull
    public final android.widget.TextView tvShopTag;
    @NonNull
    public final android.view.View vBottom;
    @NonNull
    public final android.view.View vCoupon;

    public ShopIndexHeadBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The zero is the count of observed fields, so onFieldChange never has a case to handle.
        super(bindingComponent, root, 0);
        // The array of 20 covers slots 0 through 19; an id listed above that is missing from the
        // inflated layout leaves its field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.bannerCenter = (com.youth.banner.Banner) bindings[19];
        this.goCoupon = (android.widget.ImageView) bindings[14];
        this.ivShopBg = (android.view.View) bindings[3];
        this.ivShopBgTop = (android.view.View) bindings[10];
        this.middleLayout = (android.widget.LinearLayout) bindings[0];
        // The root and both follow labels carried tags that mapBindings used to find them; those
        // tags are cleared once the references are held.
        this.middleLayout.setTag(null);
        this.rlCoupon = (com.yc.ycshop.weight.AutoConstraintLayout) bindings[11];
        this.rvActivity = (com.quavitec.bzframeworkcomponent.recycleview.BZRecyclerView) bindings[17];
        this.rvCoupon = (android.support.v7.widget.RecyclerView) bindings[13];
        this.shopLogo = (com.yc.ycshop.weight.XImageView) bindings[4];
        this.shopName = (android.widget.TextView) bindings[5];
        this.shopNameDesc = (android.widget.TextView) bindings[18];
        this.space = (android.widget.Space) bindings[7];
        this.spaceLogo = (android.widget.Space) bindings[8];
        this.tvActivity = (android.widget.TextView) bindings[16];
        this.tvCoupon = (android.widget.TextView) bindings[12];
        this.tvFollow = (android.widget.TextView) bindings[1];
        this.tvFollow.setTag(null);
        this.tvFollowed = (android.widget.TextView) bindings[2];
        this.tvFollowed.setTag(null);
        this.tvShopTag = (android.widget.TextView) bindings[6];
        this.vBottom = (android.view.View) bindings[9];
        this.vCoupon = (android.view.View) bindings[15];
        setRootTag(root);
        // Sets the flags to 0x1 and requests a rebind, so the first executeBindings applies both
        // backgrounds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 stands for every binding in this layout, because both background calls
                // depend on no variable.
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
            // Reports success for any id while storing nothing, since the layout declares no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the clear happen under one lock, so an invalidateAll that arrives after the
        // copy sets bit 0 again and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x1, so this test passes and both backgrounds
        // are set; a later executeBindings with no invalidateAll in between sees 0 and leaves the
        // backgrounds as they are.
        if ((dirtyFlags & 0x1L) != 0) {
            // The follow label's color comes from the color_ffffff resource, read through that
            // label's own context, while the followed label gets a fixed color value; both calls
            // pass the same third argument and zeros for the nine after it.
            com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.tvFollow, getColorFromResource(tvFollow, R.color.color_ffffff), 0x2710, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.tvFollowed, 0x7d000000, 0x2710, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    @NonNull
    public static ShopIndexHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShopIndexHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells DataBindingUtil to produce a ShopIndexHeadBinding, which is why the
        // cast holds.
        return (ShopIndexHeadBinding) DataBindingUtil.inflate(inflater, R.layout.shop_index_head, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShopIndexHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShopIndexHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then applies the same tag check as bind.
        return bind(inflater.inflate(R.layout.shop_index_head, null, false), bindingComponent);
    }

    @NonNull
    public static ShopIndexHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShopIndexHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of shop_index_head carries this tag; passing any other view throws, and
        // the message includes the tag that was found.
        if (!"layout/shop_index_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopIndexHeadBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
