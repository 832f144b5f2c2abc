/*
 * Stand-in for BadgeView (q.rorbin.badgeview): bindTarget puts the target view and this badge
 * in a FrameLayout that takes the target's place; the badge draws a red round mark with white
 * text (the number or text set) at the chosen corner of the target.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private String text;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offset;
    private float padding;
    /**
     * This starts true, but no shadow layer is set until setShowShadow(true) is called, so a new
     * badge draws without a shadow. The library's badge draws its shadow by default.
     */
    private boolean showShadow = true;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QBadgeView(Context context) {
        super(context);
        background.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(11));
        offset = dp(1);
        padding = dp(5);
        setVisibility(GONE);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public Badge bindTarget(View target) {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) throw new IllegalStateException("the target view needs a parent");
        FrameLayout container = new FrameLayout(getContext());
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        parent.addView(container, index, lp);
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        // A negative number or one above 99 is shown here as its digits. The library's QBadgeView
        // shows a dot for a negative number and, outside exact mode (its default), "99+" above 99.
        return setBadgeText(badgeNum == 0 ? null : String.valueOf(badgeNum));
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        text = badgeText;
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offset, boolean isDpValue) {
        this.offset = isDpValue ? dp(offset) : offset;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        if (showShadow) {
            background.setShadowLayer(dp(1), 0, dp(1), 0x33000000);
        } else {
            background.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(text)) return;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float height = textHeight + padding;
        float width = Math.max(height, textPaint.measureText(text) + padding * 2);
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        // the badge's centre sits offset from the edges the gravity names, and the badge stays on the target
        float x = horizontal == Gravity.LEFT ? offset : horizontal == Gravity.CENTER_HORIZONTAL ? getWidth() / 2f : getWidth() - offset;
        float y = vertical == Gravity.BOTTOM ? getHeight() - offset : vertical == Gravity.CENTER_VERTICAL ? getHeight() / 2f : offset;
        float left = Math.max(0, Math.min(x - width / 2, getWidth() - width));
        float top = Math.max(0, Math.min(y - height / 2, getHeight() - height));
        RectF rect = new RectF(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, height / 2, height / 2, background);
        canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
