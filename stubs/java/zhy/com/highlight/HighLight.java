/*
 * Stand-in for HighLight (zhy.com.highlight): a guide overlay. show() lays a dark mask over the
 * anchor view with the highlighted views cut out and a tip layout placed by each position
 * callback. With enableNext() one highlight is shown at a time and next() moves on (the overlay
 * goes after the last); otherwise all show at once. A click on the overlay goes to the click
 * callback and, with autoRemove (on by default), removes the overlay.
 */
package zhy.com.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;

public class HighLight {
    public interface OnPosCallback {
        void getPos(float overlayWidth, float overlayHeight, RectF rect, MarginInfo marginInfo);
    }

    public interface LightShape {
        void shape(Canvas canvas, Paint clearPaint, RectF viewRect);
    }

    /** Where a tip goes; NaN = not set. */
    public static class MarginInfo {
        public float leftMargin = Float.NaN;
        public float topMargin = Float.NaN;
        public float rightMargin = Float.NaN;
        public float bottomMargin = Float.NaN;
    }

    private static class ViewPosInfo {
        int viewId;
        int decorLayoutId;
        OnPosCallback onPosCallback;
        LightShape lightShape;
        View decor;
    }

    private final Context context;
    private ViewGroup anchor;
    private boolean autoRemove = true;
    private boolean next;
    private static final int MASK_COLOR = 0xCC000000;
    private final List<ViewPosInfo> infos = new ArrayList<>();
    private int shown = -1;
    private HighLightInterface.OnClickCallback clickCallback;
    private Overlay overlay;

    public HighLight(Context context) {
        this.context = context;
    }

    public HighLight anchor(View anchor) {
        this.anchor = anchor instanceof ViewGroup ? (ViewGroup) anchor : (ViewGroup) anchor.getRootView();
        return this;
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight enableNext() {
        this.next = true;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        ViewPosInfo info = new ViewPosInfo();
        info.viewId = viewId;
        info.decorLayoutId = decorLayoutId;
        info.onPosCallback = onPosCallback;
        // A null lightShape is stored as it is, so drawing this highlight fails. The library's
        // addHighLight falls back to a rectangle shape.
        info.lightShape = lightShape;
        infos.add(info);
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public HighLight show() {
        // With no anchor set, this does nothing. The library's HighLight anchors to the activity's
        // content view by default.
        if (overlay != null || anchor == null || infos.isEmpty()) return this;
        overlay = new Overlay(context);
        // the overlay must lie over the anchor's views: a linear anchor would put it after them
        ViewGroup host = anchor;
        if (!(host instanceof FrameLayout) && !(host instanceof RelativeLayout)) {
            View content = anchor.getRootView().findViewById(android.R.id.content);
            if (content instanceof ViewGroup) host = (ViewGroup) content;
        }
        host.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shown = next ? 0 : -1;
        overlay.build();
        return this;
    }

    /** The next highlight; after the last one the overlay is removed. */
    public HighLight next() {
        if (overlay == null) return this;
        if (!next || shown + 1 >= infos.size()) return remove();
        shown++;
        overlay.build();
        return this;
    }

    public HighLight remove() {
        if (overlay != null && overlay.getParent() != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        return this;
    }

    private List<ViewPosInfo> current() {
        return shown < 0 ? infos : infos.subList(shown, shown + 1);
    }

    private class Overlay extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null) clickCallback.onClick();
                    if (autoRemove) remove();
                }
            });
        }

        void build() {
            removeAllViews();
            for (ViewPosInfo info : current()) {
                info.decor = LayoutInflater.from(getContext()).inflate(info.decorLayoutId, this, false);
                addView(info.decor);
            }
            requestLayout();
            invalidate();
        }

        /** The highlighted view's bounds in this overlay's coordinates, or null if it is not there. */
        private RectF rectOf(ViewPosInfo info) {
            View target = anchor.findViewById(info.viewId);
            if (target == null) return null;
            int[] t = new int[2], o = new int[2];
            target.getLocationInWindow(t);
            getLocationInWindow(o);
            float left = t[0] - o[0], top = t[1] - o[1];
            return new RectF(left, top, left + target.getWidth(), top + target.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            for (ViewPosInfo info : current()) {
                RectF rect = rectOf(info);
                if (rect == null || info.decor == null) continue;
                MarginInfo m = new MarginInfo();
                info.onPosCallback.getPos(getWidth(), getHeight(), rect, m);
                int w = info.decor.getMeasuredWidth(), h = info.decor.getMeasuredHeight();
                int left = !Float.isNaN(m.leftMargin) ? (int) m.leftMargin
                        : !Float.isNaN(m.rightMargin) ? (int) (getWidth() - m.rightMargin - w) : 0;
                int top = !Float.isNaN(m.topMargin) ? (int) m.topMargin
                        : !Float.isNaN(m.bottomMargin) ? (int) (getHeight() - m.bottomMargin - h) : 0;
                info.decor.layout(left, top, left + w, top + h);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(MASK_COLOR);
            for (ViewPosInfo info : current()) {
                RectF rect = rectOf(info);
                if (rect != null) info.lightShape.shape(canvas, clearPaint, rect);
            }
            canvas.restoreToCount(save);
            super.dispatchDraw(canvas);
        }
    }
}
