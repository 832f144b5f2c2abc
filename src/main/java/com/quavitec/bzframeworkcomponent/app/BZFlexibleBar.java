package com.quavitec.bzframeworkcomponent.app;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Title bar of every BZFragment page (lay_base): a Toolbar that can also carry a custom title view
 * in place of the text title.
 */
public class BZFlexibleBar extends Toolbar {
    private View customTitle;

    public BZFlexibleBar(Context context) {
        super(context);
    }

    public BZFlexibleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BZFlexibleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the previous custom title view; null goes back to the plain text title.
     */
    public void setCustomFlexTitle(View view) {
        if (customTitle != null) removeView(customTitle);
        customTitle = view;
        if (view != null) {
            setTitle(null);
            addView(view, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        }
    }
}
