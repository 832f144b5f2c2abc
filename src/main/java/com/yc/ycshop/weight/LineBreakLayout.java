/*
 * Builds one styled TextView per label and lays them out left to right, wrapping when a label
 * would pass the right padding edge. onMeasure and onLayout apply the same wrap rule with the same
 * spacing between labels and between lines, so the measured height matches the rows actually
 * placed; change both together. A tap posts a BZEventMessage on the default EventBus built from
 * the target, getClickFlag() and the label text. Subclasses override getClickFlag to change the
 * flag.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * Flow layout of search labels that wraps to new lines. Tapping a label posts its text to the
 * screen named by setLables (flag 74040); with selectable labels the tapped one also toggles its
 * selected state.
 */
public class LineBreakLayout extends ViewGroup {

    /**
     * Gap in pixels both between labels on a line and between lines; the constructor sets it once
     * from 8dp.
     */
    private int spacing;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    /** Flag posted with a tapped label's text. */
    protected int getClickFlag() {
        return 74040;
    }

    /**
     * Replaces every label, and a null list just clears. Map items show their "keyword" value and
     * anything else shows its String.valueOf text, so a null item shows as "null".
     */
    public void setLables(List<?> labels, final boolean selectable, final String eventTarget) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (Object label : labels) {
            final String text = label instanceof Map ? BZValue.stringValue(((Map) label).get("keyword")) : String.valueOf(label);
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            view.setTextColor(Color.parseColor("#666666"));
            view.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#F5F5F5"));
            bg.setCornerRadius(dp(14));
            view.setBackground(bg);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection lives only in the view's selected flag; the event is posted either
                    // way and does not carry that state.
                    if (selectable) {
                        v.setSelected(!v.isSelected());
                    }
                    // getClickFlag is read on each tap, so a subclass override takes effect.
                    EventBus.getDefault().post(BZEventMessage.create(eventTarget, getClickFlag(), text));
                }
            });
            addView(view);
        }
    }

    public void clearLables() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width means no wrapping: every label goes on one line.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, lineHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(maxWidth == Integer.MAX_VALUE ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            : MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a label wider than the line on the current row rather than
            // leaving an empty row before it.
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += w + spacing;
            // x includes a trailing spacing, which is removed to get the real line width. Example:
            // labels 100 and 80 wide with spacing 8 give x 196 and widest 188.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        height += lineHeight;
        // An exact width is kept as given; otherwise the width is the widest line plus padding.
        // The height goes through resolveSize to respect the parent's limit.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Uses the same wrap test as onMeasure, checked against the right padding edge of the
            // actual bounds.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
