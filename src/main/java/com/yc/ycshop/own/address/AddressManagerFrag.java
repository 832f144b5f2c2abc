/*
 * Shows a store's delivery addresses in a refreshable list, with a bottom button for adding one,
 * an edit action on each row and, when opened with s_from equal to 1, a pick mode that returns the
 * tapped address as JSON. The "s_store_id" argument feeds both the AddressPresenter built in
 * createPresenter and the extras of the screens this fragment opens. The presenter's deleteAddress
 * is called with the store id on start, after any activity result and on event flag 74040. Dialog
 * 2 asks for confirmation and, once confirmed, sends a request to the address's shop URL.
 */
package com.yc.ycshop.own.address;

import com.yc.ycshop.mvp.bean.Address;
import com.yc.ycshop.mvp.coupon.IRefreshPresenter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.mvp.BaseEasyRefreshFrag;
import com.yc.ycshop.mvp.IPresenter;
import com.yc.ycshop.mvp.contract.AddressConstract;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.mvp.presenter.AddressPresenter;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.store.ModifyStoreAddressFrag;
import com.yc.ycshop.shopping.ShoppingAct;
import com.zhy.autolayout.utils.AutoUtils;

public class AddressManagerFrag extends BaseEasyRefreshFrag<IRefreshPresenter, BaseQuickAdapter<Address, BaseDataBindingViewHolder>, Address> implements
    AddressConstract.View {

  /**
   * Read from the "s_store_id" argument in both afterInitViews and initEvent, so it is set
   * whichever runs first; the edit and add clicks read it when tapped, not when their listeners
   * are made.
   */
  private String storeId;

  @Override
  protected IRefreshPresenter createPresenter() {
    return loadMore();
  }

  @Override
  protected int setContentView() {
    return R.layout.lay_address_manager;
  }

  @Override
  protected void onPresenterReady() {
  }

  /**
   * Needs the fragment to carry arguments with "s_store_id"; the later casts of getPresenter() to
   * AddressConstract.Presenter hold because createPresenter returns this AddressPresenter.
   */
  protected AddressConstract.Presenter loadMore() {
    return new AddressPresenter(getArguments().getString("s_store_id"));
  }

  @Override
  public BaseQuickAdapter createAdapter() {
    return createAdapter5();
  }

  /**
   * The s_from argument is handed to the adapter as the row type, and the edit callback opens
   * ModifyStoreAddressFrag inside OwnAct with b_modify set to true and the current store id.
   */
  public ManagerAddressAdapter createAdapter5() {
    return new ManagerAddressAdapter(new ManagerAddressAdapter.EditClickListener() {
      @Override
      public void onEditClick(int position) {
        startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "b_modify",
            "s_store_id", "s_address_id"}, new Object[]{"key_ultimate_frag_jump",
            ModifyStoreAddressFrag.class, true, storeId, position}, false);
      }
    }, BZValue.intValue(getArguments().get("s_from")));
  }

  @Override
  public void afterInitViews() {
    storeId = getArguments().getString("s_store_id");
    getToolBar().setTitle("收货地址").noBottomLine();
    BZLogger.logIfDebug("   s_from:" + getArguments().getInt("s_from", 0) + "  :" + getArguments().getString("s_from")
        + "  :" + BZValue.intValue(getArguments().get("s_from")));
    // Only s_from 1 turns a row tap into a pick: the tapped Address is turned into JSON by
    // GsonBinder, put under "data" and set as an OK result. Any other value leaves rows with no
    // tap action.
    if (BZValue.intValue(getArguments().get("s_from")) == 1) {
      //选择地址
      getAdapter().setOnItemClickListener((adapter, view, position) -> {
        Intent intent = new Intent();
        intent.putExtra("data", GsonBinder.toJson(adapter.getData().get(position)));
        setResult(Activity.RESULT_OK, intent);
      });
    }
    // The add button is built in code and appended to the bottom layout, which is made visible to
    // hold it.
    TextView textView = new TextView(getContext());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        90);
    // Sizes are raw pixels handed to AutoUtils.auto: 90 px tall, 105 px side margins, 10 px top and
    // 10 + 26 = 36 px bottom margin.
    int i = 10;
    params.setMargins(105, i, 105, i + 26);
    textView.setLayoutParams(params);
    textView.setTextColor(getColor(R.color.color_ffffff));
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
    textView.setText("+新建收货地址");
    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
        new int[]{0xffff8553, 0xffff4724});
    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
    // A radius far above the 90 px height rounds both short ends fully, so the button keeps a pill
    // shape at whatever width MATCH_PARENT gives it.
    gradientDrawable.setCornerRadius(10000);
    textView.setBackground(gradientDrawable);
    textView.setGravity(Gravity.CENTER);
    AutoUtils.auto(textView);

    // Unlike the edit path, this passes no b_modify flag and no address id, and it opens through
    // ShoppingAct instead of OwnAct.
    textView.setOnClickListener(v -> startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_store_id"},
        new Object[]{"key_ultimate_frag_jump", ModifyStoreAddressFrag.class, storeId}, false)
    );

    getBottomLayout().setVisibility(View.VISIBLE);
    getBottomLayout().addView(textView);
  }

  @Override
  protected void initEvent(Bundle savedInstanceState) {
    super.initEvent(savedInstanceState);
    // The store id is read again after the base setup, and the presenter's deleteAddress is then
    // called with it.
    storeId = getArguments().getString("s_store_id");
    BZLogger.logIfDebug("mStoreId:" + storeId);
    ((AddressConstract.Presenter)getPresenter()).deleteAddress(storeId);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    ((AddressConstract.Presenter)getPresenter()).deleteAddress(storeId);
    // The presenter is called again whatever the result code; only a non-null result Intent is
    // passed on as this screen's OK result, so data set by the opened screen reaches this screen's
    // caller.
    if(null != data) {
      setResult(Activity.RESULT_OK, data);
    }
  }

  @Override
  public void onReceivedEventMessageWithMain(BZEventMessage m) {
    // Only messages that match this fragment are handled, and 74040 is the only flag acted on; any
    // other flag does nothing.
    if(m.matches(this) ) {
      switch (m.getFlag()) {
        case 74040:
          ((AddressConstract.Presenter)getPresenter()).deleteAddress(storeId);
          break;
      }
    }
  }

  @Override
  protected Dialog onCreateDialog(int id, Bundle args, Object data) {
    BZAlertDialog bzAlertDialog = null;
    // Only id 2 builds a dialog; any other id returns null. The positive button reads "address_id"
    // from args, which Bundle.getInt gives as 0 when the key is absent, and sends the request with
    // code 3.
    switch (id) {
      case 2:
        bzAlertDialog = new BZAlertDialog(getContext()).setTitle(
            "确定删除该地址?").setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
          @Override
          public void onButtonClick(View v, Object data, int which) {
            if (v.getId() == R.id.btn_positive) {
              openUrl(API.buildShopUrl("store/address/" + args.getInt("address_id")), 3, new BBCRequestParams(), 1);
            }
          }
        });
    }
    return bzAlertDialog;
  }

}
