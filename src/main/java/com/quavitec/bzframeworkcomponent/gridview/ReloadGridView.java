/*
 * The pull-to-refresh base class gets its list from createAbsListView, which hands it a GridView.
 * initListViewAttributes then reads the column count and spacings from the XML attributes into
 * that grid. The public setters forward to the same GridView afterwards.
 */
package com.quavitec.bzframeworkcomponent.gridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkcomponent.listview.ReloadAbsListView;

/**
 * 带下拉刷新的GridView，滚动到底部时加载更多
 */
public class ReloadGridView extends ReloadAbsListView {

    /**
     * Set from the base constructor (createAbsListView), so it has no initializer.
     */
    private GridView gridView;

    public ReloadGridView(Context context) {
        // Every constructor chains down to the three-argument one, so the base class sets up the
        // grid once in each case.
        this(context, null);
    }

    public ReloadGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReloadGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected AbsListView createAbsListView() {
        // This runs inside super(...), before any field initializer of this class could run. It is
        // the only place gridView is assigned.
        gridView = new GridView(getContext());
        return gridView;
    }

    @Override
    protected void initListViewAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ReloadGridView);
        // When the XML omits these attributes, the defaults are one column and zero spacing in
        // both directions.
        gridView.setNumColumns(ta.getInt(R.styleable.ReloadGridView_android_numColumns, 1));
        gridView.setHorizontalSpacing(ta.getDimensionPixelSize(R.styleable.ReloadGridView_android_horizontalSpacing, 0));
        gridView.setVerticalSpacing(ta.getDimensionPixelSize(R.styleable.ReloadGridView_android_verticalSpacing, 0));
        // The TypedArray is recycled only after all three attributes are read.
        ta.recycle();
    }

    public void setNumColumns(int numColumns) {
        gridView.setNumColumns(numColumns);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        gridView.setHorizontalSpacing(horizontalSpacing);
    }

    public void setVerticalSpacing(int verticalSpacing) {
        gridView.setVerticalSpacing(verticalSpacing);
    }

    @Override
    public GridView getAbsListView() {
        return gridView;
    }
}
