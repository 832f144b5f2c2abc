/*
 * ListView version of the reloading list. It supplies a plain ListView and, during the superclass
 * constructor, applies padding, divider and scrollbar attributes from the ReloadListView styleable
 * to it. The list is also cached in a field typed as ListView, which backs the divider setters.
 */
package com.quavitec.bzframeworkcomponent.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quavitec.bzframeworkcomponent.R;

/**
 * 带下拉刷新，添加滚动到底部时加载
 */
public class ReloadListView extends ReloadAbsListView {

    /**
     * Assigned from the superclass constructor through initListViewAttributes; with no
     * initializer, the value survives the field initialization that runs after super returns,
     * whereas an initializer here would reset it.
     */
    private ListView listView;

    public ReloadListView(Context context) {
        this(context, null);
    }

    public ReloadListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReloadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected AbsListView createAbsListView() {
        return new ListView(getContext());
    }

    @Override
    protected void initListViewAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = getContext();
        this.listView = getAbsListView();
        // defStyleAttr is not passed on, so no default style contributes to these values.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ReloadListView);
        int padding = ta.getDimensionPixelSize(R.styleable.ReloadListView_android_padding, 0);
        // android:padding is the fallback for each side: padding 8 with paddingTop 2 gives left 8,
        // top 2, right 8, bottom 8.
        int paddingLeft = ta.getDimensionPixelSize(R.styleable.ReloadListView_android_paddingLeft, padding);
        int paddingTop = ta.getDimensionPixelSize(R.styleable.ReloadListView_android_paddingTop, padding);
        int paddingRight = ta.getDimensionPixelSize(R.styleable.ReloadListView_android_paddingRight, padding);
        int paddingBottom = ta.getDimensionPixelSize(R.styleable.ReloadListView_android_paddingBottom, padding);
        if (ta.hasValue(R.styleable.ReloadListView_android_divider)) {
            listView.setDivider(ta.getDrawable(R.styleable.ReloadListView_android_divider));
        }
        if (ta.hasValue(R.styleable.ReloadListView_android_dividerHeight)) {
            // The fallback 1 is not reached, since hasValue has already confirmed the attribute.
            listView.setDividerHeight(ta.getDimensionPixelSize(R.styleable.ReloadListView_android_dividerHeight, 1));
        }
        listView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        if (ta.hasValue(R.styleable.ReloadListView_android_scrollbars)) {
            // Example: android:scrollbars="vertical|horizontal" sets both bits and enables both,
            // while "none" sets neither and disables both; without the attribute, scrollbar
            // settings are left alone.
            int scrollbars = ta.getInt(R.styleable.ReloadListView_android_scrollbars, 0x00000200);
            boolean verticalScrollbars = (scrollbars & 0x00000200) != 0; // android:scrollbars="vertical"
            boolean horizontalScrollbars = (scrollbars & 0x00000100) != 0; // android:scrollbars="horizontal"
            listView.setVerticalScrollBarEnabled(verticalScrollbars);
            listView.setHorizontalScrollBarEnabled(horizontalScrollbars);
        }
        ta.recycle();
    }

    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    public void setDivider(Drawable divider) {
        listView.setDivider(divider);
    }

    @Override
    public ListView getAbsListView() {
        // Narrows the return type so callers get a ListView without the generic cast.
        return (ListView) super.getAbsListView();
    }

}
