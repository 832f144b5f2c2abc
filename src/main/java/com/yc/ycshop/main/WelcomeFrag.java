/*
 * Runs the splash screen. It requests the welcome ad and the version check, checks the store
 * status when logged in, and after a 2.5 second timer moves on to the first-run GuideFragment or
 * to MainActivity. Several paths call proceedToNextPage: the timer message, an ad tap or ad end,
 * closing the update or progress dialog, a failed download, and resuming after choosing to update.
 * The flags updateShown, updateClicked and resumedOnce decide which of those paths may still
 * proceed. A reported update cancels the timer and leads to a storage-permission check, an APK
 * download with a progress dialog, and installation.
 */
package com.yc.ycshop.main;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.quavitec.bzframeworkcomponent.dialog.BZProgressDialog;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.BZVersion;
import com.quavitec.bzframeworkfoundation.ExternalFileHelper;
import com.quavitec.bzframeworknetwork.RequestNet;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZService;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.Cons;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.utils.net.CommonNet;
import com.yc.ycshop.utils.net.RequestListener;
import com.yc.ycshop.weight.AdvertisementView;
import com.yc.ycshop.weight.UpdateDialog;

import java.io.File;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 欢迎页面
 */
@RuntimePermissions
public class WelcomeFrag extends BZNetFrag implements DialogInterface.OnDismissListener, RequestNet.AsyRequestListener, AdvertisementView.OnAdvertisementChangeListener, UpdateDialog.OnIOSAlertClickListener {
    private AdvertisementView adView; //广告view
    private Map<String, Object> adData; //广告数据利用map获取
    private long startTime; //开始时间
    /**
     * Read from ui_display/i_guidance; 0 means the guide has not been shown yet.
     */
    private int guidanceFlag;
    /**
     * Raw JSON from store/checkstore. It stays null when not logged in, or when the request fails
     * or has not answered before proceeding.
     */
    private String storeCheckResponse;
    private boolean chatFlag;
    private final int updateDialogId = 11;
    /**
     * Set once the timer proceeds or the update dialog is shown; after that the timer can no
     * longer proceed.
     */
    private boolean updateShown = false;
    /**
     * Makes onFailure and onResume together proceed at most once after an update was chosen.
     */
    private boolean resumedOnce = false;
    /**
     * True after tapping the dialog's positive button and false after the negative one. While it
     * is true, dismissing either dialog does not proceed.
     */
    private boolean updateClicked = false;
    //延时跳转
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Message 1 is the delayed hand-off. It is ignored once updateShown is true, so an
            // update dialog that appears first keeps the splash in place.
            if (msg.what == 1 && !updateShown) {
                updateShown = true;
                proceedToNextPage();
            }
        }
    };

    @Override
    protected boolean getFlexibleVisibility() {
        return false;
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_welcome;
    }

    //1.初始化控件
    @Override
    public void initView() {
        //广告控件
        adView = (AdvertisementView) findViewById(R.id.rl);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        //广告控件监听
        adView.setOnAdvertisementChangeListener(this);
        //记录开始时间
        startTime = System.currentTimeMillis();
        //读取chat参数
        if (getArguments() != null) {
            chatFlag = getArguments().getBoolean("chat", false);
        }
        BBCRequestParams params = new BBCRequestParams();
        //请求欢迎页广告
        openUrl(API.buildShopUrl("shop/welcome/page"), 0, params,new Object[0]);
        //加载启动页面数据
        loadStartupData();

        // Sends the platform, the installed version name and a fixed flag. Request code 3 routes
        // the response to showUpdateDialog.
        BBCRequestParams requestParams = new BBCRequestParams(new String[]{"version_type", "version_id", "version_flag"}, new String[]{"android", BZVersion.getVersionName(this.getContext()), "pifabbc"});
        openUrl(API.buildBaseInfoUrl("version"), 0, requestParams, 3, new Object[0]);
    }

    @Override
    public void onConnComplete(String result, int reqCode, Object... params) {
        // Request code 3 is the version check; a response with any other code is read as
        // welcome-ad data.
        if (reqCode == 3) {
            //版本更新
            Map<String, Object> data = (Map<String, Object>) BZJson.toMap(result).get("data");
            showUpdateDialog(data);
        } else {
            adData = (Map<String, Object>) BZJson.toMap(result).get("data");
            Object ad_image = adData.get("ad_image");
            // The ad view is shown only when ad_image is non-empty, but the data is always stored
            // as the view's tag.
            if (!BZUtils.anyEmpty(new Object[]{ad_image})) {
               //广告控件可见
                adView.setVisibility(View.VISIBLE);
                //加载图片
                adView.setImageResource(BZValue.asString(ad_image));
            }
            adView.setTag(adData);
        }
    }

    //加载启动页面数据
    private void loadStartupData() {
        //首次启动
        Map<String, Object> preferences = getPreference("ui_display", new String[]{"i_guidance"});
        guidanceFlag = (int) preferences.get("i_guidance");
        //已登录时检查门店状态
        if (Cons.isLoggedIn()) {
           BBCRequestParams params=new BBCRequestParams();
           params.put("no_need_check_mendian","1");
            // The result is only kept for proceedToNextPage. A failure leaves storeCheckResponse
            // empty, which falls back to status 100.
            CommonNet.request(this, new RequestListener() {
                @Override
                public void onSuccess(String result, int reqCode, RequestParams params, Object... extras) {
                  storeCheckResponse=result;
                }

                @Override
                public void onFailure(String result, int reqCode, Object... extras) {

                }
            }, API.buildShopUrl("store/checkstore"), 0, params, 99, false, false);
        }
        //延迟启动
        handler.sendEmptyMessageDelayed(1, 2500);
    }

    @Override
    public void onAdvertisementChange(boolean isClick, AdvertisementView v) {
        // A tap cancels the timer and opens MainActivity with the ad data as the "join" extra.
        // Otherwise the timer is replaced by an immediate message, which still respects
        // updateShown.
        if (isClick) {
            handler.removeMessages(1);
            startActivity(MainActivity.class, new String[]{"join"}, new String[]{BZJson.toJson(adData)}, true);
        } else {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    public void proceedToNextPage() {
        // On first run it stores 1 as the guidance flag before replacing this fragment with
        // GuideFragment, so the guide appears only once.
        if (guidanceFlag == 0) {
            BZPreferenceHelper.put("ui_display", new String[]{"i_guidance"}, new Object[]{1});
            replaceFragment(new GuideFragment(), false);
        } else {
            // 100 is the fallback when there is no usable store-check response, and the chosen
            // status is saved as app_info/i_checkstatus. Statuses 2 and 3 clear the saved user
            // token, and status 1 also reports through MonitorFactory. Every branch opens
            // MainActivity with chatFlag as the "chat" extra.
            int checkStatus = 100;
            if (!TextUtils.isEmpty(storeCheckResponse) && BZJson.toMap(storeCheckResponse) != null) {
                checkStatus = BZValue.asInt(BZJson.toMap(storeCheckResponse).get("check_status"));
            }
            BZPreferenceHelper.put("app_info", new String[]{"i_checkstatus"}, new Object[]{checkStatus});
            if (checkStatus == 2) {
                editPreference("app_info", new String[]{"s_user_token"}, new Object[]{""});
                startActivity(MainActivity.class, new String[]{"chat"}, new Object[]{chatFlag}, true);
            } else if (checkStatus == 1) {
                MonitorFactory.reportBehaviorNine();
                startActivity(MainActivity.class, new String[]{"chat"}, new Object[]{chatFlag}, true);
            } else if (checkStatus == 3) {
                editPreference("app_info", new String[]{"s_user_token"}, new Object[]{""});
                startActivity(MainActivity.class, new String[]{"chat"}, new Object[]{chatFlag}, true);
            } else {
                startActivity(MainActivity.class, new String[]{"chat"}, new Object[]{chatFlag}, true);
            }
        }
    }

    protected void showUpdateDialog(Map<String, Object> data) {
        int updateStatus = BZValue.asInt(data.get("status"));
        // Only status 1 shows the dialog; any other value leaves the timer running.
        if (updateStatus == 1) {
            handler.removeMessages(1);
            updateShown = true;
            // An existing dialog with id 11 is reused with fresh data. A new one is created with a
            // dismiss listener that proceeds unless the user chose to update.
            UpdateDialog dialog = (UpdateDialog) findDialog(updateDialogId);
            if (dialog == null) {
                dialog = new UpdateDialog(getContext()).setDialogInfo(data).setOnIOSAlertClickListener(this);
                dialog.addOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!updateClicked) {
                            proceedToNextPage();
                        }
                    }
                });
            } else {
                dialog.setDialogInfo(data);
            }
            showDialog(updateDialogId, dialog, null, data);
        }
    }

    @Override
    public void onIOSClick(View view, Object tag, int flag) {
        if (view.getId() == R.id.btn_negative) {
            updateClicked = false;
        }
        // Setting updateClicked stops dismissal from proceeding. The tag is then used as the
        // download URL once storage permission is held.
        if (view.getId() == R.id.btn_positive) {
            updateClicked = true;
            WelcomeFragPermissionsDispatcher.downloadApkWithPermissionCheck(WelcomeFrag.this, BZValue.asString(tag));
        }
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        toast(getString(R.string.BZText_format_permission_denied, "内存卡"));
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        toast(getString(R.string.BZText_format_permission_forbidden, "内存卡"));
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void downloadApk(String url) {
        // Dialog 2 is the progress dialog built in onCreateDialog and reset to 0% in
        // onPrepareDialog. The APK is saved as shopupdate.apk in external file storage.
        showDialog(2);
        RequestNet.create(this, WelcomeFrag.this, this, ExternalFileHelper.getFilePath("shopupdate.apk", true, ExternalFileHelper.STORAGE_TYPE.FILE), new Object[0]).downloadFile(url, (Object) this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WelcomeFragPermissionsDispatcher.handleStoragePermissionResult(WelcomeFrag.this, requestCode, grantResults);
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onProgress(Object[] params) {
        // Shows the third element times 100 divided by the fourth as a percentage; for example,
        // 512 and 2048 give 25%. Nothing is updated once the dialog is gone.
        if (findDialog(2) != null) {
            ((BZProgressDialog) findDialog(2)).setMessage((long) params[2] * 100 / (long) params[3] + "%");
        }
    }

    @Override
    public void onSuccess(String path, Object tag) {
        // The installer is started before the progress dialog is dismissed. Because updateClicked
        // is true, that dismissal does not proceed; onResume does.
        BZService.installApk(getContext(), new File(path));
        dismissDialog(2);
    }

    @Override
    public void onFailure() {
        dismissDialog(2);
        Dialog updateDialog = findDialog(updateDialogId);
        // Proceeds only if neither an earlier resume nor an earlier failure already did, and only
        // while the update dialog is not on screen.
        if (!resumedOnce && (updateDialog == null || !updateDialog.isShowing())) {
            resumedOnce = true;
            proceedToNextPage();
        }
    }

    //创建下载进度对话框
    @Override
    protected Dialog onCreateDialog(int dialogId, Bundle args, Object tag) {
        // Every dialog created by id is a download-style progress dialog with this fragment as its
        // dismiss listener.
        BZProgressDialog dialog = new BZProgressDialog(getContext());
        dialog.addOnDismissListener(this);
        dialog.setProgressType(BZProgressDialog.ProgressType.DOWNLOAD);
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int dialogId, Dialog dialog, Bundle args, Object tag) {
        if (dialogId == 2) {
            ((BZProgressDialog) dialog).setMessage("0%");
        }
    }

    public void onDismiss(DialogInterface dialog) {
        // Closing the progress dialog cancels the download. The splash moves on only if no update
        // was chosen and the guide has already been seen.
        RequestNet.cancel(this);
        if (!updateClicked && guidanceFlag != 0) {
            proceedToNextPage();
        }
    }

    @Override
    public void onDestroy() {
        // Removing message 1 keeps the timer from proceeding after the fragment is destroyed.
        handler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After choosing to update, the first resume moves on to the next page; resumedOnce keeps
        // later resumes and failures from repeating it.
        if (updateClicked && !resumedOnce) {
            resumedOnce = true;
            proceedToNextPage();
        }
    }

}
