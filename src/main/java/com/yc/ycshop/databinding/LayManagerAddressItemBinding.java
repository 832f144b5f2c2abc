/*
 * Binds one address-list row: it keeps three variables (an int type, an edit-click listener and an
 * Address) and pushes them into the row's views. Each setter records a dirty bit under the
 * object's lock and requests a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views tied to them. The edit icon's clicks go through one callback to
 * _internalCallbackOnClick, which reads the current listener and address when the click happens.
 * Instances come from the static inflate and bind overloads.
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
import com.yc.ycshop.mvp.bean.Address;
import com.yc.ycshop.own.address.ManagerAddressAdapter;
import com.yc.ycshop.weight.AutoConstraintLayout;

public class LayManagerAddressItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();
        static {
            // Views listed here have an id but no binding expression, so mapBindings puts them in
            // fixed slots 6 and 7, after the tagged views in slots 0 to 5; they are exposed as
            // fields but executeBindings never updates them.
            sViewsWithIds.put(R.id.address_left_icon, 6);
            sViewsWithIds.put(R.id.vertical_line, 7);
        }
        // views
        @NonNull
        public final ImageView addressLeftIcon;
        @NonNull
        public final ImageView editIv;
        @NonNull
        public final TextView tvAddress;
        @NonNull
        public final TextView tvConsigner;
        @NonNull
        public final TextView tvDefault;
        @NonNull
        public final TextView tvPhone;
        @NonNull
        public final View verticalLine;
        @NonNull
        private final AutoConstraintLayout mboundView0;
        // variables
        private int mType;
        /**
         * Read only when the edit icon is clicked, never in executeBindings, so changing it needs
         * no view refresh; while it is null, clicks do nothing.
         */
        private ManagerAddressAdapter.EditClickListener mClick;
        private Address mAddress;
        /**
         * Bit set of pending work: 0x1 type, 0x2 click, 0x4 address, 0x8 full refresh. Every read
         * and write takes the object's lock; the constructor's invalidateAll replaces the initial
         * -1 with 0x8.
         */
        private long mDirtyFlags = -1L;
        // listeners
        @Nullable
        private final View.OnClickListener mCallback1;

        public LayManagerAddressItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            super(bindingComponent, root, 0);
            // Walks the inflated tree once and returns 8 views indexed by binding slot; each cast
            // below relies on the layout having that view type at that slot, otherwise it throws
            // ClassCastException.
            final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
            this.addressLeftIcon = (ImageView) bindings[6];
            this.editIv = (ImageView) bindings[1];
            // Once the view is held in its field, the tag that marked it for binding is cleared.
            this.editIv.setTag(null);
            this.mboundView0 = (AutoConstraintLayout) bindings[0];
            this.mboundView0.setTag(null);
            this.tvAddress = (TextView) bindings[5];
            this.tvAddress.setTag(null);
            this.tvConsigner = (TextView) bindings[2];
            this.tvConsigner.setTag(null);
            this.tvDefault = (TextView) bindings[4];
            this.tvDefault.setTag(null);
            this.tvPhone = (TextView) bindings[3];
            this.tvPhone.setTag(null);
            this.verticalLine = (View) bindings[7];
            setRootTag(root);
            // listeners
            mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Sets only the full-refresh bit 0x8, replacing any pending bits; 0x8 is
                    // inside every mask executeBindings tests (0x9, 0xc, 0x8), so all views are
                    // rebound.
                    mDirtyFlags = 0x8L;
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
            // Maps variable ids to setters: 7 is type, 4 is click, 2 is address; any other id
            // returns false to tell the caller this layout has no such variable.
            if (7 == variableId) {
                // The cast unboxes an Integer, so passing null or a non-Integer throws instead of
                // setting the type.
                setType((int) variable);
            }
            else if (4 == variableId) {
                setClick((ManagerAddressAdapter.EditClickListener) variable);
            }
            else if (2 == variableId) {
                setAddress((Address) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

        public void setType(int Type) {
            this.mType = Type;
            synchronized(this) {
                // Setters OR their bit in rather than replacing the flags, so several changes made
                // before the pending rebind runs are handled in a single executeBindings pass.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        public int getType() {
            return mType;
        }
        public void setClick(@Nullable ManagerAddressAdapter.EditClickListener Click) {
            this.mClick = Click;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(4);
            // Marks 0x2, but no mask in executeBindings reacts to 0x2 alone; a new listener takes
            // effect through the click callback reading mClick.
            super.requestRebind();
        }
        @Nullable
        public ManagerAddressAdapter.EditClickListener getClick() {
            return mClick;
        }
        public void setAddress(@Nullable Address Address) {
            this.mAddress = Address;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        @Nullable
        public Address getAddress() {
            return mAddress;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No observable fields are bound, so change notifications are never acted on.
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                // Snapshot and clear under the lock, so a bit set by a setter during this pass
                // schedules a new pass instead of being lost.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            int type = mType;
            ManagerAddressAdapter.EditClickListener click = mClick;
            int typeEditButtonAndroidVisibilityB0AddressIsDefaultViewVISIBLEViewGONE = 0;
            java.lang.String addressAddress = null;
            java.lang.String addressConsigner = null;
            java.lang.String addressMobile = null;
            com.yc.ycshop.mvp.bean.Address address = mAddress;
            boolean addressIsDefault = false;
            int addressIsDefaultViewVISIBLEViewGONE = 0;

            // 0x9 means type changed or full refresh. Example: setType(1) leaves dirtyFlags at
            // 0x1; 0x1 & 0x9 is non-zero, so the edit icon becomes GONE, while 0x1 & 0xc is zero,
            // so the address texts are not touched.
            if ((dirtyFlags & 0x9L) != 0) {

                                // val type_edit_button_android_visibility = type!=1? View.VISIBLE:View.GONE
                    boolean typeIsOne = ((type) == (0x1));
                if((dirtyFlags & 0x9L) != 0) {
                    if(typeIsOne) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                                // Only type 1 hides the edit icon; every other value, including
                                // the default 0, shows it.
                                typeEditButtonAndroidVisibilityB0AddressIsDefaultViewVISIBLEViewGONE = typeIsOne? View.GONE : View.VISIBLE;
            }
            // 0xc means address changed or full refresh. A null address leaves all three strings
            // null and isDefault false, so the texts are set to null and the default tag gets 8
            // (View.GONE); a default address gets 0 (View.VISIBLE).
            if ((dirtyFlags & 0xcL) != 0) {

                                if (address != null) {
                                        // read address.consigner
                                        addressConsigner = address.getConsigner();
                                        // read address.isDefault
                                        addressIsDefault = address.getIsDefault();
                                        // read address.mobile
                                        addressMobile = address.getMobile();
                                        // read address.address
                                        addressAddress = address.getAddress();
                                }


                                // val address_is_default_view_VISIBLE_view_GONE = address.isDefault? View.VISIBLE:View.GONE
                    addressIsDefaultViewVISIBLEViewGONE = ((addressIsDefault) ? (0) : (8));
                if((dirtyFlags & 0xcL) != 0) {
                    if(addressIsDefault) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {

                this.editIv.setVisibility(typeEditButtonAndroidVisibilityB0AddressIsDefaultViewVISIBLEViewGONE);
            }
            // Bit 0x8 is set only by invalidateAll, so the click listener and the default tag's
            // background are applied at creation and on later full refreshes, never because a
            // setter ran.
            if ((dirtyFlags & 0x8L) != 0) {

                this.editIv.setOnClickListener(mCallback1);
                // The tag's background color is read from a color resource through the view's own
                // context at bind time and handed to the app's TBindingAdapter.
                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.tvDefault, getColorFromResource(tvDefault, R.color.color_ff4724), 10000, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            }
            if ((dirtyFlags & 0xcL) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, addressAddress);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConsigner, addressConsigner);
                // The visibility of the default tag and the three texts are refreshed in the same
                // pass, so the tag always matches the address whose texts are shown.
                this.tvDefault.setVisibility(addressIsDefaultViewVISIBLEViewGONE);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, addressMobile);
            }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.yc.ycshop.own.address.ManagerAddressAdapter.EditClickListener click = mClick;
        // address.id
        int addressId = 0;
        // address != null
        boolean addressJavaLangObjectNull = false;
        // address
        com.yc.ycshop.mvp.bean.Address address = mAddress;



        // The listener and address are read at click time rather than cached during binding, so
        // the latest setter values apply even before a rebind has run.
        clickJavaLangObjectNull = (click) != (null);
        addressJavaLangObjectNull = (address) != (null);
        if (addressJavaLangObjectNull) {


            addressId = address.getId();
        }
        // Both must be present; if either is missing, the click is dropped with no error. Example:
        // with a listener set and an Address whose id is 12, this calls onEditClick(12).
        if((clickJavaLangObjectNull)&&(addressJavaLangObjectNull)) {

            click.onEditClick(addressId);
        }
    }
    @NonNull
        public static LayManagerAddressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static LayManagerAddressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // Inflates through DataBindingUtil with this row's layout; with attachToRoot false,
            // the parent is used only for layout params.
            return (LayManagerAddressItemBinding)DataBindingUtil.<LayManagerAddressItemBinding>inflate(inflater, com.yc.ycshop.R.layout.lay_manager_address_item, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static LayManagerAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static LayManagerAddressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflates with no parent and then goes through bind, so this path also has to pass
            // the root-tag check.
            return bind(inflater.inflate(com.yc.ycshop.R.layout.lay_manager_address_item, null, false), bindingComponent);
        }
        @NonNull
        public static LayManagerAddressItemBinding bind(@NonNull View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static LayManagerAddressItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
            // The root of this bindable layout carries a tag naming the layout; a view from any
            // other layout, or one with no tag, raises a RuntimeException that shows the tag it
            // found.
            if (!"layout/lay_manager_address_item_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new LayManagerAddressItemBinding(bindingComponent, view);
        }
    /* flag mapping
        flag 0 (0x1L): type
        flag 1 (0x2L): click
        flag 2 (0x4L): address
        flag 3 (0x8L): null
        flag 4 (0x10L): address.isDefault is false
        flag 5 (0x20L): address.isDefault is true
        flag 6 (0x40L): type != 1
        flag 7 (0x80L): type == 1
    flag mapping end*/
}
