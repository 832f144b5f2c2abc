/*
 * Shows the signed-in user's profile (nickname, phone and a round avatar) fetched from
 * "mycenter/index", and lets the user change the avatar or open the other editing screens.
 * Changing the avatar takes two requests: a captured or picked image is uploaded as connection 1,
 * whose response gives a file_path that is then posted to "user/change_avatar" as connection 2,
 * and connection 2's message is shown as a toast. The profile is fetched again on every resume and
 * every event message. The imagePath field carries the chosen image from the picker callbacks to
 * the upload.
 */
package com.yc.ycshop.loginAndRegister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitec.bzframeworkcomponent.dialog.BZListDialog;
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
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.own.AccountModifyFrag;
import com.yc.ycshop.own.ModifyPwdFrag;
import com.yc.ycshop.own.UsernameEditFrag;
import com.yc.ycshop.weight.BZXListDialogFrag;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述：账户管理
 */
public class AddAccountInfoFrag extends BZNetFrag implements View.OnClickListener,
        BZListDialog.OnIOSItemClickListener {

    /**
     * Local path of the avatar image. The camera branch of onItemClick sets it before capture, and
     * the album result (request 563) sets it too. onActivityResult reads it for the preview and
     * the upload.
     */
    private String imagePath;

    @Override
    protected int setContentView() {
        return R.layout.lay_account_mgr_n;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        setResultCode(Activity.RESULT_OK);
        setFlexTitle("账户管理");
        setOnClick(this, R.id.ll_head, R.id.ll_name, R.id.ll_gender, R.id.tv_submit,R.id.ll_nation);
        UltimateViewHelper.setBackground(findViewById(R.id.tv_submit), getColor(R.color.color_fc2c30), 45f);
        // The submit button is shown only when a user token exists; with an empty token it is set
        // to GONE.
        setViewVisible(R.id.tv_submit, isEmpty(getUserToken()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void openUrl() {
        // Connection 0 is the profile fetch. The default branch of onConnComplete handles it, and
        // isShowProgress returns false for it, so this reload shows no progress indicator.
        openUrl(API.buildBaseInfoUrl("mycenter/index"), 0, new BBCRequestParams());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here refreshes the profile each time the fragment resumes, including on return
        // from screens pushed in onClick.
        openUrl();
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage message) {
        super.onReceivedEventMessageWithMain(message);
        openUrl();
    }

    @Override
    public boolean isShowProgress(int connId) {
        // Only the profile fetch (0) runs silently; the upload (1) and the avatar change (2) show
        // progress.
        return connId != 0;
    }

    @Override
    public void onConnComplete(String result, int connId, Object... params) {
        Map<?, ?> data;
        switch (connId) {
            // default is written first, but Java matches by value, so this branch takes every id
            // other than 1 and 2.
            default:
                data = (Map<?, ?>) BZJson.toMap(result).get("data");
                setText(R.id.tv_name, data.get("nick_name"));
                setText(R.id.tv_mobile, data.get("user_tel"));
                BZImageLoader.getInstance().loadImage(data.get("user_headimg"),
                        (ImageView) findViewById(R.id.iv_img), BZImageLoader.LoadType.HTTP,
                        new GlideCircleTransform(getContext()));
                break;
            case 1:
                data = (Map<?, ?>) BZJson.toMap(result).get("data");

                // Second step of the avatar change: the uploaded file_path becomes the "avatar"
                // value, sent as connection 2, whose reply case 2 turns into a toast.
                openUrl(API.buildBaseInfoUrl("user/change_avatar"), 2,
                        new BBCRequestParams(
                                new String[]{"avatar"},
                                new String[]{BZValue.stringValue(data.get("file_path"))}), 2);

                // The preview is updated from the uploaded path at once, without waiting for the
                // change_avatar reply.
                BZImageLoader.getInstance().loadImage(data.get("file_path"), (ImageView) findViewById(R.id.iv_img));
                break;
            case 2:
                data = BZJson.toMap(result);
                BZToast.showString(BZValue.stringValue(data.get("msg")));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // These four stay null except in the lin2 case. Every other listed case returns early, so
        // only lin2 and ids matching no case reach the AccountModifyFrag launch below.
        String title = null;
        String describe = null;
        String content = null;
        String key = null;
        switch (v.getId()) {
            case R.id.lin4:
                return;
            case R.id.ll_head:
                BZListDialog.showPhotoPicker(getContext(), this);
                return;
            case R.id.ll_name:
                replaceFragment(new UsernameEditFrag(), true);
                return;
            case R.id.lin2:
                title = "电子邮箱";
                describe = "点击上方邮箱编辑修改个人电子邮箱";
                content = getTextViewText(R.id.tv_email);
                key = "user_email";
                break;
            case R.id.lin3:
                getTextViewText(R.id.tv_shop);
                return;
            case R.id.lin6:
                replaceFragment(new ModifyPwdFrag(), true);
                return;
            case R.id.lin5:
                getTextViewText(R.id.tv_address);
                return;

            case R.id.ll_gender:
                showGenderDialog();
                return;
            // Builds the same two-entry list dialog inline that showGenderDialog builds.
            case R.id.ll_nation:
                //选择用户性别
                BZXListDialogFrag dialogFrag9 = BZXListDialogFrag.newInstance();
                List<String> data9 = new ArrayList<>();
                data9.add("男");
                data9.add("女");
                dialogFrag9.bindAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.lay_dialog_frag_list_item, data9) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, String o) {
                        baseViewHolder.setText(R.id.textview, o);
                    }

                    @Override
                    public void onBindViewHolder(BaseViewHolder holder, int position) {
                        super.onBindViewHolder(holder, position);
                        AutoUtils.auto(holder.itemView);
                    }
                });
                dialogFrag9.show(getSupportFragmentManager(), "");
                return;
            case R.id.tv_submit:
                showDialog(1);
                return;
            default:
                break;
        }
        // Opens the single-field editor. The argument keys are paired by position with title, key,
        // describe and content, and the result comes back as request code 1.
        startFragmentForResult(new AccountModifyFrag().setArgument(
                new String[]{"s_flex_title", "s_key", "s_describe", "s_content"},
                title, key, describe, content), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera or album, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    break;
                case 563:
                    // 563 is the single-pick album request from onItemClick, so only the first
                    // returned path is used. With no break, execution falls through to case 18,
                    // and the picked image is previewed the same way.
                    List<String> results = data.getStringArrayListExtra("pickImage");
                    imagePath = results.get(0);
                case 18:
                    BZImageLoader.getInstance().loadImage(imagePath, (ImageView) findViewById(R.id.iv_img));
                    break;
                // Any other request code returns here and never reaches the upload.
                default:
                    return;
            }
            // Uploads imagePath under the form field "file" as connection 1. The case 1 branch of
            // onConnComplete then continues the chain.
            openUrl(API.buildRootUrl("app/upload_cos"),
                    new BBCRequestParams(),
                    new RequestFileParams(
                            new String[]{"file"},
                            new RequestFileParams.FileParams[]{new RequestFileParams.FileParams(imagePath, 1000)}), 1);
        }
    }

    @Override
    public void onItemClick(BZListDialog bzListDialog, BZListDialog.IOSListItem iosListItem, TextView textView, int position, Object o) {
        Intent intent;
        // Position 0 takes a photo to a new .png path named from System.currentTimeMillis(). That
        // path is assigned to imagePath before capture, so onActivityResult can read it. Position
        // 1 opens the album in single-pick mode. Other positions do nothing.
        switch (position) {
            case 0:
                BZService.takePhoto(this, imagePath =
                        ExternalFileHelper.getImagePath(System.currentTimeMillis() + ".png", true));
                break;
            case 1:
                intent = new Intent(getContext(), PhotoAlbumActivity.class);
                intent.putExtra("b_isSingle", true);
                // Request code 563 matches the album case in onActivityResult.
                startActivityForResult(intent, 563);
        }
    }

    /**
     * Shows a list dialog with the two entries 男 and 女, each rendered into R.id.textview of
     * lay_dialog_frag_list_item.
     */
    private void showGenderDialog() {
        BZXListDialogFrag dialogFrag9 = BZXListDialogFrag.newInstance();
        List<String> data9 = new ArrayList<>();
        data9.add("男");
        data9.add("女");
        dialogFrag9.bindAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.lay_dialog_frag_list_item, data9) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String o) {
                baseViewHolder.setText(R.id.textview, o);
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // AutoUtils.auto rescales each bound row for the auto-layout screen sizing used by
                // the app.
                AutoUtils.auto(holder.itemView);
            }
        });
        dialogFrag9.show(getSupportFragmentManager(), "");
    }
}
