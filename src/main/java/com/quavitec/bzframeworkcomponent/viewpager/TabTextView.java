/*
 * Draws one tab of a two-line tab strip: a large title above, a smaller subtitle below, and an
 * optional red dot beside the text. Every draw reads the attached SwitcherTab for strings, sizes,
 * colors, typeface and badge index. It picks the selected or normal color and title from the
 * view's selected state. One shared paint is reconfigured step by step in onDraw, so the order of
 * its size, color and typeface changes decides how each string is drawn.
 */
package com.quavitec.bzframeworkcomponent.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.quavitec.bzframeworkpublic.GraphicsUtil;

class TabTextView extends View {
    /**
     * onDraw draws nothing while this is null.
     */
    private ViewPagerSwitcher1.SwitcherTab tab;
    private Paint textPaint;
    private final Rect textBounds = new Rect();
    /**
     * 文字主体高度
     */
    private float primaryLineHeight = -1;
    /**
     * Widths and heights start at -1, meaning not yet measured; onDraw overwrites them only when
     * the matching string is present, so a value measured in an earlier draw stays.
     */
    private float primaryTextWidth = -1;
    /**
     * 副文字高度
     */
    private float secondaryLineHeight = -1;
    private float secondaryTextWidth = -1;

    public TabTextView(Context context) {
        this(context, null);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tab == null) {
            return;
        }
        // Horizontal center of the padded area; with center alignment each string is centered on
        // this x.
        float xpos = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;

        if (tab.getTitle() != null) {
            // The title is always measured at the selected size, whether or not the view is
            // selected.
            textPaint.setTextSize(tab.getSelectedTextSize());
            primaryLineHeight = GraphicsUtil.getTextHeight(textPaint);
            primaryTextWidth = GraphicsUtil.getTextWidth(textPaint, tab.getTitle());
        }

        if (tab.getSubtitle() != null) {
            textPaint.setTextSize(tab.getTextSize());
            secondaryLineHeight = GraphicsUtil.getTextHeight(textPaint);
            secondaryTextWidth = GraphicsUtil.getTextWidth(textPaint, tab.getSubtitle());
        }

        // Space above the subtitle line; with no subtitle ever measured, the -1 start makes this
        // the view height plus one.
        float ypos = getHeight() - secondaryLineHeight;

        if (isSelected()) {
            textPaint.setColor(tab.getSelectedColor());
        } else {
            textPaint.setColor(tab.getNormalColor());
        }

        if (tab.getTitle() != null && primaryLineHeight != -1) {
            textPaint.setTextSize(tab.getSelectedTextSize());
            if (tab.getTypeface() != null && textPaint.getTypeface() != tab.getTypeface()) {
                textPaint.setTypeface(tab.getTypeface());
            }
            String s;
            if (isSelected() && tab.getSelectedTitle() != null) {
                s = tab.getSelectedTitle();
            } else {
                s = tab.getTitle();
            }

            textPaint.getTextBounds(s, 0, s.length(), textBounds);
            int height = textBounds.height();


            // Centers the title's bounds in that space, e.g. height 100 and a subtitle line of 20
            // give 80; a title 30 high gives ypos (80 - 30) / 2 = 25 and a baseline of 25 + 30 - 6
            // = 49.
            ypos = (ypos - height) / 2;
            canvas.drawText(s, xpos, ypos + height - 6, textPaint);
        }

        float currentBaseline;
        if (tab.getTitle() != null) {
            // The subtitle baseline sits as far above the bottom as the title's top sits below the
            // top: with ypos 25 and height 100 it is 81.
            currentBaseline = getHeight() - ypos + 6;
        } else {
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // Without a title the subtitle is centered using the paint's integer metrics, e.g.
            // height 100, top -40 and bottom 10 give (100 - 10 + 40) / 2 = 65.
            currentBaseline = (getHeight() - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        }

        textPaint.setTextSize(tab.getTextSize());
        canvas.drawText(tab.getSubtitle(), xpos, currentBaseline, textPaint);

        if (tab.getIndex() != 0) {
            canvas.save();
            float v = getWidth();
            // The badge origin is right of the centered text, at (text width + view width) / 2 and
            // the title's ypos; the subtitle width is used when no title was measured. Only index
            // -1 draws the red dot, and other nonzero values only translate.
            float wide = primaryTextWidth == -1 ? secondaryTextWidth : primaryTextWidth;
            canvas.translate((wide + v) / 2, ypos);
            if (tab.getIndex() == -1) {
                textPaint.setColor(Color.RED);
                canvas.drawCircle(0, 0, 10, textPaint);
            }
            canvas.restore();
        }
    }
}
