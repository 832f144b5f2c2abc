/*
 * Shows the signed-in user's account page. It fetches the profile on each resume and on each event
 * addressed to it, then fills the name, phone and a circular avatar, and sends row taps to the
 * nickname, e-mail, password and avatar editors. Changing the avatar takes two requests: a camera
 * or album pick lands in onActivityResult, which uploads the file as request 1, and the upload
 * reply in onConnComplete posts the returned file_path as the new avatar under request 2, whose
 * msg is toasted. The imagePath field carries the chosen file between those callbacks.
 */
package com.yc.ycshop.own;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.dialog.BZListDialog;
import com.quavitec.bzframeworkfoundation.BZAppManager;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.ExternalFileHelper;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkimageloader.GlideCircleTransform;
import com.quavitec.bzframeworknetwork.RequestFileParams;
import com.quavitec.bzframeworkphoto.PhotoAlbumActivity;
import com.quavitec.bzframeworkpublic.BZService;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZFragment;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.shopping.IndexFrag;

import java.util.List;
import java.util.Map;

public class AccountMgrFrag extends BZNetFrag implements View.OnClickListener, BZListDialog.OnIOSItemClickListener {
    @Override
    public void onConnComplete(String url, int method, Object... result) {
        // Every branch parses the response text as JSON. The request tag picks the branch: 1 for
        // the file upload, 2 for the avatar change, and anything else (the profile fetch, tagged
        // 0) for account data.
        switch (method) {
            case 1:
                //图片上传完成,提交为新头像
                Map<String, Object> upload = (Map<String, Object>) BZJson.toMap(url).get("data");
                // The uploaded file's server path becomes the avatar parameter; tagging this
                // request 2 routes its reply to the case below, which only toasts msg.
                openUrl(API.buildBaseInfoUrl("user/change_avatar"),2, new BBCRequestParams(new String[]{"avatar"}, new String[]{BZValue.stringValue(upload.get("file_path"))}), 2);
                // The avatar view is refreshed from the uploaded path at once, before the change
                // request returns, and without the circular transform used for profile loads.
                BZImageLoader.getInstance().loadImage(upload.get("file_path"), (ImageView) findViewById(R.id.iv_img));
                break;
            case 2:
                BZToast.showString(BZValue.stringValue(BZJson.toMap(url).get("msg")));
                break;
            default:
                //账户信息
                Map<String, Object> data = (Map<String, Object>) BZJson.toMap(url).get("data");
                setText(R.id.tv_name, data.get("nick_name"));
                setText(R.id.tv_mobile, data.get("user_tel"));
                // The head image is loaded over HTTP and cropped to a circle, matching what the
                // upload preview later overwrites.
                BZImageLoader.getInstance().loadTransformedImage(data.get("user_headimg"), (ImageView) findViewById(R.id.iv_img), BZImageLoader.LoadType.HTTP, new GlideCircleTransform(getContext()));
                break;
        }
    }

    @Override
    public boolean isShowProgress(int method) {
        // The profile fetch runs on every resume and every event sent to it, so it runs without a progress
        // indicator. Uploads and the avatar change show one.
        switch (method) {
            case 0:
                return false;
        }
        return true;
    }


    @Override
    protected int setContentView() {
        return R.layout.lay_account_mgr;
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // The result code is set to OK at setup rather than after any particular action.
        setResultCode(Activity.RESULT_OK);
        setFlexTitle("账户管理");
        setOnClick(this, R.id.lin1, R.id.lin2, R.id.lin3, R.id.lin4, R.id.lin5, R.id.lin6, R.id.lin7, R.id.tv_add_cart);
        UltimateViewHelper.setBackground(findViewById(R.id.tv_add_cart), getColor(R.color.color_fc2c30), 45);
        // The logout button shows only when a user token exists; with an empty token it is GONE
        // and takes no layout space.
        setViewVisible(R.id.tv_add_cart, !isEmpty(getUserToken()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openUrl() {
        openUrl(API.buildBaseInfoUrl("mycenter/index"), 0, new BBCRequestParams());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume keeps the page current after returning from the nickname,
        // password or e-mail editors.
        openUrl();
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage eventMessage) {
        super.onReceivedEventMessageWithMain(eventMessage);
        // Only events that match this fragment trigger a refetch; everything else is left to the
        // base class.
        if (eventMessage.matches(this)) {
            openUrl();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the e-mail row (lin2) breaks out of the switch; every other case returns, so only
        // it reaches the AccountModifyFrag launch below with these four values.
        String key = null, describe = null, content = null, flexTitle = null;
        switch (v.getId()) {
            case R.id.lin1:
                replaceFragment(new UsernameEditFrag(), true);
                return;
            case R.id.lin2:
                flexTitle = "电子邮箱";
                key = "user_email";
                describe = "点击上方邮箱编辑修改个人电子邮箱";
                content = getTextViewText(R.id.tv_email);
                break;
            case R.id.lin3:
                getTextViewText(R.id.tv_shop);
                return;
            case R.id.lin4:
                return;
            case R.id.lin5:
                getTextViewText(R.id.tv_address);
                return;
            case R.id.lin6:
                //跳转到修改密码界面
                replaceFragment(new ModifyPwdFrag(), true);
                return;
            case R.id.lin7:
                BZListDialog.showPhotoPicker(getContext(), this);
                return;
            case R.id.tv_add_cart:
                showDialog(1);
                return;
        }
        // Argument names line up with the values by position: s_flex_title, s_key, s_describe,
        // s_content. Request code 1 comes back to onActivityResult, which returns without
        // uploading.
        startFragmentForResult(new AccountModifyFrag().setArgument(new String[]{"s_flex_title", "s_key", "s_describe", "s_content"}, new Object[]{flexTitle, key, describe, content}), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here, so nothing is uploaded and imagePath keeps its old
        // value.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1:
                // Back from the e-mail editor: nothing to upload.
                return;
            // The album returns its picks as a string list under pickImage, and since it was
            // opened with b_isSingle only the first entry is taken. There is no break, so control
            // falls into the case below to preview and upload it.
            case 563:
                List<String> imgs = data.getStringArrayListExtra("pickImage");
                imagePath = imgs.get(0);//获取到相册的图片地址
            // For the camera, imagePath was set in onItemClick before the photo was taken, so this
            // branch reads the field rather than the intent.
            case 18://返回相册或照片页面
                BZImageLoader.getInstance().loadImage(imagePath, (ImageView) findViewById(R.id.iv_img));
                break;
            default:
                return;
        }
        // Reached only from cases 563 and 18; the file goes under the form field file, and the
        // reply is tagged 1 so onConnComplete posts it as the new avatar.
        openUrl(API.buildRootUrl("app/upload_cos"), new BBCRequestParams(), new RequestFileParams(new String[]{"file"}, new RequestFileParams.FileParams[]{new RequestFileParams.FileParams(imagePath, 1000)}), 1);
    }

    @Override
    public void onItemClick(BZListDialog dialog, BZListDialog.IOSListItem item, TextView view, int position, Object extra) {
        // Position 0 of the photo picker is the camera and position 1 the album; any other
        // position does nothing.
        switch (position) {
            case 0:
                //拍照
                imagePath = ExternalFileHelper.getImagePath(System.currentTimeMillis() + ".png", true);
                BZService.takePhoto(this, imagePath);
                break;
            case 1:
                //相册
                Intent intent = new Intent(getContext(), PhotoAlbumActivity.class);
                intent.putExtra("b_isSingle", true);
                // Request code 563 is the one matched in onActivityResult to read the album pick.
                startActivityForResult(intent, 563);
                break;
        }
    }

    /**
     * Shared state: onItemClick sets it for the camera, onActivityResult sets it for the album,
     * and both paths read it for the preview and upload.
     */
    private String imagePath;

    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle, Object extra) {
        // The id is not checked, so every showDialog call on this fragment builds this logout
        // confirm; the logout button passes 1.
        return new BZAlertDialog(getContext()).setMessage("确定退出当前账号?").setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
            @Override
            public void onButtonClick(View view, Object obj, int which) {
                if (view.getId() == R.id.btn_positive) {
                    // On confirm, every activity except MainActivity is finished, the home tab is
                    // selected, and that tab's fragment starts the main entry screen. The casts
                    // require MainActivity to still be running.
                    BZAppManager.getInstance().finishAllExcept(new Class[]{MainActivity.class});
                    ((MainActivity)BZAppManager.getInstance().getActivity(MainActivity.class)).selectTab(IndexFrag.class);
                    ((BZFragment) ((MainActivity)BZAppManager.getInstance().getActivity(MainActivity.class)).getCurrentFragment()).startMainEntryAct();
                }
            }
        });
    }
}
