/*
 * Turns the store address list inherited from StoreAddressFrag into a picker. Each row hides its
 * edit area and radio button and shows only the address text. Tapping a row records RESULT_OK with
 * the whole address map as JSON under "data". The add button appears only when userOwnerFlag is
 * non-zero and opens ModifyStoreAddressFrag for the current storeId with request code 10.
 */
package com.yc.ycshop.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.yc.ycshop.R;
import com.yc.ycshop.own.store.ModifyStoreAddressFrag;
import com.yc.ycshop.own.store.StoreAddressFrag;

import java.util.Map;

import org.json.JSONObject;

public class SelectAddressFrag extends StoreAddressFrag {

    @Override
    protected void bindItemView(Object object, Holder holder, int position) {
        // Every list item is cast to a map, so the list must hold only address maps.
        bindAddressItem((Map<String, Object>) object, holder, position);
    }

    @Override
    public void onStart2() {
        setFlexTitle("选择收货地址");
    }

    @Override
    protected boolean canSetSystemBar() {
        return true;
    }

    @Override
    protected void onAddStore() {
        startFragmentForResult(new ModifyStoreAddressFrag().setArgument(new String[]{"s_store_id"},
            new Object[]{storeId}), 10);
    }

    @Override
    protected void onResponseHandled() {
        // A zero flag hides the add button and any other value shows it, and the check runs again
        // after each handled response.
        if (userOwnerFlag==0){
            setViewVisible(R.id.bt_add_store,View.GONE);
        }else {
            setViewVisible(R.id.bt_add_store,View.VISIBLE);
        }
    }

    @Override
    public int getItemViewResource2(int type) {
        return R.layout.lay_store_address_list_item;
    }

    @Override
    protected void bindAddressItem(final Map<String, Object> address, Holder holder, int position) {
        holder.setVisibility(R.id.layout_edit, View.GONE);
        holder.setVisibility(R.id.select_radio_address, View.GONE);
        holder.setViewClickListener(holder.getItemView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // JSONObject builds its fields from the map's keys, so the caller gets every
                // address field, not only the displayed "address".
                intent.putExtra("data", new JSONObject(address).toString());
                SelectAddressFrag.this.setResult(Activity.RESULT_OK, intent);
            }
        });

        holder.setText2(R.id.tv_address_name, address.get("address"));
    }
}
