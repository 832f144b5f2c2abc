/*
 * Tracks the sort state in one int and shows the matching drawable on each state change; the
 * constructor starts it in NONE.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.yc.ycshop.R;

/**
 * Sort arrow: none, descending or ascending; change() flips between the two directions.
 */
public class SortView extends AppCompatImageView {

    private static final int NONE = 0, DESC = 1, ASC = 2;
    private int state = NONE;

    public SortView(Context context) {
        this(context, null);
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        none();
    }

    public void none() {
        state = NONE;
        setImageResource(R.drawable.ic_sort_normal);
    }

    public void desc() {
        state = DESC;
        setImageResource(R.drawable.ic_sort_desc);
    }

    public void asc() {
        state = ASC;
        setImageResource(R.drawable.ic_sort_asc);
    }

    /**
     * ASC is reached only from DESC, so from NONE or ASC the view goes to DESC.
     */
    public void change() {
        if (state == DESC) {
            asc();
        } else {
            desc();
        }
    }
}
