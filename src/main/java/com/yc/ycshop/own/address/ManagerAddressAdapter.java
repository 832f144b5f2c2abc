/*
 * Binds each Address row through data binding, handing the item binding the address, the mode
 * value given at construction and the edit listener, so the item layout decides how the row looks
 * and wires the edit action.
 */
package com.yc.ycshop.own.address;

import com.yc.ycshop.R;
import com.yc.ycshop.databinding.LayManagerAddressItemBinding;
import com.yc.ycshop.mvp.BaseDBindRecyclerAdapter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import com.yc.ycshop.mvp.bean.Address;

public class ManagerAddressAdapter extends BaseDBindRecyclerAdapter<Address, LayManagerAddressItemBinding, BaseDataBindingViewHolder> {

  private EditClickListener listener;
  /**
   * Same value for every row; AddressManagerFrag passes its s_from argument here.
   */
  private int type;

  public ManagerAddressAdapter(EditClickListener listener, int type) {
    super(R.layout.lay_manager_address_item);
    this.listener = listener;
    this.type = type;
  }

  @Override
  protected void bindItem(LayManagerAddressItemBinding binding, Address item) {
    binding.setAddress(item);
    binding.setType(type);
    binding.setClick(listener);
  }

  /**
   * Receives the row position; the implementor maps that position to what it opens.
   */
  public interface EditClickListener {
    void onEditClick(int position);
  }
}
