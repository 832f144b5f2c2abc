/*
 * Custom toolbar that inflates lay_toolbar into itself and offers chainable setters, each
 * returning this, for a back icon, a title, a right icon or text, and a search box held in
 * aclSearch. The constructor reads two styled attributes before initToolBar, because initToolBar
 * applies the right icon drawable and bind later reads the back-hiding flag. Each search style
 * method hides the title, shows the search container and restyles its background, text and icon.
 * searchCenterStyle and centerSearchStyle also re-constrain the field. Right-icon taps go through
 * onClick to an OnRightClickListener until another click listener replaces it.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.R;
import com.yc.ycshop.utils.Tools;

/**
 * 自定义toolbar
 */

public class ToolBar extends Toolbar implements View.OnClickListener {

    private static final int TYPE_SEARCH = 2;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;
    private ImageView ivDelete;
    private AutoConstraintLayout aclSearch;
    private EditText etSearch;
    private ImageView ivSearch;
    /**
     * Read from the styled attributes before initToolBar applies it to ivRight; a missing
     * attribute gives null, which leaves the icon empty.
     */
    private Drawable ivRightSrc;
    /**
     * Boxed flag read only by bind; true hides the back icon instead of wiring it to pop the
     * fragment.
     */
    private Boolean isBackGone;
    private static final int TYPE_SEARCH_DARK = 3;
    private static final int TYPE_DEFAULT =  1;
    private View vLineBottom;

    public interface OnRightClickListener {
        void onClick(View view);
    }

    /**
     * Called from onClick when the right icon is tapped; while null, taps do nothing.
     */
    private OnRightClickListener rightClickListener;

    public void setOnRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attrs are consulted here, so defStyleAttr does not affect the two values read
        // below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);

        // styleable indices: 1 = right icon source, 0 = hide back button
        ivRightSrc = typedArray.getDrawable(1);
        isBackGone = typedArray.getBoolean(0, false);
        typedArray.recycle();
        // Runs after the attribute reads so that ivRightSrc is already set when initToolBar
        // applies it.
        initToolBar(context);

        // Runs after initToolBar, so on API 21 and up this 0 replaces the 5.0 elevation set there
        // and the bar ends up with none.
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(0);
        }
    }

    private void initToolBar(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lay_toolbar, this);

        // The inflated content's parent is this Toolbar, so its params are Toolbar.LayoutParams,
        // which carry margins.
        LayoutParams layoutParams = ((LayoutParams) findViewById(R.id.acl_content).getLayoutParams());
        // Looks up the platform's status bar height dimension. The top margin becomes that pixel
        // height when the id resolves to a non-zero value, and -1 otherwise, so the content starts
        // below the status bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //use the resource in the system

        layoutParams.setMargins(0, resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : -1, 0, 0);

        ivBack = ((ImageView) findViewById(R.id.ttv_back));
        ivDelete = ((ImageView) findViewById(R.id.search_delete));
        aclSearch = ((AutoConstraintLayout) findViewById(R.id.acl_search));
        ivSearch = ((ImageView) findViewById(R.id.iv_search));
        ivRight = ((ImageView) findViewById(R.id.iv_right));
        // A null ivRightSrc clears the image rather than failing.
        ivRight.setImageDrawable(ivRightSrc);
        // The toolbar itself is the first listener and forwards right-icon taps through onClick;
        // setRightClick or service replace it.
        ivRight.setOnClickListener(this);

        tvRight = ((TextView) findViewById(R.id.tv_right));
        etSearch = ((EditText) findViewById(R.id.et_search));
        vLineBottom = findViewById(R.id.v_line_bottom);
        tvTitle = ((TextView) findViewById(R.id.tv_title));
        // The search field starts non-focusable with a hidden cursor, so tapping it does not start
        // editing until enableSearchText(true) or searchEtInput turns editing on.
        etSearch.setCursorVisible(false);
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);

        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(5.0F);
        }
    }

    public ToolBar setCancelVisiable(int visiable) {
        ivDelete.setVisibility(visiable);
        return this;
    }

    public ToolBar setCancelClick(OnClickListener listener) {
        ivDelete.setOnClickListener(listener);
        return this;
    }


    public ToolBar setRightVisiable(int visiable) {
        ivRight.setVisibility(visiable);
        return this;
    }

    /**
     * Also makes the icon visible, unlike setRightVisiable, which only changes visibility.
     */
    public ToolBar setRightIvDrawable(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
        return this;
    }

    public ToolBar setRightTvVisiable(int visiable) {
        tvRight.setVisibility(visiable);
        return this;
    }

    public ToolBar setRightTvClick(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        return this;
    }

    public ToolBar setBackDrawable(int resId) {
        ivBack.setImageResource(resId);
        return this;
    }

    /**
     * Applies one color to both the typed text and the hint.
     */
    public ToolBar setSearchTextColor(@ColorInt int colorInt) {
        etSearch.setTextColor(colorInt);
        etSearch.setHintTextColor(colorInt);
        return this;
    }


    /**
     * Forces plain text input alongside the given IME action. The listener receives that action,
     * for example EditorInfo.IME_ACTION_SEARCH when the keyboard's search key is pressed.
     */
    public ToolBar setSearchImeOptions(int imeOptions, TextView.OnEditorActionListener listener) {
        etSearch.setImeOptions(imeOptions);
        etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        etSearch.setOnEditorActionListener(listener);
        return this;
    }


    public ToolBar setSearchText(String text) {
        etSearch.setText(text);
        return this;
    }


    public ToolBar enableSearchText(boolean enable) {
        etSearch.setCursorVisible(enable);
        etSearch.setFocusable(enable);
        etSearch.setFocusableInTouchMode(enable);
        return this;
    }



    /**
     * 设置输入内容改变的监听
     */
    public ToolBar setTextChangeListener() {

        // Each call adds another watcher, and none are removed here. The watcher keeps the delete
        // icon visible only while BZUtils.anyEmpty reports the text as non-empty.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (BZUtils.anyEmpty(s)) {
                    ivDelete.setVisibility(INVISIBLE);
                } else {
                    ivDelete.setVisibility(VISIBLE);
                }
            }
        });
        return this;
    }


    public ToolBar searchEtInput() {
        // Focusability must be on before requestFocus, which does nothing on a non-focusable view.
        etSearch.setFocusable(true);
        etSearch.setCursorVisible(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();

        // Sets the keyboard action to search and keeps input on one line.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        etSearch.setSingleLine();

        return this;
    }

    public EditText getSearchEt() {
        return etSearch;
    }

    public String getSearchText() {
        return etSearch.getText().toString();
    }

    public ToolBar setSearchDrawable(@DrawableRes int searchDrawable) {
        ivSearch.setImageResource(searchDrawable);
        return this;
    }

    public ToolBar darkSearchStyle() {
        tvTitle.setVisibility(GONE);
        new DrawableBuilder().color(ColorUtil.getColor(R.color.color_f7f7f7)).radius(10000.0F).builder(aclSearch);
        aclSearch.setVisibility(VISIBLE);
        etSearch.setTextColor(ColorUtil.getColor(R.color.color_cccccc));
        etSearch.setHintTextColor(ColorUtil.getColor(R.color.color_cccccc));
        ivSearch.setImageResource(R.drawable.ic_search_gray);
        return this;
    }

    /**
     * Same steps as darkSearchStyle, with darker text, a separate hint color and a different
     * container fill.
     */
    public ToolBar SearchdarkStyle() {
        tvTitle.setVisibility(GONE);
        new DrawableBuilder().color(ColorUtil.getColor(R.color.color_eeeeee)).radius(10000.0F).builder(aclSearch);
        aclSearch.setVisibility(VISIBLE);
        etSearch.setTextColor(ColorUtil.getColor(R.color.color_3c3c3c));
        etSearch.setHintTextColor(ColorUtil.getColor(R.color.color_996c6c6c));
        ivSearch.setImageResource(R.drawable.ic_search_gray);
        return this;
    }

    /**
     * Call after construction. When the back icon is kept, a tap pops the fragment with animation;
     * a later setLeftClick replaces that listener.
     */
    public ToolBar bind(final BZFragment fragment) {

        if (isBackGone) {
            ivBack.setVisibility(GONE);
        } else {

            ivBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.popViewFragmentAnimated(true);
                }
            });
        }

        return this;
    }

    public ToolBar searchStyle() {
        tvTitle.setVisibility(GONE);
        aclSearch.setVisibility(VISIBLE);
        new DrawableBuilder().color(ColorUtil.getColor(R.color.color_30_ffffff)).radius(10000.0F).builder(aclSearch);
        etSearch.setTextColor(ColorUtil.getColor(R.color.color_ffffff));
        etSearch.setHintTextColor(ColorUtil.getColor(R.color.color_ffffff));
        ivSearch.setImageResource(R.drawable.ic_search_white);
        return this;
    }


    /**
     * Same look as searchStyle, then re-constrains the search field to wrap its text. The field
     * starts to the right of the search icon and is bounded by the container on the right, top and
     * bottom.
     */
    public ToolBar searchCenterStyle() {
        tvTitle.setVisibility(GONE);
        aclSearch.setVisibility(VISIBLE);
        new DrawableBuilder().color(ColorUtil.getColor(R.color.color_30_ffffff)).radius(10000.0F).builder(aclSearch);
        etSearch.setTextColor(ColorUtil.getColor(R.color.color_ffffff));
        etSearch.setHintTextColor(ColorUtil.getColor(R.color.color_ffffff));
        ivSearch.setImageResource(R.drawable.ic_search_white);
        // A fresh set that carries constraints only for et_search.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.constrainWidth(R.id.et_search, ViewGroup.LayoutParams.WRAP_CONTENT);
        constraintSet.connect(etSearch.getId(), ConstraintSet.LEFT, ivSearch.getId(), ConstraintSet.RIGHT);
        constraintSet.connect(etSearch.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(etSearch.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(etSearch.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        aclSearch.setConstraintSet(constraintSet);
        return this;
    }


    /**
     * Gray variant of searchCenterStyle; the 0.60 alpha fades the whole field, text and hint
     * included.
     */
    public ToolBar centerSearchStyle() {
        tvTitle.setVisibility(GONE);
        aclSearch.setVisibility(VISIBLE);
        new DrawableBuilder().color(ColorUtil.getColor(R.color.color_eeeeee)).radius(10000.0F).builder(aclSearch);
        etSearch.setTextColor(ColorUtil.getColor(R.color.color_6c6c6c));
        etSearch.setHintTextColor(ColorUtil.getColor(R.color.color_6c6c6c));
        etSearch.setAlpha(0.60f);
        ivSearch.setImageResource(R.drawable.ic_bar_search_n);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.constrainWidth(R.id.et_search, ViewGroup.LayoutParams.WRAP_CONTENT);
        constraintSet.connect(etSearch.getId(), ConstraintSet.LEFT, ivSearch.getId(), ConstraintSet.RIGHT);
        constraintSet.connect(etSearch.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(etSearch.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(etSearch.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        aclSearch.setConstraintSet(constraintSet);
        return this;
    }


    public ToolBar searchBackgroundDrawable(Drawable bgDrawable) {

        aclSearch.setBackground(bgDrawable);
        return this;
    }

    /**
     * Needs a background already set, by a style method or searchBackgroundDrawable, because
     * getBackground can return null. mutate keeps the alpha change (0 to 255) from reaching other
     * drawables that share the same state.
     */
    public ToolBar searchBackgroundAlpha(int alpha) {
        aclSearch.getBackground().mutate()
                .setAlpha(alpha);
        return this;

    }


    public ToolBar noBottomLine() {
        vLineBottom.setVisibility(View.GONE);
        return this;
    }

    public ToolBar service() {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.ic_service_dark);
        // Replaces the forwarding listener, so an OnRightClickListener set earlier no longer
        // fires.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.callServicePhone(getContext());
            }
        });

        return this;
    }

    public ToolBar setSearchClik(OnClickListener click) {
        // Turns on plain focusability only; touch-mode focus keeps its earlier setting. Both the
        // field and its container report taps to the same listener.
        etSearch.setFocusable(true);
        etSearch.setOnClickListener(click);
        aclSearch.setOnClickListener(click);
        return this;

    }

    public ToolBar searchHint(String hint) {
        etSearch.setHint(hint);
        return this;
    }

    public ToolBar visiableBack() {
        ivBack.setVisibility(VISIBLE);
        return this;
    }
    public ToolBar goneBack() {
        ivBack.setVisibility(GONE);
        return this;
    }

    public ToolBar whiteStyle() {
        tvTitle.setTextColor(ColorUtil.getColor(R.color.color_ffffff));
        // Sets the back icon through setLeftDrawable, which does the same as setBackDrawable.
        setLeftDrawable(R.drawable.ic_back_white);
        return this;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Overloads Toolbar.setTitle(CharSequence) rather than overriding it: String arguments land
     * here and set the inflated title view.
     */
    public ToolBar setTitle(String title) {

        tvTitle.setText(title);
        return this;
    }

    public ToolBar setLeftDrawable(@DrawableRes int id) {
        ivBack.setImageResource(id);
        return this;
    }

    public ToolBar setLeftClick(OnClickListener leftClick) {
        ivBack.setOnClickListener(leftClick);
        return this;
    }

    /**
     * Replacing the listener set in initToolBar bypasses onClick, so setOnRightClickListener
     * callbacks stop.
     */
    public ToolBar setRightClick(OnClickListener rightClick) {
        ivRight.setOnClickListener(rightClick);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the right icon is registered to this method, and any other id falls through without
        // action.
        switch (v.getId()){
            case R.id.iv_right:
                if (rightClickListener!=null) {
                    rightClickListener.onClick(v);
                }

                break;
        }
    }


}
