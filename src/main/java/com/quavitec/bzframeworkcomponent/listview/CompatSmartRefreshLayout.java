/*
 * SmartRefreshLayout subclass with the same listener and enable API as CompatPtrFrame:
 * addOnRefreshListener stores each distinct non-null listener and switches refreshEnabled on.
 */
package com.quavitec.bzframeworkcomponent.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavitec.bzframeworkcomponent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于SmartRefreshLayout的下拉刷新组件
 */
public class CompatSmartRefreshLayout extends SmartRefreshLayout {

    /**
     * 刷新监听
     */
    private final List<OnRefreshListener> refreshListeners = new ArrayList<>();
    private static boolean legacyFlag = false;
    private boolean refreshEnabled;

    public CompatSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public CompatSmartRefreshLayout(Context context, AttributeSet attrs) {
        // Reuses CompatPtrFrame's default style attribute.
        this(context, attrs, R.attr.defaultCompatPtrFrameAttr);
    }

    public CompatSmartRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        // Unlike CompatPtrFrame, no attributes are read and no header is set up here.
        super(context, attrs, defStyle);
    }
    /**
     * @deprecated 使用addOnRefreshListener
     */
    @Deprecated
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        // The parameter is this package's OnRefreshListener, so this is a separate overload from
        // any same-named setter in SmartRefreshLayout.
        addOnRefreshListener(refreshListener);
    }

    public void addOnRefreshListener(OnRefreshListener refreshListener) {
        // Null is ignored; a duplicate found by equals is not stored twice but still enables
        // refresh.
        if (refreshListener != null) {
            setRefreshEnable(true);
            if (!refreshListeners.contains(refreshListener)) {
                this.refreshListeners.add(refreshListener);
            }
        }
    }

    /**
     * 设置是否可刷新
     */
    public void setRefreshEnable(boolean enable) {
        this.refreshEnabled = enable;
    }

    public void setPtrFrameBackgroundColor(int color) {
        setBackgroundColor(color);
    }

}
