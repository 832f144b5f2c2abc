/*
 * Base popup that wires itself into its own event handling: it becomes the touch interceptor, the
 * content view's key listener and the dismiss listener, then calls the subclass hooks initView and
 * initEvent. Outside touches and the back key dismiss it. Dismissing restores the host window's
 * alpha, then notifies added listeners in order. When the context is an Activity, its window is
 * kept so setAlpha can dim the screen behind the popup. A tag and a flag are stored for subclasses
 * to pass on. With a null context none of this wiring happens.
 */
package com.quavitec.bzframeworkcomponent.pupupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class BZPopupWindow extends PopupWindow implements View.OnKeyListener, View.OnTouchListener, PopupWindow.OnDismissListener {
    private Context context;
    private Window window;
    private OnPopupKeyListener keyListener;
    private Object tag;
    private int flag;
    private List<OnDismissListener> dismissListeners;

    public BZPopupWindow(Context context) {
        this(context, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BZPopupWindow(Context context, int width, int height, boolean focusable) {
        this(context, 0, width, height, focusable);
    }

    public BZPopupWindow(Context context, int layoutResID, int width, int height) {
        this(context, layoutResID, width, height, true);
    }

    public BZPopupWindow(Context context, int layoutResID, int width, int height, boolean focusable) {
        // An id of 0 means no content view; otherwise the layout is inflated with no parent, so
        // its root layout parameters are not applied.
        this(context, layoutResID != 0 ? LayoutInflater.from(context).inflate(layoutResID, null) : null, width, height, focusable);
    }

    public BZPopupWindow(Context context, View contentView, boolean focusable) {
        this(context, contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
    }

    public BZPopupWindow(Context context, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        init(context, contentView);
    }

    /**
     * Does nothing when context is null, so initView and initEvent are then never called.
     */
    protected void init(Context context, View contentView) {
        if (context != null) {
            this.context = context;
            if (this.context instanceof Activity) {
                window = ((Activity) this.context).getWindow();
            }
            if (contentView != null) {
                contentView.setOnKeyListener(this);
                // The content view must be focusable to receive key events; this is how the back
                // key reaches onKey.
                contentView.setFocusable(true);
                contentView.setFocusableInTouchMode(true);
            }
            setBackPressEnable(true);
            setTouchable(true);
            setTouchInterceptor(this);
            setOnDismissListener(this);
            // Both hooks run from inside the constructor, after the content view is set but before
            // any subclass field assignment or constructor body.
            initView();
            initEvent();
        }
    }


    protected abstract void initView();

    protected abstract void initEvent();

    public <V extends View> V findViewById(int viewId) {
        // Requires a content view; the result is cast to the type the caller expects.
        return getContentView().findViewById(viewId);
    }

    public void setOnClick(View.OnClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            // Each id must exist in the content view, or findViewById returns null and this
            // throws.
            findViewById(viewId).setOnClickListener(listener);
        }
    }

    /**
     * Dims the host activity's window, not the popup; 1.0 is opaque and onDismiss restores it.
     * Does nothing unless the context was an Activity.
     */
    public void setAlpha(double alpha) {
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = (float) alpha;
            window.setAttributes(params);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Outside touches are always consumed but dismiss only when outside touch is enabled;
        // other events return false and are handled normally.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (isOutsideTouchable()) {
                dismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * 设置纯色背景及其透明度
     */
    public void setColorBackGroundDrawable(String color, int alpha) {
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(color));
        colorDrawable.setAlpha(alpha);
        setBackgroundDrawable(colorDrawable);
    }

    /**
     * 初始化，使返回按钮支持返回键
     */
    public void setBackPressEnable(boolean enable) {
        // Below API 23 the popup needs a non-null background for back and outside-touch dismissal,
        // so an empty bitmap drawable is set. Because init calls this first, a background set
        // later replaces it, and passing false clears any background.
        if (Build.VERSION.SDK_INT < 23) {
            if (enable) {
                setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            } else {
                setBackgroundDrawable(null);
            }
        }
    }

    /**
     * @return this popup window.
     */
    public BZPopupWindow addOnDismissListener(OnDismissListener listener) {
        // The list is created on the first call even for a null listener; null is ignored, and a
        // listener added twice runs twice.
        if (dismissListeners == null) {
            dismissListeners = new ArrayList<OnDismissListener>();
        }
        if (listener != null) {
            dismissListeners.add(listener);
        }
        return this;
    }

    @CallSuper
    @Override
    public void onDismiss() {
        // Subclasses overriding this must call super, or alpha is not restored and listeners never
        // run. Calling setOnDismissListener elsewhere replaces this popup as the single dismiss
        // listener, with the same effect.
        setAlpha(1d);
        if (dismissListeners != null) {
            for (OnDismissListener onDismissListener : dismissListeners) {
                onDismissListener.onDismiss();
            }
        }
    }

    /**
     * The listener sees key events before the default back handling; returning true keeps the
     * popup open.
     */
    public BZPopupWindow setOnKeyListener(OnPopupKeyListener keyListener) {
        this.keyListener = keyListener;
        return this;
    }

    public void setFullScreenEnable(boolean enable) {
        Method m = null;
        try {
            // getMethod finds only public methods of the runtime class or its supertypes; if the
            // method is missing or the call fails, the stack trace is printed and nothing changes.
            m = getClass().getMethod("setLayoutInScreenEnabled", boolean.class);
            m.setAccessible(true);
            try {
                m.invoke(this, enable);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyListener != null) {
            consumed = keyListener.onPopupKey(v, keyCode, event);
        }
        // Back dismisses on key down only, and only when the listener did not consume it; the
        // result still reports false in that case.
        if (!consumed && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
        }
        return consumed;
    }


    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public Context getContext() {
        return context;
    }

    public Window getWindow() {
        return window;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public void setAdjustInputMethod(boolean isAdjust) {
        if (isAdjust) {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    public void showAtTop(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // getHeight is the height given to the constructor. WRAP_CONTENT gives -2, not a measured
        // size, so a negative value is replaced by the measured content height. With an anchor at
        // y=500 and height 300, the popup shows at y=200.
        int height = getHeight();
        View contentView = getContentView();
        if (height < 0 && contentView != null) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            contentView.measure(spec, spec);
            height = contentView.getMeasuredHeight();
        }
        // Screen coordinates with NO_GRAVITY put the popup's left edge at the anchor's left edge
        // and its bottom at the anchor's top.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - height);
    }

    public interface OnPopupKeyListener {
        boolean onPopupKey(View v, int keyCode, KeyEvent event);
    }
}
