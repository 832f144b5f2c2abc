/*
 * Shows a centred notice dialog, built as a support DialogFragment, with a title, a message, a
 * submit button and a tappable phone line. newInstance packs the texts into the fragment
 * arguments, and onCreateView reads them back and fills the layout. onStart then sets the window's
 * size and background once the dialog is showing. The back key, outside taps and cancel cannot
 * close it, so within this class only the submit tap dismisses it. The listener set through
 * setListener hears about that tap.
 */
package com.yc.ycshop.weight;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.utils.Tools;

public class BZNiceDialog extends DialogFragment implements View.OnClickListener {
    private String mTitle, mInfo, mPhone;
    private OnClickListener mListener;

    /**
     * 获取实例
     */
    public static BZNiceDialog newInstance(String title, String info, String phone) {
        // The values go into arguments rather than fields, so the fragment framework can hand them
        // back when it recreates the dialog.
        Bundle bundle = new Bundle();
        BZNiceDialog f = new BZNiceDialog();
        bundle.putString("title", title);
        bundle.putString("info", info);
        bundle.putString("phone", phone);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Consumes every back-key event, both press and release, so the key can neither cancel nor
        // dismiss the dialog. Other keys are returned unhandled.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //监听手机返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        mTitle = getArguments().getString("title");
        mInfo = getArguments().getString("info");
        mPhone = getArguments().getString("phone");
        View view = inflater.inflate(R.layout.lay_nice_dialog, container, false);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        DataBindingUtil.bind(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_info = view.findViewById(R.id.tv_info);
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        tvPhone.setOnClickListener(this);
        // Only the title and info reach the layout. A null or empty value leaves the layout's own
        // text in place.
        if (!TextUtils.isEmpty(mTitle)) {
            tv_title.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mInfo)) {
            tv_info.setText(mInfo);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if (mListener != null) {
                    mListener.onSubmit();
                }
                // dismiss runs even when no listener is set, after onSubmit returns.
                dismiss();
                break;
            case R.id.tv_phone:
                // A phone tap leaves the dialog open and passes only the context to
                // Tools.callServicePhone.
                Tools.callServicePhone(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // These settings are applied after super.onStart, when the dialog window exists and is
        // showing. The window's default background is replaced with a transparent one.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置window背景
        WindowManager.LayoutParams wlp = window.getAttributes();
        //设置宽高，也可以在xml中设置
        wlp.gravity = Gravity.CENTER;
        // The window spans the full width, takes the height of its content and is centred on
        // screen.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    public void setListener(OnClickListener listener) {
        // The listener lives only in this field, so it is not restored with the arguments when the
        // fragment is recreated.
        mListener = listener;
    }

    public interface OnClickListener {
        void onSubmit();
        void onCancel();
    }
}
