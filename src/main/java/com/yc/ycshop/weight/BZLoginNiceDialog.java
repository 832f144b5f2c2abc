/*
 * A DialogFragment whose three buttons are wired in onCreateView. Submit and register go to the
 * listener given to setListener, and any other click dismisses; of the wired views, only the close
 * icon reaches that branch. Submit and register do not dismiss the dialog themselves, so the
 * listener has to, and with no listener they do nothing. onStart then makes the window
 * transparent, centered and full width.
 */
package com.yc.ycshop.weight;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yc.ycshop.R;

/**
 * "Browse without logging in" dialog: submit goes on to the home page, register opens
 * registration, the close icon only closes.
 */
public class BZLoginNiceDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Not kept in the fragment's saved state, so a dialog recreated by the system has no listener
     * until setListener is called again.
     */
    private OnClickListener mListener;

    public static BZLoginNiceDialog newInstance() {
        return new BZLoginNiceDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed before any content is set, because a window feature has to be
        // requested before the content view exists.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.lay_login_nice_dialog, container, false);
        DataBindingUtil.bind(view);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_register).setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The dialog stays open here, so closing it after submit is up to the listener.
                if (mListener != null) mListener.onSubmit();
                break;
            case R.id.tv_register:
                if (mListener != null) mListener.onRegister();
                break;
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Set in onStart, once the dialog's window is in use, so that the full width replaces the
        // default dialog width.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onSubmit();

        void onRegister();
    }
}
