/*
 * Styles views from code. It applies spans to a TextView's text, builds rounded and stroked
 * GradientDrawable backgrounds, and builds state-dependent text colours and background drawables.
 * setSpanText reads TextSpanSet descriptions, each one span type applied over parallel arrays of
 * ranges, values and flags. The setBackground overloads delegate to createRoundDrawable or
 * createStateListDrawable and install the result with ViewCompat.setBackground, and the methods at
 * the end are further names for those calls. Both state builders list entries in priority order,
 * since the first matching state set wins.
 */
package com.quavitec.bzframeworkfoundation;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.quavitec.bzframeworkpublic.BZUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for set properties of a view.
 */

public class UltimateViewHelper {

    /**
     * view must be a TextView, because the built text is set on it through a cast. When
     * BZUtils.anyEmpty reports text as empty, the view keeps its current text.
     */
    public static void setSpanText(View view, Object text, TextSpanSet... textSpanSets) {

        if (!BZUtils.anyEmpty(text)) {

            String str = text.toString();
            SpannableStringBuilder builder = new SpannableStringBuilder(str);

            // Sets are applied in order to one builder, so spans from several sets may cover the
            // same characters; null entries are skipped.
            for (TextSpanSet set : textSpanSets) {
                if (set == null) {
                    continue;
                }
                SpanType type = set.getSpanType();
                int[] starts = set.getStarts();
                int[] ends = set.getEnds();
                int[] values = set.getValues();
                int[] flags = set.getFlags();
                int flag, start, end;
                switch (type) {
                    case ForegroundColorSpan:
                        // values.length sets the count, so starts, ends and flags must each be at
                        // least that long; e.g. values {0xFFFF0000}, starts {0}, ends {3} and
                        // flags {Spanned.SPAN_EXCLUSIVE_EXCLUSIVE} colour the first three
                        // characters.
                        for (int i = 0; i < values.length; i++) {
                            flag = flags[i];
                            start = starts[i];
                            end = ends[i];
                            builder.setSpan(new ForegroundColorSpan(values[i]), start, end, flag);
                        }
                        break;
                    case AbsoluteSizeSpan:
                        for (int i = 0; i < values.length; i++) {
                            flag = flags[i];
                            start = starts[i];
                            end = ends[i];
                            // The span gets the size AutoUtils.getPercentHeightSize returns for
                            // each value, not the raw value itself.
                            builder.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(values[i])), start, end, flag);
                        }
                        break;
                    case ClickableSpan:
                        // values is not read for clickable spans, but its length still sets how
                        // many ranges are applied, and each range gets the one span object from
                        // setClickableSpan.
                        for (int i = 0; i < values.length; i++) {
                            flag = flags[i];
                            start = starts[i];
                            end = ends[i];
                            builder.setSpan(set.getClickableSpan(), start, end, flag);
                        }
                        break;
                }
            }
            ((TextView) view).setText(builder);
        }

    }

    public enum SpanType {
        ForegroundColorSpan,
        AbsoluteSizeSpan,
        ClickableSpan
    }

    /**
     * Holds one span type plus parallel per-range arrays, kept as the references passed in.
     */
    public static class TextSpanSet {
        private SpanType spanType;
        private int[] starts;
        private int[] ends;
        private int[] values;
        private int[] flags;
        /**
         * The constructor does not set this; a ClickableSpan set needs setClickableSpan called
         * before setSpanText.
         */
        private ClickableSpan clickableSpan;

        public TextSpanSet(SpanType spanType, int[] starts, int[] ends, int[] values, int[] flags) {
            this.spanType = spanType;
            this.starts = starts;
            this.ends = ends;
            this.values = values;
            this.flags = flags;
        }

        /**
         * These private getters are still readable by setSpanText because TextSpanSet is nested in
         * the outer class.
         */
        private SpanType getSpanType() {
            return spanType;
        }

        private int[] getStarts() {
            return starts;
        }

        public int[] getEnds() {
            return ends;
        }

        private int[] getValues() {
            return values;
        }

        private int[] getFlags() {
            return flags;
        }

        private ClickableSpan getClickableSpan() {
            return clickableSpan;
        }

        public void setClickableSpan(ClickableSpan clickableSpan) {
            this.clickableSpan = clickableSpan;
        }
    }

    /**
     * Set background for View
     *
     * @param backgroundColor The color of the background.
     * @param corner The corner radius of the background.
     */
    public static void setBackground(View view, int backgroundColor, float corner) {

        Drawable bgDrawable = createRoundDrawable(backgroundColor, corner);

        ViewCompat.setBackground(view, bgDrawable);
    }

    @NonNull
    public static GradientDrawable createRoundDrawable(int backgroundColor, float corner) {
        // A stroke of width 0 with colour 0 draws no visible border.
        return createRoundDrawable(backgroundColor, corner, 0, 0);
    }

    @NonNull
    public static GradientDrawable createRoundDrawable(int backgroundColor, float corner, @ColorInt int strokeColor, int strokeWidth) {
        // Each call creates a new drawable, so backgrounds from separate calls do not share state.
        GradientDrawable gradientDrawable = new GradientDrawable();
        //通过设定圆角实现对按钮的设计
        gradientDrawable.setCornerRadius(corner);
        //通过设定颜色对按钮进行设计
        gradientDrawable.setColor(backgroundColor);
        //设置边宽以及颜色(描边)
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * Set background for View
     *
     * @param backgroundColor The color of the background.
     * @param corner The corner radius of the background.
     * @param strokeColor The color for the stroke.
     * @param strokeWidth The width of the stoke.
     */
    public static void setBackground(View view, int backgroundColor, float corner, @ColorInt int strokeColor, int strokeWidth) {

        Drawable bgDrawable = createRoundDrawable(backgroundColor, corner, strokeColor, strokeWidth);

        ViewCompat.setBackground(view, bgDrawable);
    }


    /**
     * Create ColorStateList
     *
     * @param normalColor normal status color.
     * @param pressedColor pressed status color.
     * @param focusedColor focused status color.
     * @param disabledColor disabled status color.
     */
    public static void setTextColor(TextView textView, @ColorInt int normalColor, @ColorInt int pressedColor,
                                    @ColorInt int focusedColor, @ColorInt int disabledColor) {
        ColorStateList colorStateList = createTextColorStateList(normalColor, pressedColor, focusedColor, disabledColor);
        textView.setTextColor(colorStateList);
    }

    private static ColorStateList createTextColorStateList(@ColorInt int normalColor, @ColorInt int pressedColor, @ColorInt int focusedColor, @ColorInt int disabledColor) {
        List<Integer> colorList = new ArrayList<>();
        List<int[]> statusList = new ArrayList<>();

        // Six candidate entries in match order: pressed+enabled, focused+enabled, enabled,
        // focused, disabled, then a catch-all empty state set. ColorStateList uses the first state
        // set a view matches, so this order decides priority.
        int[] arr ={pressedColor,focusedColor,normalColor,focusedColor,disabledColor,normalColor};
        for (int i = 0; i <arr.length ; i++) {
            // An entry is kept only when its colour int is zero or negative. ARGB colours with
            // alpha 0x80 or higher are negative ints, e.g. 0xFFFF0000 is -65536 and is kept, while
            // 0x7FFF0000 is positive and is dropped.
            if (arr[i] <= 0){
                switch (i){
                    case 0:
                        colorList.add(pressedColor);
                        statusList.add(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
                        break;
                    case 1:
                        colorList.add(focusedColor);
                        statusList.add(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled});
                        break;
                    case 2:
                        colorList.add(normalColor);
                        statusList.add(new int[]{android.R.attr.state_enabled});
                        break;
                    case 3:
                        colorList.add(focusedColor);
                        statusList.add(new int[]{android.R.attr.state_focused});
                        break;
                    case 4:
                        colorList.add(disabledColor);
                        statusList.add(new int[]{-android.R.attr.state_enabled});
                        break;
                    case 5:
                        colorList.add(normalColor);
                        statusList.add(new int[]{});
                        break;
                    default:
                        break;
                }
            }
        }

        // The two lists are filled together, so status[i] pairs with colors[i].
        int[][] status = new int[statusList.size()][];
        statusList.toArray(status);
        Integer[] colors = new Integer[colorList.size()];
        colorList.toArray(colors);
        // NumberTools.toIntArray unboxes the colours because ColorStateList takes an int array.
        return new ColorStateList(status, NumberTools.toIntArray(colors));
    }

    /**
     * （通过代码实现StateListDrawable的设定）
     * Set StateListDrawable to the bg of the view.
     *
     * @param normalDrawable normal status drawable.
     * @param pressedDrawable pressed status drawable.
     * @param focusedDrawable focused status drawable.
     * @param disabledDrawable disabled status drawable.
     */
    public static void setBackground(View view, Drawable normalDrawable, Drawable pressedDrawable, Drawable focusedDrawable, Drawable disabledDrawable) {
        StateListDrawable stateListDrawable = createStateListDrawable(normalDrawable, pressedDrawable, focusedDrawable, disabledDrawable);
        ViewCompat.setBackground(view, stateListDrawable);
    }

    /**
     * Uses the same six-entry order as the colour list, but every entry is added without any check
     * on the drawables passed in.
     */
    private static StateListDrawable createStateListDrawable(Drawable normalDrawable, Drawable pressedDrawable, Drawable focusedDrawable, Drawable disabledDrawable) {
        StateListDrawable drawable = new StateListDrawable();

        //设置触摸背景
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        // 设置焦点状态背景
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focusedDrawable);
        //设置普通背景(默认情况)
        drawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);

        // Focused without enabled comes before the disabled entry, so a focused disabled view
        // shows focusedDrawable, not disabledDrawable.
        drawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        // Given the entries before it, only a disabled view that is not focused reaches this.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);

        // The empty set matches any state, so it must stay last or it would hide every entry after
        // it.
        drawable.addState(new int[]{}, normalDrawable);
        return drawable;
    }

    // ---- forms the app calls (same work as setBackground / createRoundDrawable) ----

    public static void setRoundBackground(View view, int backgroundColor, float corner) {
        // Same result as the three-argument setBackground.
        setBackground(view, backgroundColor, corner);
    }

    public static void setRoundedBackground(View view, int backgroundColor, float corner) {
        // Another name for the three-argument setBackground.
        setBackground(view, backgroundColor, corner);
    }

    public static void setStrokeBackground(View view, int backgroundColor, float corner, @ColorInt int strokeColor, int strokeWidth) {
        // Same result as the stroked setBackground overload.
        setBackground(view, backgroundColor, corner, strokeColor, strokeWidth);
    }

    public static void setStateBackground(View view, Drawable normalDrawable, Drawable pressedDrawable, Drawable focusedDrawable, Drawable disabledDrawable) {
        // Same result as the state-drawable setBackground overload.
        setBackground(view, normalDrawable, pressedDrawable, focusedDrawable, disabledDrawable);
    }

    public static void setStateDrawables(View view, Drawable normalDrawable, Drawable pressedDrawable, Drawable focusedDrawable, Drawable disabledDrawable) {
        // Another name for the state-drawable setBackground overload.
        setBackground(view, normalDrawable, pressedDrawable, focusedDrawable, disabledDrawable);
    }
}
