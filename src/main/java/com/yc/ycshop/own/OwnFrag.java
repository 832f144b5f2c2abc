/*
 * Drives the shop app's personal-centre screen: a scrolling page with a user header, four
 * order-status badges and a grid of entries that open other pages. Clicks are routed through
 * onClick, and most entries first send guests, meaning users with an empty token, to the login
 * entry instead. openUrl fires two requests whose responses come back through onConnComplete by
 * request code: 2 fills the header and caches profile fields, and 5 fills the badges. Code 3 can
 * show an update dialog whose confirm button downloads an APK behind a storage-permission check,
 * reporting progress in dialog 2. Scrolling fades in a second title bar once the banner height is
 * known.
 */
package com.yc.ycshop.own;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenxing.libmarsview.MarsActivity;
import com.hyphenate.helpdesk.hx.ui.HXLoginActivity;
import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.dialog.BZProgressDialog;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.ExternalFileHelper;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkimageloader.GlideCircleTransform;
import com.quavitec.bzframeworknetwork.RequestNet;
import com.quavitec.bzframeworkpublic.BZService;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworksharebase.BZShare;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.PageRouter;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.Cons;
import com.yc.ycshop.common.JsonRequestParams;
import com.yc.ycshop.common.NotifyHandler;
import com.yc.ycshop.mvp.coupon.TucaoFrag;
import com.yc.ycshop.mvp.coupon.my.MyCouponFrag;
import com.yc.ycshop.mvp.ui.returngoods.ReturnGoodsTabFrag;
import com.yc.ycshop.own.address.AddressFrag;
import com.yc.ycshop.own.address.AddressManagerFrag;
import com.yc.ycshop.own.help.HelpCenterListFrag;
import com.yc.ycshop.own.message.MessageFrag;
import com.yc.ycshop.own.store.StoreManagerFrag;
import com.yc.ycshop.shop.ShopCollectionFrag;
import com.yc.ycshop.shopping.OftenBuyListFrag;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.Tools;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.GradationScrollView;
import com.yc.ycshop.weight.UpdateDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * @Description: 个人中心
 */
@RuntimePermissions
public class OwnFrag extends BZNetFrag implements DialogInterface.OnDismissListener, ViewPager.OnPageChangeListener, View.OnClickListener, BZRecycleAdapter.OnItemClickListener<Map<String, Object>>, RequestNet.AsyRequestListener, GradationScrollView.ScrollViewListener, UpdateDialog.OnIOSAlertClickListener {
    /**
     * View references are looked up in initView and used by the scroll fade; they must be set
     * before onScrollChanged can run.
     */
    private GradationScrollView scrollView;
    private AutoConstraintLayout bannerLayout;
    private AutoConstraintLayout secondTitleLayout;
    private TextView ownTitle;
    private ImageView messageIcon;
    private ImageView settingIcon;
    @Nullable
    private Badge orderBadge1, orderBadge2, orderBadge3, orderBadge4;
    /**
     * Profile fields are filled only by the base-info response (code 2) and are read later by the
     * feedback and online-service entries, so they stay null until that response arrives.
     */
    private String nickName;
    private String userTel;
    private String userHeadUrl;
    private String userId;
    private String loanUrl;
    /**
     * A third of the banner height, computed on the first layout pass; the scroll distance over
     * which the second title fades from transparent to opaque.
     */
    private int scrollThreshold;
    /**
     * Filled from the base-info response and passed to the address manager page as s_store_id.
     */
    private String storeId;//用户所属于的商店id

    @Override
    protected int setContentView() {
        return R.layout.lay_own;
    }

    @Override
    protected int getSystemStatusBarColor() {
        return Color.TRANSPARENT;
    }

    /**
     * Returns false together with a transparent status bar colour, so the page draws its own
     * header under the system bar.
     */
    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected void initView() {
        // The framework's flexible bar is made transparent and then hidden, because the layout
        // provides its own title bar that fades in on scroll.
        setFlexTitle("我的");
        getFlexibleBar().setBackgroundColor(Color.TRANSPARENT);
        getFlexibleAppBarLayout().setBackgroundColor(Color.TRANSPARENT);
        getFlexibleAppBarLayout().setElevationStateListAnimator(0);
        getFlexibleBar().setVisibility(View.GONE);

        DataBindingUtil.bind(getContentView());
        // Each badge is anchored to the top-end corner of its order icon, with no shadow; the four
        // blocks differ only in target view and field.
        orderBadge1 = new QBadgeView(getContext()).bindTarget(findViewById(R.id.iv_order_1)).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(9, true).setBadgePadding(5, true);
        orderBadge1.setShowShadow(false);
        orderBadge2 = new QBadgeView(getContext()).bindTarget(findViewById(R.id.iv_order_2)).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(9, true).setBadgePadding(5, true);
        orderBadge2.setShowShadow(false);
        orderBadge3 = new QBadgeView(getContext()).bindTarget(findViewById(R.id.iv_order_3)).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(9, true).setBadgePadding(5, true);
        orderBadge3.setShowShadow(false);
        orderBadge4 = new QBadgeView(getContext()).bindTarget(findViewById(R.id.iv_order_4)).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(9, true).setBadgePadding(5, true);
        orderBadge4.setShowShadow(false);

        //判定用户是否为游客
        if (isEmpty(getUserToken())) {
            // For a guest, the store-manager entry is hidden and any cached user info is cleared,
            // so no stale profile from an earlier session is shown.
            findViewById(R.id.iv_store_manager).setVisibility(View.GONE);
            findViewById(R.id.tv_store_manager).setVisibility(View.GONE);
            Tools.clearUserInfo();
        }

        scrollView = (GradationScrollView) findViewById(R.id.scrollview);
        bannerLayout = (AutoConstraintLayout) findViewById(R.id.iv_banner);
        secondTitleLayout = (AutoConstraintLayout) findViewById(R.id.second_title_parent);
        ownTitle = (TextView) findViewById(R.id.own_title);
        messageIcon = (ImageView) findViewById(R.id.message_iv);
        settingIcon = (ImageView) findViewById(R.id.setting_iv);
        //解决自动获取焦点
        bannerLayout.setFocusable(true);
        bannerLayout.setFocusableInTouchMode(true);
        // Giving focus to the banner at start keeps it off focusable children lower down, which a
        // scroll view would otherwise scroll into view.
        bannerLayout.requestFocus();
        // The scroll listener is attached only after the banner has been measured; see
        // observeBannerHeight.
        observeBannerHeight();
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Registers this fragment as the click listener for every entry handled in onClick; an id
        // handled in onClick but missing here never fires.
        setOnClick(this, R.id.collection_ll, R.id.footprint_ll, R.id.tv_name, R.id.iv_img, R.id.tv_store_manager, R.id.iv_message, R.id.message_iv,
                R.id.tv_my_loan, R.id.my_follow_ll, R.id.tv_my_coupon, R.id.tv_my_account, R.id.tv_my_follow, R.id.iv_service, R.id.iv_setting, R.id.tv_my_setting,
                R.id.tv_my_questions, R.id.tv_my_help, R.id.tv_my_customer, R.id.iv_my_customer, R.id.tv_all_orders, R.id.iv_order_arrow,
                R.id.order_1, R.id.order_2, R.id.order_3, R.id.order_4, R.id.order_5, R.id.order_finish, R.id.iv_service, R.id.setting_iv);

    }

    @Override
    public void onClick(View view) {
        // Pattern for most cases: an empty token opens the login entry, otherwise OwnAct is
        // started with key_ultimate_frag_jump and the fragment class to host, sometimes with extra
        // keys and values given as parallel arrays.
        switch (view.getId()) {
            case R.id.collection_ll://我常购买
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"},
                            new Object[]{"key_ultimate_frag_jump", OftenBuyListFrag.class}, false);
                }
                break;
            // Only the guest branch does anything here; a logged-in click has no effect.
            case R.id.footprint_ll://浏览足迹
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                }
                break;
            // Avatar and name share one branch; request code 1 makes onActivityResult reload the
            // header on return.
            case R.id.iv_img://用户头像
            case R.id.tv_name://用户名称
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {//用户已登录进入账户管理
                    startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"},
                            new Object[]{"key_ultimate_frag_jump", AccountMgrFrag.class}, 1);
                }
                break;
            // Opens the same store-management page as the store-manager entry below.
            case R.id.tv_my_account://我的店铺
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {//用户已登录进入店铺管理
                    startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"},
                            new Object[]{"key_ultimate_frag_jump", StoreManagerFrag.class}, false);
                }
                break;
            case R.id.tv_store_manager://店铺管理
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"},
                            new Object[]{"key_ultimate_frag_jump", StoreManagerFrag.class}, false);
                }
                break;

            case R.id.lin_address://收货地址
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"},
                            new Object[]{"key_ultimate_frag_jump", AddressFrag.class}, 1);
                }
                break;

            // No token check here, because getItemViewResource2 performs it itself; the other
            // order entries check twice with the same result.
            case R.id.order_1://待付款
                getItemViewResource2(1);
                break;
            case R.id.order_2://代发货
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    getItemViewResource2(2);
                }
                break;
            case R.id.order_3://待收货
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    getItemViewResource2(3);
                }
                break;
            case R.id.order_4://代评价
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    getItemViewResource2(4);
                }
                break;
            // Returns open a separate tab page instead of the order page, with i_position set to
            // 5.
            case R.id.order_5://退货
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "i_position"},
                            new Object[]{"key_ultimate_frag_jump", ReturnGoodsTabFrag.class, 5}, 1);
                }
                break;
            // Completed orders and all orders both open the order page at index 0.
            case R.id.order_finish://已完成
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    getItemViewResource2(0);
                }
                break;
            case R.id.tv_all_orders:
            case R.id.iv_order_arrow://我的订单
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    getItemViewResource2(0);
                }
                break;
            case R.id.tv_my_coupon://我的优惠券
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"},
                            new Object[]{"key_ultimate_frag_jump", MyCouponFrag.class}, 1);
                }
                break;
            case R.id.my_follow_ll://我的收藏
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"},
                            new Object[]{"key_ultimate_frag_jump", ShopCollectionFrag.class}, 1);
                }
                break;
            // Despite the follow id, this opens the address manager, passing storeId and s_from 0;
            // storeId is whatever the last base-info response held.
            case R.id.tv_my_follow://收货地址
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_store_id", "s_from"},
                            new Object[]{"key_ultimate_frag_jump", AddressManagerFrag.class, storeId, 0}, false);

                }
                break;
            case R.id.iv_service://客服
                // Dials the service phone for guests and logged-in users alike.
                BZService.dialPhone(getContext(), Tools.getServicePhone());
                break;
            case R.id.iv_message://消息中心
            case R.id.message_iv:
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"},
                            new Object[]{"key_ultimate_frag_jump", MessageFrag.class}, false);
                }
                break;
            case R.id.iv_setting://设置
            case R.id.setting_iv:
            case R.id.tv_my_setting:
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"},
                            new Object[]{"key_ultimate_frag_jump", SettingFrag.class}, 1);
                }
                break;

            case R.id.tv_my_questions://我要反馈
                if (isEmpty(getUserToken())) {
                    startMainEntryAct();
                } else {
                    // Builds a form-style parameter string from the cached profile plus app and OS
                    // versions; if the base-info response has not arrived yet, StringBuffer
                    // appends the text null for those fields.
                    StringBuffer s = new StringBuffer().append("nickname=").append(nickName)
                            .append("&avatar=").append(userHeadUrl)
                            .append("&openid=").append(userId)
                            .append("&customInfo=").append(userTel)
                            .append("&clientVersion=").append(AppUtils.getVersionName(getContext()))
                            .append("&os=").append("Android")
                            .append("&osVersion=").append(AppUtils.getSystemVersion());
                    // The feedback page gets Cons.productUrl, method flag 1 and the parameter
                    // string, so it loads that URL with these parameters.
                    startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_web_load_url", "i_http_method", "s_http_params"},
                            new Object[]{"key_ultimate_frag_jump", TucaoFrag.class, Cons.productUrl, 1, s}, 1);
                }
                break;
            case R.id.tv_my_help://帮助中心
                startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"},
                        new Object[]{"key_ultimate_frag_jump", HelpCenterListFrag.class}, 1);
                break;
            case R.id.iv_my_customer://在线客服
            case R.id.tv_my_customer:
                // Online service opens without a token check; guests and logged-in users differ
                // only in the identity extras added below.
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), HXLoginActivity.class);
                //判定用户是否为游客
                if (BZUtils.anyEmpty(getUserToken())) {
                    // A guest is identified to the chat login by the device ANDROID_ID, read
                    // through Settings.System with the Settings.Secure key name.
                    String androidID = Settings.System.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);//判断为游客时，获取设备id,用于登录环信
                    BZLogger.logIfDebug("设备的唯一标识：" + androidID);
                    intent1.putExtra("user_id", androidID);
                } else {
                    // 获取用户登陆信息
                    String pre_uid = (String) getPreference("user_info", new String[]{"s_user_id"}).get("s_user_id");
                    // The stored user id is only logged; the extras use the userId field cached
                    // from the base-info response.
                    BZLogger.logIfDebug("用户id：" + pre_uid);
                    if (!TextUtils.isEmpty(userId)) {   //如果用户信息拿到的话
                        intent1.putExtra("user_id", userId);
                        intent1.putExtra("user_head", userHeadUrl);
                        intent1.putExtra("user_name", nickName);
                        intent1.putExtra("user_tel", userTel);
                    } else {
                        // If the profile has not loaded yet, the toast is shown and break leaves
                        // the switch without starting the chat activity.
                        BZToast.showLong("请稍后...");
                        break;
                    }
                }
                startActivity(intent1);
                break;
            case R.id.tv_my_loan://我的贷款
                // The loan page always opens this fixed URL, replacing any white_strip value
                // stored from the base-info response.
                loanUrl = "http://loan.example/white/index?jumpFrom=2";
                MarsActivity.start(getContext(), loanUrl);
                break;

        }
    }

    /**
     * 打开订单页
     */
    private void getItemViewResource2(int position) {
        // Guests go to the login entry; otherwise the order page route gets an index map, e.g.
        // order_3 passes 3 and the all-orders entries pass 0.
        if (isEmpty(getUserToken())) {
            startMainEntryAct();
        } else {
            final HashMap<String, Object> map = new HashMap<>();
            map.put("index", position);
            PageRouter.openPage(getActivity(), "yc://f_orderPage", map); // 查看我的订单
        }


    }

    @Override
    public void onConnComplete(String response, int requestCode, Object... tag) {
        // Request codes: 2 is base info, 3 is update check, 4 is share data, 5 is order counts;
        // other codes are ignored.
        switch (requestCode) {
            case 2:
                // Every field below is read from the response's data map; the header, the
                // preferences and the cached fields are all updated from the same map.
                Map<String, Object> orderData = (Map<String, Object>) BZJson.parse(response).get("data");
                Tools.saveUserLogo(orderData.get("user_headimg").toString());
                Tools.saveUserInfo(orderData);
                BZImageLoader.getInstance().load(orderData.get("user_headimg"), (ImageView) findViewById(R.id.iv_img), BZImageLoader.LoadType.HTTP, new GlideCircleTransform(getContext()));
                setText(R.id.tv_name, orderData.get("nick_name"));
                String s = BZValue.stringValue(orderData.get("check_status"));
                // The check_status value is stored under app_info as a string through BZValue, so
                // other screens can read it from preferences.
                editPreference("app_info", new String[]{"s_checkstatus"}, new Object[]{s});
                userHeadUrl = (String) orderData.get("user_headimg");
                nickName = (String) orderData.get("nick_name");
                userTel = (String) orderData.get("user_tel");
                userId = (String) orderData.get("uid");
                // The same four profile fields are also written to the user_baseinfo preferences,
                // next to the copy kept in this fragment.
                BZPreferenceHelper.save("user_baseinfo", new String[]{"s_user_headimg", "s_nick_name", "s_uid", "s_user_tel"}, new Object[]{userHeadUrl, nickName, userId, userTel});
                loanUrl = BZValue.stringValue(orderData.get("white_strip"));
                storeId = BZValue.stringValue(orderData.get("store_id"));
                break;

            case 4:
                // Share data from the result map is handed to the generated permission dispatcher,
                // so the storage-permission check comes before it is used.
                OwnFragPermissionsDispatcher.saveWithStoragePermission(OwnFrag.this, (Map<String, Object>) BZJson.parse(response).get("result"));
                break;
            case 3:
                Map<String, Object> upDat = (Map<String, Object>) BZJson.parse(response).get("data");
                showUpdateDialog(upDat);
                break;
            case 5:
                //设置订单角标
                Map<String, Object> map = (Map<String, Object>) BZJson.parse(response).get("data");
                // Each badge takes the count for its order state; NotifyHandler decides how a
                // value such as 0 is shown.
                NotifyHandler.setBadgeCount(orderBadge1, map.get("notPayment"));
                NotifyHandler.setBadgeCount(orderBadge2, map.get("waitingDelivery"));
                NotifyHandler.setBadgeCount(orderBadge3, map.get("waitingReceived"));
                NotifyHandler.setBadgeCount(orderBadge4, map.get("waitingComment"));

                break;
            default:
                break;
        }
    }

    /**
     * Id under which the update dialog is registered and looked up again, so repeated update
     * responses reuse one dialog.
     */
    private final int updateDialogId = 11;

    /**
     * 显示更新Dialog
     */
    protected void showUpdateDialog(Map<String, Object> updateInfo) {
        // Only status 1 shows the dialog; any other status, including a missing one, does nothing.
        if (BZValue.intValue(updateInfo.get("status")) == 1) { //有新版本
            // An existing dialog is only refreshed with the new info; a new one gets this fragment
            // as the click listener so onIOSClick receives the button press.
            UpdateDialog dialog = (UpdateDialog) findDialog(updateDialogId);
            if (dialog == null) {
                dialog = new UpdateDialog(getContext())
                        .setDialogInfo(updateInfo)
                        .setOnIOSAlertClickListener(this);
            } else {
                dialog.setDialogInfo(updateInfo);
            }
            // updateInfo is passed as attach data with the dialog; the positive button later
            // delivers the download URL to onIOSClick as its key.
            showDialog(updateDialogId, dialog, null, updateInfo);
        }
    }

    @Override
    public void onIOSClick(View v, @Nullable Object key, int tag) {
        int id = v.getId();
        // Only the positive button starts a download; the key is turned into the URL string and
        // goes through the storage-permission dispatcher to downloadApk.
        if (id == R.id.btn_positive) {
            String url = BZValue.stringValue(key);
            OwnFragPermissionsDispatcher.downloadWithStoragePermission(OwnFrag.this, url);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args, @Nullable Object attachData) {
        // Id 1 builds a login prompt whose confirm button opens the login entry; any other id,
        // such as 2 used for downloads, builds a download progress dialog.
        switch (id) {
            case 1:
                return new BZAlertDialog(getContext()).setMessage("请先进行登录?").setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                    @Override
                    public void onButtonClick(View v, @Nullable Object key, int tag) {
                        if (v.getId() == R.id.btn_positive) {
                            startMainEntryAct();
                        }
                    }
                });//登录
            // Dismissing the progress dialog calls onDismiss, which cancels this fragment's
            // requests, so closing it stops the download.
            default:
                BZProgressDialog progressDialog = new BZProgressDialog(getContext());
                progressDialog.addOnDismissListener(this);
                progressDialog.setProgressType(BZProgressDialog.ProgressType.DOWNLOAD);
                return progressDialog;
        }
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args, @Nullable Object attachData) {
        switch (id) {
            // Resets the progress text before the dialog is shown, so a new download starts at 0%
            // rather than the last value.
            case 2:
                ((BZProgressDialog) dialog).setMessage("0%");
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onProgress(Object[] v) {
        // v[2] and v[3] are read as long progress and total sizes; e.g. 512000 of 1024000 gives
        // 51200000 / 1024000 = 50, shown as 50%, and integer division drops any fraction.
        if (findDialog(2) != null) {
            ((BZProgressDialog) findDialog(2))
                    .setMessage(((long) v[2]) * 100 / ((long) v[3]) + "%");
        }
    }

    @Override
    public void onSuccess(String result, Object tag) {
        // result is the path of the downloaded file, handed to the installer before the progress
        // dialog is closed.
        BZService.installApk(getContext(), new File(result));
        dismissDialog(2);
    }

    @Override
    public void onFailure() {
        dismissDialog(2);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Triggered by the progress dialog's dismiss listener; it cancels pending requests for
        // this fragment, including a running download.
        RequestNet.cancel(OwnFrag.this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a pager page reloads both the header and the badges.
        openUrl();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pages started with request code 1 reload both the header and the badges on return,
        // whatever their result code.
        openUrl();
    }

    @Override
    public void onItemClick2(@Nullable Map<String, Object> r, View v, int position, long itemId, int viewType) {
        // Only items with a controller entry react; need_login must be a boolean true to send a
        // guest to the login entry, and otherwise the controller is passed to OwnAct as the class
        // to host.
        if (!isEmpty(r.get("controller"))) {
            if (r.containsKey("need_login") && (boolean) r.get("need_login") && isEmpty(getUserToken())) {
                startMainEntryAct();
            } else {
                startActivityForResult(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"},
                        new Object[]{"key_ultimate_frag_jump", r.get("controller")}, 1);
            }
        }

    }

    @Override
    public void openUrl() {
        //判定用户是否登录，登录后调用订单角标的Api
        if (!TextUtils.isEmpty(getUserToken())) {
            // Base-info request, answered in onConnComplete as code 2; both requests are skipped
            // for guests.
            openUrl(API.buildBaseInfoUrl("mycenter/index"), 0, new BBCRequestParams(), 2, new Object[]{});
            // Order-count request, answered as code 5 to fill the badges.
            openUrl(API.buildHostUrl("app/order/orderAnalysis"), 0, new JsonRequestParams(), 5, new Object[]{});

        }
    }

    @Override
    public boolean isShowProgress(int requestCode) {
        switch (requestCode) {
            // Only the share-data request (code 4) shows the framework's progress UI; the header
            // and badge refreshes run silently.
            case 4:
                return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which then calls the NeedsPermission,
        // OnPermissionDenied or OnNeverAskAgain method of this class.
        OwnFragPermissionsDispatcher.onRequestPermissionsResult(OwnFrag.this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void shareApp(Map<String, Object> result) {
        // Offers the same link, title, description and image from the result map on four targets:
        // QQ, QZONE, WECHAT and WECHAT_MOMENTS.
        BZShare.share2(getActivity(), new BZShare.BZShareMediaInfo(BZShare.BZShareMedia.QQ,
                        BZValue.stringValue(result.get("show_html")), BZValue.stringValue(result.get("show_name")), BZValue.stringValue(result.get("show_description")),
                        BZValue.stringValue(result.get("show_image"))),
                new BZShare.BZShareMediaInfo(BZShare.BZShareMedia.QZONE,
                        BZValue.stringValue(result.get("show_html")), BZValue.stringValue(result.get("show_name")), BZValue.stringValue(result.get("show_description")),
                        BZValue.stringValue(result.get("show_image"))),
                new BZShare.BZShareMediaInfo(BZShare.BZShareMedia.WECHAT,
                        BZValue.stringValue(result.get("show_html")), BZValue.stringValue(result.get("show_name")), BZValue.stringValue(result.get("show_description")),
                        BZValue.stringValue(result.get("show_image"))),
                new BZShare.BZShareMediaInfo(BZShare.BZShareMedia.WECHAT_MOMENTS,
                        BZValue.stringValue(result.get("show_html")), BZValue.stringValue(result.get("show_name")), BZValue.stringValue(result.get("show_description")),
                        BZValue.stringValue(result.get("show_image"))));
    }

    /**
     * Called when storage permission is denied; it only shows a toast.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void applySystemBar() {
        toast(getString(R.string.BZText_format_permission_denied, "内存卡"));
    }

    /**
     * Called when the user chose never to be asked again; it only shows a toast.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void popChildFragment() {
        toast(getString(R.string.BZText_format_permission_forbidden, "内存卡"));
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void downloadApk(String url) {
        // The progress dialog is shown before the request, so the first onProgress call can update
        // it and onSuccess and onFailure can dismiss it.
        showDialog(2);
        // The file goes to a fixed external path, so each download writes to that same path; this
        // fragment receives the progress, success and failure callbacks.
        RequestNet.create(this, OwnFrag.this, this,
                ExternalFileHelper.getFilePath("yichengyouxian.apk", true, ExternalFileHelper.STORAGE_TYPE.FILE)).downloadFile(url, (Object) OwnFrag.this);
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage message) {
        if (message.matches(this)) {
            // Handles only messages addressed to this fragment: one flag reloads the header and
            // badges, the other resets the name, avatar and all four badges to their empty state.
            switch (message.getFlag()) {
                case 74040:
                    openUrl();
                    break;
                case 74041:
                    setText(R.id.tv_name, "点击登录");
                    BZImageLoader.getInstance().load(R.drawable.ic_image_empty, (ImageView) findViewById(R.id.iv_img), BZImageLoader.LoadType.DRAWABLE, new GlideCircleTransform(getContext()));
                    NotifyHandler.setBadgeCount(orderBadge1, 0);
                    NotifyHandler.setBadgeCount(orderBadge2, 0);
                    NotifyHandler.setBadgeCount(orderBadge3, 0);
                    NotifyHandler.setBadgeCount(orderBadge4, 0);
                    break;

            }
        }
    }

    /**
     * 观察bannerLayout的高度
     */
    private void observeBannerHeight() {
        // The listener runs on the first layout pass after the banner has been measured, so the
        // height read here is its real height.
        bannerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed from the second title's observer, and
                // setScrollViewListener is called again on any later layout pass.
                secondTitleLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Example: a 600 px banner gives a threshold of 200 px.
                scrollThreshold = bannerLayout.getHeight() / 3;//最大滑动界限
                // Attached only here, so onScrollChanged never runs before the threshold has been
                // computed.
                scrollView.setScrollViewListener(OwnFrag.this);
            }
        });
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Three bands by scroll offset: at or above the top the second title is hidden and the
        // large icons show; inside the threshold it fades in; past it the title is fully opaque.
        if (y <= 0) {  //设置标题的背景颜色
            secondTitleLayout.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
            ownTitle.setAlpha(0);
            messageIcon.setAlpha(0);
            settingIcon.setAlpha(0);
            findViewById(R.id.iv_setting).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_message).setVisibility(View.VISIBLE);
        } else if (y > 0 && y <= scrollThreshold) { //滑动距离小于banner图的高度时，设置标题背景颜色渐变
            findViewById(R.id.iv_setting).setVisibility(View.GONE);
            findViewById(R.id.iv_message).setVisibility(View.GONE);
            // With a 200 px threshold, y = 50 gives scale 0.25 and alpha 63.75, which becomes 63
            // as the background alpha, while the title and icons use 0.25.
            float scale = (float) y / scrollThreshold;
            float alpha = (255 * scale);
            secondTitleLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            ownTitle.setAlpha(scale);
            messageIcon.setAlpha(scale);
            settingIcon.setAlpha(scale);
        } else {    //滑动到banner下面设置普通颜色
            // Beyond the threshold everything is held fully opaque, whatever the offset.
            secondTitleLayout.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
            ownTitle.setAlpha(1);
            messageIcon.setAlpha(1);
            settingIcon.setAlpha(1);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the badge counts are refreshed on resume; the header is refreshed through openUrl.
        if (!TextUtils.isEmpty(getUserToken())) {
            openUrl(API.buildHostUrl("app/order/orderAnalysis"), 0, new JsonRequestParams(), 5, new Object[]{});
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, logged-in users get fresh badge counts, the
        // same as on resume.
        if (!hidden) {
            //判定用户是否登录，登录后调用订单角标的Api
            if (!TextUtils.isEmpty(getUserToken())) {
                openUrl(API.buildHostUrl("app/order/orderAnalysis"), 0, new JsonRequestParams(), 5, new Object[]{});
            }
        }
    }
}
