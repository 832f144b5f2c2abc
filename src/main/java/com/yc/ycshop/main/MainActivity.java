/*
 * Hosts the app's four bottom tabs in a BZTabHost, each backed by a lazily loaded fragment, and
 * acts on what the launch intent asks for. A true "chat" extra first opens HXLoginActivity with
 * either the device id or the saved user's profile. A "join" extra, the ad JSON passed on by
 * WelcomeFrag, is routed through YCUtils.jumpByJoinTypeFromActivity. After setup it checks
 * permissions through MainActivityPermissionsDispatcher, which starts AMap locating once they are
 * held. It also keeps the basket tab's count in step with "CarNum" event messages, and it needs
 * two back presses within two seconds to exit.
 */
package com.yc.ycshop.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.hyphenate.helpdesk.hx.HMSPushHelper;
import com.hyphenate.helpdesk.hx.ui.HXLoginActivity;
import com.quavitec.bzframeworkfoundation.BZAppManager;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.R;
import com.yc.ycshop.common.BaseActivity;
import com.yc.ycshop.own.OwnFrag;
import com.yc.ycshop.own.logistics.AMapUtil;
import com.yc.ycshop.shopping.IndexFrag;
import com.yc.ycshop.shopping.QuickBuyFrag;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.YCUtils;
import com.yc.ycshop.weight.BZTabHost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends BaseActivity {
    /**
     * Context-Activity.
     */
    public static WeakReference<MainActivity> activityRef;
    //时间戳
    private long lastBackPressTime;
    //tabhost
    private BZTabHost tabHost;

    @Override
    public View createContentView() {
        //frameLayout
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        //tabHost
        tabHost = new BZTabHost(this);
        //addview
        layout.addView(tabHost);
        return layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        activityRef = new WeakReference<>(this);
        // Only a true "chat" extra opens the login screen; a missing intent, missing extras or a
        // false value skip it.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("chat", false)) {
            //意图
            Intent intentHX = new Intent();
            //环信登录类
            intentHX.setClass(this, HXLoginActivity.class);
            String userToken = (String) getPreferences("app_info", new String[]{"s_user_token"}).get("s_user_token");
            // With no saved token, the user is identified by ANDROID_ID alone. Otherwise the user
            // id, avatar, nickname and phone are read from the user_info and user_baseinfo
            // preferences.
            if (BZUtils.anyEmpty(new Object[]{userToken})) {
                String id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                BZLogger.logIfDebug("设备的唯一标识："+id);
                intentHX.putExtra("user_id", id);
            } else {
                BZLogger.logIfDebug("用户id："+(String) getPreferences("user_info", new String[]{"s_user_id"}).get("s_user_id"));
                intentHX.putExtra("user_id", (String) getPreferences("user_info", new String[]{"s_user_id"}).get("s_user_id"));
                intentHX.putExtra("user_head", (String) getPreferences("user_baseinfo", new String[]{"s_user_headimg"}).get("s_user_headimg"));
                intentHX.putExtra("user_name", (String) getPreferences("user_baseinfo", new String[]{"s_nick_name"}).get("s_nick_name"));
                intentHX.putExtra("user_tel", (String) getPreferences("user_baseinfo", new String[]{"s_user_tel"}).get("s_user_tel"));
            }
            startActivity(intentHX);
        }
        HMSPushHelper.getInstance().connectHMS(this);

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Tabs and fragments are added in matching order, so a tab index equals its fragment
        // index: 0 home, 1 category, 2 basket, 3 mine. notifyTabNum(2, ...) relies on the basket
        // staying at index 2.
        tabHost.addTab(tabHost.newTab().setTitle("首页").setIcon(R.drawable.ic_home_normal).setIconSelected(R.drawable.ic_home_selected));
        fragments.add(new IndexFrag().setLazyLoad(true).setLazyLoadCount(1));
        tabHost.addTab(tabHost.newTab().setTitle("分类").setIcon(R.drawable.ic_class_normal).setIconSelected(R.drawable.ic_class_selected));
        fragments.add(new QuickBuyFrag().setLazyLoad(true).setLazyLoadCount(1));
        tabHost.addTab(tabHost.newTab().setTitle("购物篮").setIcon(R.drawable.ic_shopping_cart_normal).setIconSelected(R.drawable.ic_shopping_cart_selected));
        fragments.add(new ShoppingCartFrag().setLazyLoad(true).setLazyLoadCount(1));
        tabHost.addTab(tabHost.newTab().setTitle("我的").setIcon(R.drawable.ic_own_normal).setIconSelected(R.drawable.ic_own_selected));
        fragments.add(new OwnFrag().setLazyLoad(true).setLazyLoadCount(1));

        tabHost.setAdapter(fragments, getSupportFragmentManager());
        tabHost.addOnPageSwitchChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Forwards the selection to the fragment at that position if it listens for page
                // changes and is still attached, so a tab can react when it becomes current.
                Fragment f = MainActivity.this.tabHost.getItem(position);
                if (f instanceof ViewPager.OnPageChangeListener && !f.isDetached()) {
                    ((ViewPager.OnPageChangeListener) f).onPageSelected(position);
                }
            }
        });
        // Set by WelcomeFrag when the welcome ad is tapped. It holds the ad data as JSON and is
        // parsed back to a map to jump to the ad's target.
        String join = this.getIntent().getStringExtra("join");
        if (!TextUtils.isEmpty(join)) {
            YCUtils.jumpByJoinTypeFromActivity(this, BZJson.toMap(join));
        }

        AppUtils.init(MainActivity.this);
        // Runs last. If the permissions are already held, AMapUtil.startLocating runs at once;
        // otherwise they are requested and the answer arrives in onRequestPermissionsResult.
        MainActivityPermissionsDispatcher.checkLocationPermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainActivityPermissionsDispatcher.handleLocationPermissionResult(MainActivity.this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void handleJumpFragment(){
        AMapUtil.startLocating();
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage message) {
        super.onReceivedEventMessageWithMain(message);
        //购物车数量消息
        if (message.getName2().equals("CarNum")) {
            //改变cart
            putPreferences("user_info", new String[]{"s_cart_num"}, new Object[]{message.getFlag()});
            //通知改变
            tabHost.notifyTabNum(2, message.getFlag());
        }
    }

    //获得当前fragment
    public Fragment getCurrentFragment() {
        return this.tabHost.getCurrentFragment();
    }

    //选择指定fragment
    public void selectTab(Class cls) {
        //tabhost适配器数量
        int dataNum = this.tabHost.getAdapter().getCount();
        for (int i = 0; i < dataNum; i++) {
            //得到该位置的fragment
            Fragment item = this.tabHost.getItem(i);
            // Matches the exact class, not subclasses. Every matching index is selected in turn,
            // so the last match ends up current.
            if (item.getClass().equals(cls)) {
                tabHost.setCurrentItem(i);
            }
        }
    }
    @Override
    //返回
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press counts; held-key repeats fall through to default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            Fragment fragment= this.tabHost.getCurrentFragment();
            //fragement
            if (fragment instanceof BZFragment && fragment.isVisible()) {
                long nowTime = System.currentTimeMillis();
                // lastBackPressTime starts at 0, so the first press always shows the hint.
                // Example: a press at 10000 ms is stored; a press at 11500 ms, 1500 ms later,
                // exits; a press at 12500 ms would show the hint again and restart the window.
                if (nowTime-this.lastBackPressTime > 2000) {
                    this.lastBackPressTime = System.currentTimeMillis();
                    BZToast.showString("再按一次退出");
                }else{
                    //退出
                    BZAppManager.getInstance().exitApp();
                }
                // The press is consumed whether it showed the hint or exited. When the current tab
                // is not a visible BZFragment, default back handling applies.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
