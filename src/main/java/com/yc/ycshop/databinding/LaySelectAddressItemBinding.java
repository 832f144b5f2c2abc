/*
 * Lets one address-picker row show an Address bean. setAddress or setVariable stores the bean and
 * sets its dirty bit, and invalidateAll sets the full-rebind bit. Either way requestRebind
 * schedules executeBindings, which copies the bean and reads its four values. It writes the three
 * texts and the marker's visibility whenever either bit is set. It repaints the marker's fixed
 * background only on a full rebind. Dirty flags are read and cleared under the same lock that
 * setAddress and invalidateAll use to set them.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Address;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.TBindingAdapter;

/**
 * Binding of lay_select_address_item, one row of the address picker: consigner, phone and address
 * text, and a default marker shown only for the default address (like lay_manager_address_item,
 * without the edit icon). Bits: 0x1 address, 0x2 full rebind.
 */
public class LaySelectAddressItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final AutoConstraintLayout mboundView0;
    @NonNull
    public final TextView tvConsigner;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvDefault;
    @NonNull
    public final TextView tvAddress;
    // variables
    @Nullable
    private Address mAddress;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public LaySelectAddressItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots and no id table: every view is found through the binding tags in the layout,
        // which is why each tag is cleared right after it is mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConsigner = (TextView) bindings[1];
        this.tvConsigner.setTag(null);
        this.tvPhone = (TextView) bindings[2];
        this.tvPhone.setTag(null);
        this.tvDefault = (TextView) bindings[3];
        this.tvDefault.setTag(null);
        this.tvAddress = (TextView) bindings[4];
        this.tvAddress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 instead of OR-ing it in, which drops a pending 0x1; nothing is lost
            // because executeBindings tests the address under the 0x3 mask either way.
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
        // 2 is the same id that setAddress passes to notifyPropertyChanged; a value of another
        // type fails the cast with ClassCastException, and any other id leaves the binding
        // untouched and returns false.
        if (2 == variableId) {
            setAddress((Address) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAddress(@Nullable Address Address) {
        // The field is written before the bit is set, so the pass the bit triggers reads the new
        // address; null is accepted and blanks the row.
        this.mAddress = Address;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding that property 2 changed, then schedules the
        // rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Address getAddress() {
        return mAddress;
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
        // Taken once, so the whole pass works from a single address even if setAddress runs on
        // another thread meanwhile.
        Address address = mAddress;
        java.lang.String addressConsigner = null;
        java.lang.String addressMobile = null;
        java.lang.String addressAddress = null;
        boolean addressIsDefault = false;

        // 0x3 is address (0x1) or full rebind (0x2); a null address clears the texts and hides
        // the marker.
        if ((dirtyFlags & 0x3L) != 0) {
            if (address != null) {
                // read address.consigner
                addressConsigner = address.getConsigner();
                // read address.mobile
                addressMobile = address.getMobile();
                // read address.address
                addressAddress = address.getAddress();
                // read address.isDefault
                addressIsDefault = address.getIsDefault();
            }
            // Example: setAddress alone leaves dirtyFlags at 0x1, and 0x1 & 0x3 is nonzero, so
            // these texts and the marker update, while 0x1 & 0x2 is 0, so the background below is
            // skipped.
            TextViewBindingAdapter.setText(this.tvConsigner, addressConsigner);
            TextViewBindingAdapter.setText(this.tvPhone, addressMobile);
            TextViewBindingAdapter.setText(this.tvAddress, addressAddress);
            this.tvDefault.setVisibility(addressIsDefault ? View.VISIBLE : View.GONE);
        }
        // The marker's background depends on no variable, so it is painted only on full rebinds:
        // once after construction, and again after any later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            // The color is resolved through the marker view's own resources; the numeric arguments
            // are fixed here and go to TBindingAdapter unchanged.
            TBindingAdapter.setViewBackground(this.tvDefault, getColorFromResource(tvDefault, R.color.color_ff4724), 10000, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    @NonNull
    public static LaySelectAddressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LaySelectAddressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LaySelectAddressItemBinding>inflate(inflater, R.layout.lay_select_address_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LaySelectAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LaySelectAddressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lay_select_address_item, null, false), bindingComponent);
    }

    @NonNull
    public static LaySelectAddressItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LaySelectAddressItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root does not carry this layout's tag, including an untagged one,
        // naming the tag it found.
        if (!"layout/lay_select_address_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LaySelectAddressItemBinding(bindingComponent, view);
    }
}
