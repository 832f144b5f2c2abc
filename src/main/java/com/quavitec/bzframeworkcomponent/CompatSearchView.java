/*
 * Builds a search bar in code: a rounded white box holding a search glyph, a single-line EditText
 * and a clear glyph, followed by a cancel label. Text changes reach onTextChanged through a
 * BZTextWatcher, which shows or hides the clear glyph, and tapping that glyph empties the field.
 * Taps on the cancel label arrive in onClick and are forwarded to an optional OnCancelListener.
 * The public setters pass straight through to the field, the cancel label or the box, so they
 * depend on initViews having run in the constructor.
 */
package com.quavitec.bzframeworkcomponent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.quavitec.bzframeworkcomponent.textview.BZTextWatcher;
import com.quavitec.bzframeworkcomponent.textview.TypefaceTextView;
import com.quavitec.bzframeworkfoundation.Compatible;
import com.quavitec.bzframeworkfoundation.ScreenInfo;

/**
 * 带清除与取消按钮的搜索框
 */
public class CompatSearchView extends LinearLayout implements View.OnClickListener, BZTextWatcher.OnTextChangedListener {

    /**
     * Set through setOnCancelClickListener; while it is null, cancel taps do nothing.
     */
    private OnCancelListener cancelListener;

    private LinearLayout searchContainer;
    private TypefaceTextView clearIcon;
    private EditText searchEditText;
    private TextView cancelView;

    public CompatSearchView(Context context) {
        this(context, null);
    }

    public CompatSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so initViews runs once, before any setter can touch the child
     * views.
     */
    public CompatSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        // The bar height comes from Compatible.scaleSize(163) rather than from a dp value.
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Compatible.scaleSize(163)));
        this.setBackgroundColor(getResources().getColor(R.color.c_f5f5f5));
        this.setPadding((int) ScreenInfo.dpToPx(11f), 0, (int) ScreenInfo.dpToPx(11f), 0);
        this.setGravity(Gravity.CENTER_VERTICAL);

        searchContainer = new LinearLayout(getContext());
        // Width 0 with weight 1 lets the box take all the width left over after the cancel label.
        LinearLayout.LayoutParams searchContainerParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        searchContainer.setLayoutParams(searchContainerParams);
        searchContainer.setOrientation(LinearLayout.HORIZONTAL);
        searchContainer.setGravity(Gravity.CENTER_VERTICAL);
        searchContainer.setPadding((int) ScreenInfo.dpToPx(7f), 0, (int) ScreenInfo.dpToPx(7f),
                0);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        // The stroke width of 1 is in raw pixels, unlike the dp-converted corner radius and
        // padding.
        drawable.setStroke(1, getResources().getColor(R.color.c_c9c9c9));
        drawable.setCornerRadius(ScreenInfo.dpToPx(5f));
        searchContainer.setBackgroundDrawable(drawable);

        TypefaceTextView searchIcon = new TypefaceTextView(getContext());
        searchIcon.setTypefacePath("ultimateIconfont/iconfont.ttf");
        searchIcon.setText(R.string.text_icon_search);
        searchIcon.setTextColor(getResources().getColor(R.color.c_999999));
        searchIcon.setTextSize(50);

        clearIcon = new TypefaceTextView(getContext());
        clearIcon.setTypefacePath("ultimateIconfont/iconfont.ttf");
        clearIcon.setText(R.string.xe6b4);
        clearIcon.setTextColor(getResources().getColor(R.color.c_999999));
        clearIcon.setTextSize(50);
        clearIcon.setOnClickListener(new ClearClickListener());

        searchEditText = new EditText(getContext());
        searchEditText.setHint(android.R.string.search_go);
        searchEditText.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // An empty BitmapDrawable replaces the default EditText background, so only the rounded
        // box border frames the field.
        searchEditText.setBackgroundDrawable(new BitmapDrawable());
        // Sized in pixels through Compatible.scaleTextSize, the same scaling helper used for the
        // bar height.
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Compatible.scaleTextSize(40.0F));
        // The watcher calls back into onTextChanged with an empty flag, which drives the clear
        // glyph.
        searchEditText.addTextChangedListener(new BZTextWatcher(this));
        searchEditText.setSingleLine();
        searchEditText.setTextColor(getResources().getColor(R.color.c_343434));
        searchEditText.setHintTextColor(getResources().getColor(R.color.c_999999));
        searchEditText.requestFocus();
        // The keyboard shows a search action; handling it is left to the listener given to
        // setOnEditorActionListener.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setGravity(Gravity.CENTER_VERTICAL);
        searchEditText.setPadding((int) ScreenInfo.dpToPx(10.5f), (int) ScreenInfo.dpToPx(8.5f), (int) ScreenInfo.dpToPx
                (10.5f), (int) ScreenInfo.dpToPx(8.5f));
        // The order of addView calls fixes the left-to-right order: glyph, field, clear glyph.
        searchContainer.addView(searchIcon);
        searchContainer.addView(searchEditText);
        searchContainer.addView(clearIcon);
        this.addView(searchContainer);

        cancelView = new TextView(getContext());
        // TextView.setTextSize(float) uses scaled pixels, unlike the pixel size given to the
        // field.
        cancelView.setTextSize(45);
        cancelView.setText(android.R.string.cancel);
        cancelView.setOnClickListener(this);
        cancelView.setPadding((int) ScreenInfo.dpToPx(11f), 0, 0, 0);
        this.addView(cancelView);
    }

    /**
     * Only cancelView registers this class as its click listener, so each call here is a cancel
     * tap.
     */
    @Override
    public void onClick(View v) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the glyph's space, so the field width does not change as
     * text appears or is cleared.
     */
    @Override
    public void onTextChanged(Editable s, boolean isEmpty) {
        if (!isEmpty) {
            clearIcon.setVisibility(VISIBLE);
        } else {
            clearIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * Setting null text empties the field, and the resulting change goes through the watcher added
     * in initViews.
     */
    private class ClearClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            searchEditText.setText(null);
        }
    }

    public void setOnCancelClickListener(OnCancelListener mlistener) {
        this.cancelListener = mlistener;
    }

    /**
     * Receives the search action from the keyboard, since initViews sets IME_ACTION_SEARCH.
     */
    public void setOnEditorActionListener(OnEditorActionListener listener) {
        this.searchEditText.setOnEditorActionListener(listener);
    }

    public void setText(String keyword) {
        this.searchEditText.setText(keyword);
    }

    public void setHint(String hint) {
        this.searchEditText.setHint(hint);
    }

    public String getText() {
        return this.searchEditText.getText().toString();
    }

    /**
     * Takes a View visibility constant; with GONE, the weighted search box also takes the label's
     * width.
     */
    public void setCancelVisibility(int visibility) {
        this.cancelView.setVisibility(visibility);
    }

    public void setCancelTextColor(final int color) {
        this.cancelView.setTextColor(color);
    }

    /**
     * Replaces the rounded white GradientDrawable set in initViews.
     */
    public void setSearchViewBackgroundResource(final int resId) {
        searchContainer.setBackgroundResource(resId);
    }

    public interface OnCancelListener {

        /**
         * 点击取消时回调.
         */
        void onCancel();
    }
}
