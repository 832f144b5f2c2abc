/*
 * Binds each Address to a lay_select_address_item row through data binding.
 */
package com.yc.ycshop.mvp.ui.address;

import com.yc.ycshop.R;
import com.yc.ycshop.databinding.LaySelectAddressItemBinding;
import com.yc.ycshop.mvp.BaseDBindRecyclerAdapter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import com.yc.ycshop.mvp.bean.Address;

public class AddressAdapter extends BaseDBindRecyclerAdapter<Address, LaySelectAddressItemBinding, BaseDataBindingViewHolder> {
    public AddressAdapter() {
        super(R.layout.lay_select_address_item);
    }

    @Override
    protected void bindItem(LaySelectAddressItemBinding binding, Address entity) {
        // Only the Address is set; everything the row displays comes from the layout's bindings.
        binding.setAddress(entity);

    }
}
