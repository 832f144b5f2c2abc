/*
 * Lets the user change their nickname. The editor has a clear button shown only while it holds
 * text, a length check at eight characters, and a submit view that sends the text to the server.
 * Any completed request toasts success and closes the screen.
 */
package com.yc.ycshop.own;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;

public class UsernameEditFrag extends BZNetFrag implements View.OnClickListener {

    @Override
    protected int setContentView() {
        return R.layout.lay_username_edit;
    }


    @Override
    protected void initView() {
    }

    private EditText editText;

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // Binding and the view lookups happen here, so initView stays empty.
        DataBindingUtil.bind(getContentView());
        //添加titile栏
        setFlexTitle("修改昵称");
        editText = (EditText) findViewById(R.id.edit_username);
        // The delete icon is held in a final local so the clear listener and the text watcher
        // below can both use it.
        final View ViewById = findViewById(R.id.iv_delete);
        ViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field hides the delete icon; any text shows it.
                if (s.length() > 0) {
                    ViewById.setVisibility(View.VISIBLE);
                } else {
                    ViewById.setVisibility(View.GONE);
                }
                // Nine or more characters toast the limit and make submit unclickable; trimming
                // back to eight makes it clickable again. The toast repeats on every change while
                // the text stays over the limit.
                if (s.length() > 8) {
                    BZToast.showString("昵称最长为8位");
                    findViewById(R.id.sublimit).setClickable(false);
                } else {
                    findViewById(R.id.sublimit).setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.sublimit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //访问修改昵称接口
                openUrl(API.buildBaseInfoUrl("user/change_username"), 2, new BBCRequestParams(new String[]{"user_name"},
                        new String[]{getTextViewText(R.id.edit_username)}));
            }
        });
    }


    @Override
    public void onConnComplete(String url, int method, Object[] result) {
        // Success is toasted whenever a request completes, since the reply itself is not read.
        BZToast.showString("修改成功");
        finish();
    }

    @Override
    public boolean isShowProgress(int method) {
        return true;
    }

    @Override
    public void onClick(View v) {
    }
}
