/*
 * Settings screen with cache size and clearing, the app version, an about page and logout. openUrl
 * and onConnComplete do nothing here. Logout is confirmed in a dialog, then wipes stored
 * credentials and region choices, returns MainActivity to its home tab, opens the login screen,
 * closes this screen and posts event messages to other fragments.
 */
package com.yc.ycshop.own;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenxing.libmarsview.MarsConfig;
import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.dialog.BZListDialog;
import com.quavitec.bzframeworkfoundation.BZAppManager;
import com.quavitec.bzframeworkfoundation.BZVersion;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.loginAndRegister.LoginActivity;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.own.help.AgreementFrag;
import com.yc.ycshop.shopping.IndexFrag;
import com.yc.ycshop.shopping.QuickBuyFrag;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.utils.UtilsCache;

import org.greenrobot.eventbus.EventBus;

public class SettingFrag extends BZNetFrag implements View.OnClickListener, BZListDialog.OnIOSItemClickListener {

  @Override
  public void onConnComplete(String url, int method, Object... result) {
  }

  @Override
  public boolean isShowProgress(int method) {
    switch (method) {
      case 0:
        return false;
    }
    return true;
  }

  @Override
  protected int setContentView() {
    return R.layout.lay_setting;
  }

  @Override
  protected void initView() {
    DataBindingUtil.bind(getContentView());
    // Any failure reading the cache size is swallowed, so the label keeps its layout text and the
    // version line below is still filled.
    try {
      ((TextView) findViewById(R.id.cache)).setText(UtilsCache.getCacheSize(getContext()));
    } catch (Exception e) {
    }
    ((TextView) findViewById(R.id.tv_name)).setText(String.format("当前的版本号 %s", BZVersion.getVersionName(getContext())));
  }

  @Override
  protected void initEvent(Bundle savedInstanceState) {
    super.initEvent(savedInstanceState);
    setResultCode(Activity.RESULT_OK);
    setFlexTitle("设置");
    setOnClick(this, R.id.clear, R.id.aboutus, R.id.loginout);
  }

  @Override
  public void openUrl() {
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.clear:
        // The size is read again after clearing so the label shows what is left; a failure here is
        // only printed.
        UtilsCache.clearCache(getContext());
        Toast.makeText(getContext(), "缓存已清理", Toast.LENGTH_SHORT).show();
        try {
          ((TextView) findViewById(R.id.cache)).setText(UtilsCache.getCacheSize(getContext()));
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.aboutus://关于我们
        replaceFragment(new AgreementFrag(), true);
        break;
      case R.id.loginout://退出
        // onCreateDialog ignores the id and always builds the logout confirm.
        showDialog(1);
    }
  }

  @Override
  protected Dialog onCreateDialog(int id, Bundle bundle, Object extra) {
    return new BZAlertDialog(getContext()).setMessage("确定退出当前账号?").setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
      @Override
      public void onButtonClick(View view, Object obj, int which) {
        if (view.getId() == R.id.btn_positive) {
          // Stored login data is cleared before any screen change.
          MarsConfig.clear();
          editPreference("user_info", new String[]{"s_pwd"}, "");
          editPreference("app_info", new String[]{"s_user_token"}, "");
          // editPreference pairs keys with values by position: six region keys take six empty
          // strings, as the single-key calls above take one.
          editPreference("user_info", new String[]{"s_province_id",
                  "s_city_id","s_district_id", "s_province_id_info",
                  "s_city_id_info","s_district_id_info"}
                  , "","","","","","");
          ((MainActivity) BZAppManager.getInstance().getActivity(MainActivity.class)).selectTab(IndexFrag.class);
          Intent intent = new Intent(getActivity(), LoginActivity.class);
          startActivity(intent);
          finish();
          // These posts come after finish(), so they do not rely on this screen. Each is addressed
          // by its receiver's simple class name.
          EventBus.getDefault().post(BZEventMessage.create(OwnFrag.class.getSimpleName(),74041));
          EventBus.getDefault().post(BZEventMessage.create(IndexFrag.class.getSimpleName(),74041));
          EventBus.getDefault().post(BZEventMessage.create(QuickBuyFrag.class.getSimpleName(),74041));
          EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
        }
      }
    });
  }

  @Override
  public void onItemClick(BZListDialog dialog, BZListDialog.IOSListItem item, TextView view, int which, Object extra) {
  }
}
