/*
 * Wraps the inflated lay_add_store view tree, whose root is a NestedScrollView, in typed
 * references, so callers reach its edit fields, image views, layouts and submit button without
 * looking them up. The static inflate and bind factories produce a root view, and the constructor
 * resolves every view once through mapBindings and the sViewsWithIds table. The constructor then
 * calls invalidateAll, which sets the single dirty bit and schedules executeBindings. That pass,
 * guarded by mDirtyFlags under a lock, sets only the tvUpload background through TBindingAdapter;
 * filling and wiring the other views is left to the caller.
 */
package com.yc.ycshop.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.yc.ycshop.R;

public class LayAddStoreBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns, covering slots 2 to 20.
     * Slots 0 and 1, the root and tvUpload, have no entry here because they are found through
     * their binding tags rather than by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_shop_name, 2);
        sViewsWithIds.put(R.id.et_store_name, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.et_store_person, 5);
        sViewsWithIds.put(R.id.tv_phone, 6);
        sViewsWithIds.put(R.id.et_store_phone, 7);
        sViewsWithIds.put(R.id.layout_store_type, 8);
        sViewsWithIds.put(R.id.tv_type, 9);
        sViewsWithIds.put(R.id.tv_store_type, 10);
        sViewsWithIds.put(R.id.layout_store_address, 11);
        sViewsWithIds.put(R.id.tv_area, 12);
        sViewsWithIds.put(R.id.tv_store_address, 13);
        sViewsWithIds.put(R.id.tv_address, 14);
        sViewsWithIds.put(R.id.et_store_address_all, 15);
        sViewsWithIds.put(R.id.rl_business_license, 16);
        sViewsWithIds.put(R.id.iv_license, 17);
        sViewsWithIds.put(R.id.iv_license_add, 18);
        sViewsWithIds.put(R.id.iv_business_license, 19);
        sViewsWithIds.put(R.id.btn_submit, 20);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final android.widget.Button btnSubmit;
    @NonNull
    public final android.widget.EditText etStoreAddressAll;
    @NonNull
    public final android.widget.EditText etStoreName;
    @NonNull
    public final android.widget.EditText etStorePerson;
    @NonNull
    public final android.widget.EditText etStorePhone;
    @NonNull
    public final android.widget.ImageView ivBusinessLicense;
    @NonNull
    public final android.widget.ImageView ivLicense;
    @NonNull
    public final android.widget.ImageView ivLicenseAdd;
    @NonNull
    public final android.widget.RelativeLayout layoutStoreAddress;
    @NonNull
    public final android.widget.RelativeLayout layoutStoreType;
    /**
     * The root view, held in slot 0 and kept private; callers reach it through getRoot from
     * ViewDataBinding.
     */
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;
    @NonNull
    public final com.yc.ycshop.weight.AutoConstraintLayout rlBusinessLicense;
    @NonNull
    public final android.widget.TextView tvAddress;
    @NonNull
    public final android.widget.TextView tvArea;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPhone;
    @NonNull
    public final android.widget.TextView tvShopName;
    @NonNull
    public final android.widget.TextView tvStoreAddress;
    @NonNull
    public final android.widget.TextView tvStoreType;
    @NonNull
    public final android.widget.TextView tvType;
    /**
     * This is the only view that executeBindings touches. It comes from tagged slot 1, not from an
     * id entry.
     */
    @NonNull
    public final android.widget.TextView tvUpload;

    public LayAddStoreBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the tree once and fills 21 slots: 0 and 1 for the tagged views and 2 to 20 from
        // sViewsWithIds. Each cast below must match the view class in the layout, or construction
        // fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.btnSubmit = (android.widget.Button) bindings[20];
        this.etStoreAddressAll = (android.widget.EditText) bindings[15];
        this.etStoreName = (android.widget.EditText) bindings[3];
        this.etStorePerson = (android.widget.EditText) bindings[5];
        this.etStorePhone = (android.widget.EditText) bindings[7];
        this.ivBusinessLicense = (android.widget.ImageView) bindings[19];
        this.ivLicense = (android.widget.ImageView) bindings[17];
        this.ivLicenseAdd = (android.widget.ImageView) bindings[18];
        this.layoutStoreAddress = (android.widget.RelativeLayout) bindings[11];
        this.layoutStoreType = (android.widget.RelativeLayout) bindings[8];
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        // The root's layout tag was already checked in bind, so it can be cleared once the view is
        // resolved, just like the tag on tvUpload.
        this.mboundView0.setTag(null);
        this.rlBusinessLicense = (com.yc.ycshop.weight.AutoConstraintLayout) bindings[16];
        this.tvAddress = (android.widget.TextView) bindings[14];
        this.tvArea = (android.widget.TextView) bindings[12];
        this.tvName = (android.widget.TextView) bindings[4];
        this.tvPhone = (android.widget.TextView) bindings[6];
        this.tvShopName = (android.widget.TextView) bindings[2];
        this.tvStoreAddress = (android.widget.TextView) bindings[13];
        this.tvStoreType = (android.widget.TextView) bindings[10];
        this.tvType = (android.widget.TextView) bindings[9];
        this.tvUpload = (android.widget.TextView) bindings[1];
        this.tvUpload.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Defers the tvUpload styling to the next rebind pass instead of applying it inside the
        // constructor.
        invalidateAll();
    }

    /**
     * Overwrites the initial all-ones value with bit 0, the only bit executeBindings tests. The
     * lock pairs with the one in executeBindings so that a flag set from another thread is not
     * lost.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings clears the flags, and again
     * after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores both arguments and returns true for every id, so no variable affects what
     * executeBindings does.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are tracked, since the constructor passes 0 to super, so this path
     * never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them inside the same lock. An invalidateAll that arrives
        // during the pass therefore sets bit 0 again and causes another pass, rather than being
        // wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only invalidateAll sets bit 0, so the background is applied once after construction and
        // again only after an explicit invalidation. For example, flags 0x1 take the branch and
        // flags 0 do nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            // The color is resolved from the view's own resources on every pass; the numeric
            // arguments are fixed.
            com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.tvUpload, 0, 5, 0, 0, 0, 0, getColorFromResource(tvUpload, R.color.color_FF8809), 0, 0, 0, 0);
        }
    }

    /**
     * Factory methods
     */
    @NonNull
    public static LayAddStoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayAddStoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it when attachToRoot is true,
        // and builds this binding.
        return android.databinding.DataBindingUtil.<LayAddStoreBinding>inflate(inflater, R.layout.lay_add_store, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayAddStoreBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayAddStoreBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the result through bind so
        // the tag check still applies.
        return bind(inflater.inflate(R.layout.lay_add_store, null, false), bindingComponent);
    }
    @NonNull
    public static LayAddStoreBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayAddStoreBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string. Any other view, or one with no
        // tag (printed as null), fails here with the tag in the message instead of failing later
        // on a cast.
        if (!"layout/lay_add_store_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayAddStoreBinding(bindingComponent, view);
    }
}
