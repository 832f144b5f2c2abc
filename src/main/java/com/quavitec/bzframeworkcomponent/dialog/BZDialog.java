/*
 * Base for the library's dialogs: its constructor calls the abstract builder() so each subclass
 * inflates its views during construction. It keeps an arbitrary tag and an int flag that
 * subclasses pass to their listeners, and chainable window sizing and positioning. Several cancel,
 * dismiss and key listeners can be registered; one dispatcher per kind sits in the platform's
 * single-listener slot and fans each event out. Subclass click handlers and the key dispatcher
 * read the autoDismiss flag.
 */
package com.quavitec.bzframeworkcomponent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BZDialog extends AppCompatDialog {

    private List<OnCancelListener> cancelListeners;
    private List<OnDismissListener> dismissListeners;
    private List<OnKeyListener> keyListeners;

    private Object tag;
    private int flag;
    private View contentView;
    private Resources resources;

    // 点击对话框按钮自动消失
    private boolean autoDismiss = true;

    public BZDialog(Context context){
        this(context, 0);
    }
    public BZDialog(Context context, int style) {
        super(context, style);
        // builder() runs inside this constructor, before any subclass constructor body and field
        // initializer, so subclass fields set there must not have initializers.
        builder();
    }

    abstract protected void builder();

    public BZDialog setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public BZDialog setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Caches the decor view's first child on the first call and returns that same view afterwards.
     */
    public View getContentView() {
        if (contentView == null)
            contentView = ((ViewGroup) getWindow().getDecorView())
                    .getChildAt(0);
        return contentView;
    }

    /**
     * Each window setter does nothing when the dialog has no window, and returns this for
     * chaining.
     */
    public BZDialog setGravity(int gravity) {
        Window window = getWindow();
        if (window != null){
            window.setGravity(gravity);
        }
        return this;
    }

    public BZDialog setWidth(int width) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = width;
            window.setAttributes(attributes);
        }
        return this;
    }

    public BZDialog setHeight(int height) {
        Window window = getWindow();
        if (window != null){
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = height;
            window.setAttributes(attributes);
        }
        return this;
    }

    public BZDialog setOffset(int x, int y) {
        Window window = getWindow();
        if (window != null){
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = x;
            attributes.y = y;
            window.setAttributes(attributes);
        }
        return this;
    }

    /**
     * Each id is looked up in the dialog's view tree and handed to the View overload.
     */
    public BZDialog setOnClick(View.OnClickListener listener, @IdRes int... ids) {
        for (int id : ids) {
            setOnClick(listener, findViewById(id));
        }
        return this;
    }

    public BZDialog setOnClick(View.OnClickListener listener, View... views) {
        for (View v : views) {
            v.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Caches the context's Resources on first use.
     */
    public Resources getResources() {
        return resources == null ? resources = getContext()
                .getResources() : resources;
    }

    @Deprecated
    @Override
    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }

    /**
     * The first call creates the list and installs the dispatcher, even when the listener is null
     * and then ignored. The return type is picked by the caller through an unchecked cast, so
     * naming a type this dialog isn't throws ClassCastException at the call site.
     */
    public <DIALOG extends Dialog> DIALOG addOnCancelListener(OnCancelListener listener) {
        if (cancelListeners == null) {
            cancelListeners = new ArrayList<DialogInterface.OnCancelListener>();
            setOnCancelListener(new CancelListenerDispatcher());
        }
        if (listener != null)
            cancelListeners.add(listener);
        return (DIALOG) this;
    }

    @Deprecated
    @Override
    public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    public <DIALOG extends Dialog> DIALOG addOnDismissListener(OnDismissListener listener) {
        if (dismissListeners == null) {
            dismissListeners = new ArrayList<DialogInterface.OnDismissListener>();
            setOnDismissListener(new DismissListenerDispatcher());
        }
        if (listener != null)
            dismissListeners.add(listener);
        return (DIALOG) this;
    }

    @Deprecated
    @Override
    public final void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        super.setOnKeyListener(listener);
    }

    public <DIALOG extends Dialog> DIALOG addOnKeyListener(OnKeyListener listener) {
        if (keyListeners == null) {
            keyListeners = new ArrayList<DialogInterface.OnKeyListener>();
            setOnKeyListener(new KeyListenerDispatcher());
        }
        if (listener != null)
            keyListeners.add(listener);
        return (DIALOG) this;
    }

    public BZDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    private class CancelListenerDispatcher implements OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Listeners are called in the order they were added.
            for (OnCancelListener cancelListener : cancelListeners) {
                cancelListener.onCancel(dialog);
            }
        }
    }

    private class DismissListenerDispatcher implements OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            for (OnDismissListener dismissListener : dismissListeners) {
                dismissListener.onDismiss(dialog);
            }
        }
    }

    private class KeyListenerDispatcher implements OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            boolean flag = false;
            for (OnKeyListener keyListener : keyListeners) {
                // && binds tighter than ||, so this reads onKey(...) || (back key && auto-dismiss
                // off). onKey is evaluated first, so with auto-dismiss off a back press still
                // reaches the first listener, is then consumed, and later listeners never see it.
                // Any listener returning true also ends the loop.
                if (keyListener.onKey(dialog, keyCode, event) || keyCode == KeyEvent.KEYCODE_BACK && !isAutoDismiss()) {
                    flag = true;
                    break;
                }
            }
            return flag;
        }
    }

}
