package com.yc.ycshop.weight;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collection;

/**
 * Single-choice list adapter: one row is checked at a time; tapping a row (while checking is
 * allowed) checks it and tells the OnCheckedListener. New data checks its first row.
 */
public abstract class BaseSingleQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private int checkedPosition = -1;
    private boolean canCheck = true;
    private OnCheckedListener<T> onCheckedListener;

    public BaseSingleQuickAdapter(int layoutResId) {
        super(layoutResId);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (canCheck) {
                    checked(position);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount() == checkedPosition);
    }

    protected abstract void convert(BaseViewHolder helper, T item, boolean checked);

    /** Checks the row and tells the listener. */
    public void checked(int position) {
        if (position < 0 || position >= getData().size()) {
            return;
        }
        checkedPosition = position;
        notifyDataSetChanged();
        if (onCheckedListener != null) {
            onCheckedListener.onChecked(position, getData().get(position));
        }
    }

    /** False while a request for the checked row runs, so taps are ignored. */
    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public void setOnCheckedListener(OnCheckedListener<T> onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    @Override
    public void replaceData(Collection<? extends T> data) {
        super.replaceData(data);
        checkFirst();
    }

    private void checkFirst() {
        checkedPosition = -1;
        if (!getData().isEmpty()) {
            checked(0);
        }
    }

    public interface OnCheckedListener<T> {
        void onChecked(int position, T item);
    }
}
