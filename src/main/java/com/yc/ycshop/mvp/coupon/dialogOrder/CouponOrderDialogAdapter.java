/*
 * Binds each coupon row through data binding. After the base binding, it ticks the row's check box
 * only when the coupon id equals the stored selected id, and unticks every other row.
 */
package com.yc.ycshop.mvp.coupon.dialogOrder;

import android.widget.CheckBox;

import com.yc.ycshop.R;
import com.yc.ycshop.databinding.LayOrderCouponItemBinding;
import com.yc.ycshop.mvp.BaseDBindRecyclerAdapter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import com.yc.ycshop.mvp.bean.Coupon;

public class CouponOrderDialogAdapter extends BaseDBindRecyclerAdapter<Coupon, LayOrderCouponItemBinding, BaseDataBindingViewHolder> {

    /**
     * An empty string means no coupon is chosen. setSelectedId only stores the value, so callers
     * must refresh the list afterwards.
     */
    private String selectedId = "";

    public CouponOrderDialogAdapter() {
        super(R.layout.lay_order_coupon_item);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    protected void bindItem(LayOrderCouponItemBinding binding, Coupon item) {
        binding.setCoupon(item);
    }

    @Override
    public void onBindViewHolder(BaseDataBindingViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CheckBox checkBox = holder.itemView.findViewById(R.id.iv_select);
        // A coupon with a null id never matches, so its row stays unticked.
        if (getItem(position).getId() != null && getItem(position).getId().equals(selectedId)) {
            checkBox.setChecked(true);
        } else {
            // Row views are recycled and keep their old check state, so this branch must clear it
            // explicitly.
            checkBox.setChecked(false);
        }
    }

}
