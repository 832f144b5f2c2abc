/*
 * Shows the shipping addresses of the store whose id arrives in the "s_store_id" argument, lets
 * the user pick one, and offers a button to add a new one. The AddressPresenter built from that
 * argument is asked for the list in initEvent. The list is requested again after any activity
 * result and on event flag 74040. A tapped row is returned as RESULT_OK with the address as JSON.
 * The bottom button opens ShoppingAct to show OrderModifyStoreAddressFrag for the same store.
 */
package com.yc.ycshop.mvp.ui.address;

import com.yc.ycshop.mvp.bean.Address;
import com.yc.ycshop.mvp.coupon.IRefreshPresenter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.BaseEasyRefreshFrag;
import com.yc.ycshop.mvp.IPresenter;
import com.yc.ycshop.mvp.contract.AddressConstract;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.mvp.presenter.AddressPresenter;
import com.yc.ycshop.own.store.OrderModifyStoreAddressFrag;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.weight.ColorUtil;
import com.yc.ycshop.weight.DrawableBuilder;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 收货地址页
 */
public class ASelectAddressFrag extends BaseEasyRefreshFrag<IRefreshPresenter, BaseQuickAdapter<Address, BaseDataBindingViewHolder>, Address> implements AddressConstract.View {
    /**
     * Filled from the arguments in afterInitViews; each reload and the add-address jump read it.
     */
    private String  storeId;

    @Override
    public BaseQuickAdapter createAdapter() {
        return createAddressAdapter();
    }

    @Override
    protected IRefreshPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onPresenterReady() {

    }

    protected AddressConstract.Presenter buildPresenter() {
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle holding "s_store_id".
        return new AddressPresenter(getArguments().getString("s_store_id"));
    }

    public AddressAdapter createAddressAdapter() {
        ImageView image = new ImageView(getContext());
        // -1 is MATCH_PARENT, so the header strip spans the full width at 10 px high, with the tag
        // drawable center-cropped into it.
        image.setLayoutParams(new ViewGroup.LayoutParams(-1, 10));
        image.setImageResource(R.drawable.ic_address_tag);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AddressAdapter adapter = new AddressAdapter();
        // The image goes in as a header view above the address rows rather than as a data item.
        adapter.addHeaderView(image);
        return adapter;
    }

    @Override
    public void afterInitViews() {
        storeId = getArguments().getString("s_store_id");
        getContentView().setBackgroundColor(getColor(R.color.color_f7f7f7));
        getToolBar().setTitle("选择收货地址");
        ((AddressAdapter) getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                // Serializes the tapped Address with GsonBinder under the "data" extra, so the
                // caller gets the whole record as JSON.
                intent.putExtra("data",GsonBinder.toJson(baseQuickAdapter.getData().get(i)));
                setResult(Activity.RESULT_OK, intent);
            }
        });


        TextView textView = new TextView(getContext());
        // Full-width button 90 px high with 30 px margins on all sides; together with the 28 px
        // text size, AutoUtils.auto then scales these design pixels to the screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 90);
        layoutParams.setMargins(30, 30, 30, 30);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(getColor(R.color.color_FF8809));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f);
        textView.setText("+新增地址");
        textView.setGravity(Gravity.CENTER);
        AutoUtils.auto(textView);

        // Gives the button a transparent fill, a 1 px orange border and corners of radius 8.
        new DrawableBuilder().borderWidth(1).color(ColorUtil.getColor(R.color.transparent))
                .borderColor(getColor(R.color.color_FF8809))
                .radius(8f).builder(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Keys and values are parallel arrays matched by index, so "s_store_id" carries
                // storeId to the add-address screen.
                startActivity(ShoppingAct.class,    new String[]{"what_ultimate_key","ultimate_jump_class","s_store_id"},
                        new Object[]{"key_ultimate_frag_jump",
                                OrderModifyStoreAddressFrag.class,
                                storeId},false);
            }
        });
        // The bottom layout is made visible and gets the button, so the button sits below the
        // list.
        getBottomLayout().setVisibility(View.VISIBLE);
        getBottomLayout().setBackgroundColor(getColor(R.color.color_f7f7f7));
        getBottomLayout().addView(textView);
    }

    @Override
    protected void initEvent(Bundle bundle) {
        // Runs the base setup first, then asks for the address list for the first time.
        super.initEvent(bundle);
        ((AddressConstract.Presenter) getPresenter()).deleteAddress(storeId);
    }

    /**
     * Reloads on every return, whatever the requestCode or resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((AddressConstract.Presenter) getPresenter()).deleteAddress(storeId);
        // A result that carries data is passed on as this fragment's own OK result.
        if(data!=null){
            setResult(Activity.RESULT_OK, data);
        }

    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage message) {
        // Messages not aimed at this fragment are ignored.
        if (!message.matches(this)) {
            return;
        }
        // Only flag 74040 triggers a reload; all other flags do nothing.
        if (message.getFlag()==74040){
            ((AddressConstract.Presenter) getPresenter()).deleteAddress(storeId);
        }
    }
}
