package com.yc.ycshop.common;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ActionProvider;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.ycshop.R;

/**
 * Provides a toolbar action view, inflated from title_bar_right, that holds an icon and a text. It
 * reports clicks as an integer code set by the caller. onCreateActionView must run before any
 * setter, because the setters use view, mIvIcon and mTvText, which stay null until then and would
 * throw.
 */
public class TitleActionProvider extends ActionProvider {
    private Context mContext;

    private TextView mTvText;
    private ImageView mIvIcon;
    private View view;

    /**
     * The code passed back to onActionClick, so that one listener can tell several providers
     * apart.
     */
    private int clickWhat;
    private OnClickListener onClickListener;

    public TitleActionProvider(Context c) {
        super(c);
        mContext = c;
    }

    @Override
    public View onCreateActionView() {
        view = View.inflate(mContext, R.layout.title_bar_right, null);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_right_image);
        mTvText = (TextView) view.findViewById(R.id.tv_right_text);

        // The click listener reads clickWhat and onClickListener only at click time, so
        // setOnClickListener works whether it is called before or after inflation.
        view.setOnClickListener(onViewClickListener);

        return view;
    }

    public void setOnClickListener(int what, OnClickListener listener) {
        this.clickWhat = what;
        this.onClickListener = listener;
    }

    public void setIcon(@DrawableRes int icon) {
        mIvIcon.setImageResource(icon);
    }

    public void setIconVisibility(int visibility) {
        mIvIcon.setVisibility(visibility);
    }

    public void setText(String text) {
        mTvText.setText(text);
    }

    public void setTextColor(int color) {
        mTvText.setTextColor(color);
    }

    public void setTextSize(int size) {
        // The size is taken in raw pixels, not scaled units, so callers must convert dp or sp
        // values themselves.
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    private View.OnClickListener onViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                // Clicks before any listener is set are ignored.
                onClickListener.onActionClick(clickWhat);
            }
        }
    };


    //--------------------------------------------------------------------

    public interface OnClickListener {
        void onActionClick(int what);
    }
}
