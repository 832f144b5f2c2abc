/*
 * Lists a store's staff under sticky headers, with the current account under one header and the
 * others under a second, taken from the "now" and "user_list" keys. Requests go to the shop
 * "store/user/list" URL with the store id from the arguments and the page from loadMoreDelegate,
 * under request code 0. Adding and editing open ModifyPersonFrag through the parent fragment with
 * result codes 10 and 11, so this fragment must sit inside a BZFragment parent or the cast throws.
 */
package com.yc.ycshop.own.store;

import android.support.annotation.NonNull;
import android.view.View;

import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZService;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;

import java.util.Map;

public class StorePersonManager extends BaseStoreStickyHeaderList {
    @Override
    protected void bindItemView(Object data, Holder holder, int position) {
        // Rows are bound as person entries, so row data must be a person map.
        Map<String, Object> person = ( Map<String, Object>)data;
        bindPerson(person, holder, position);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.bt_add_store).setVisibility(View.VISIBLE);
        setText(R.id.bt_add_store,"添加人员");
        // listKeys and headerNames pair by index: "now" goes under "当前账号" and "user_list" goes
        // under "其他账号", so both arrays must keep the same order and length.
        listKeys = new String[]{"now","user_list"};
        headerNames = new String[]{"当前账号","其他账号"};
    }

    @Override
    protected BBCRequestParams createRequestParams() {
        BBCRequestParams  param = new BBCRequestParams();
        // getArguments must be non-null and carry "s_store_id"; otherwise this throws, or sends a
        // null store id.
        param.put("store_id", this.getArguments().getString("s_store_id"));
        param.put("page", loadMoreDelegate.getPage());
        param.put("pre_page", "10");
        return param;
    }

    @Override
    protected int getRequestCode() {
        return 0;
    }

    @Override
    protected String getRequestUrl() {
        return API.buildShopUrl("store/user/list");
    }

    @Override
    protected void onAddStore() {
        ((BZFragment) getParentFragment()).startFragmentForResult(new ModifyPersonFrag()
                .setArgument(new String[]{"s_store_id"}, new Object[]{this.getArguments().getString("s_store_id")}), 10);
    }

    @NonNull
    @Override
    protected String getEmptyText() {
        return "暂无人员信息";
    }

    @Override
    public int getItemViewResource2(int viewType) {
        return R.layout.lay_store_person_list_item;
    }

    protected void bindPerson(final Map<String, Object> person, Holder holder, int position) {
        final String memberName = (String) person.get("member_name");
        // When member_name is empty, only work_name shows; otherwise it shows as "member name(work
        // name)".
        holder.setText2(R.id.tv_name, BZUtils.anyEmpty(memberName) ? (String) person.get("work_name"): String.format("%s(%s)", memberName, person.get("work_name")));
        final String phone = (String) person.get("phone");
        holder.setText2(R.id.tv_mobile, phone);
        holder.setClickListener(R.id.tv_mobile, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or missing numbers do nothing on tap instead of opening the dialer.
                if (!BZUtils.anyEmpty(phone)) {
                    BZService.dialPhone(getContext(), phone);
                }
            }
        });
        int headerId = BZValue.toInt(person.get("header_id"));
        // Edit is shown only when the inherited storeOwnerFlag is 1 and the row's header_id is 1.
        // In every other case the control is hidden and its listener cleared, so a recycled row
        // cannot keep a previous person's edit action.
        if (storeOwnerFlag == 1 && headerId == 1) {
            holder.setVisibility(R.id.layout_edit, View.VISIBLE);
            holder.setClickListener(R.id.layout_edit, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BZFragment) getParentFragment()).startFragmentForResult(new ModifyPersonFrag()
                            .setArgument(new String[]{"b_modify", "s_store_id", "s_user_id"}, new Object[]{true, getArguments().getString("s_store_id"), person.get("id")}), 11);
                }
            });
        } else {
            holder.setVisibility(R.id.layout_edit, View.GONE);
            holder.setClickListener(R.id.layout_edit, null);
        }
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }
}
