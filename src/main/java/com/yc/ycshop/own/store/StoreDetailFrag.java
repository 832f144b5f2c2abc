/*
 * Shows one store's details. openUrl requests store/detail/{s_store_id} with result code 1,
 * onConnComplete parses the reply, and fillStoreInfo copies six fields into text views; tapping
 * the mobile number dials it.
 */
package com.yc.ycshop.own.store;

import android.os.Bundle;
import android.view.View;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkpublic.BZService;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;

import java.util.Map;

public class StoreDetailFrag extends BZNetFrag {
    @Override
    protected int setContentView() {
        return R.layout.lay_store_detail;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_store_user_mobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read back from the view, so the tap dials whatever fillStoreInfo
                // last wrote there; empty text is skipped.
                String phone = getTextViewText(R.id.tv_store_user_mobile);
                if (!BZUtils.anyEmpty(phone))
                BZService.dialPhone(getContext(), phone);
            }
        });
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
    }

    @Override
    public void openUrl() {
        // The final 1 is the result code that onConnComplete switches on; replies with any other
        // code are ignored.
        openUrl(
                API.buildShopUrl("store/detail/" + getArguments().getString("s_store_id")),
                0, new BBCRequestParams(), 1);
    }

    @Override
    public void onConnComplete(String url, int resultCode, Object... ext) {
        switch (resultCode) {
            case 1://商户详情
                // Here the url parameter carries the response body, which is parsed as JSON with
                // the store fields under its data key; an empty body leaves the views unchanged.
                if (!BZUtils.anyEmpty(url)) {
                    Map<String, Object> data = BZJson.toMap(url);
                    fillStoreInfo((Map<String, Object>) data.get("data"));
                }
                break;
            default:
                break;

        }
    }

    private void fillStoreInfo(Map<String, Object> data) {
        setText(R.id.tv_store_name, data.get("store_name"));
        setText(R.id.tv_store_user_name, data.get("store_person"));
        setText(R.id.tv_store_user_mobile, data.get("phone"));
        setText(R.id.tv_store_type, data.get("channel_name"));
        setText(R.id.tv_store_address, data.get("address"));
        setText(R.id.tv_store_address_all, data.get("store_address"));
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }
}
