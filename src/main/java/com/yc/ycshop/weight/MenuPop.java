/*
 * Shows a popup menu of text-and-icon rows in a RecyclerView and reports the tapped row to a
 * SelectListener. The recyclerView and quickAdapter fields are set only in the initView and
 * initEvent overrides. setData, the background setters and setOnItemClickListener use those
 * fields, so those hooks must have run first. The item listener installed in initEvent is the path
 * from a tap to SelectListener.onSelect.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitec.bzframeworkcomponent.pupupwindow.BZPopupWindow;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateItemDecoration;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.TextDrawable;

import java.util.Arrays;

public class MenuPop extends BZPopupWindow {

    private SelectListener mListener;
    private BaseQuickAdapter quickAdapter;
    private RecyclerView recyclerView;
    /**
     * Read in convert each time a row binds, so changing it affects only rows bound afterwards;
     * left at 0, a fully transparent color, unless setTextColor is called.
     */
    private int mTextColor;

    public MenuPop(Context context){
        super(context,
                R.layout.shop_index_menu_pop,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        setting();
    }

    public void setBackGroundDrawable(Drawable drawable){
        recyclerView.setBackground(drawable);
    }

    public void setBackGround(@ColorInt int color){
        recyclerView.setBackgroundColor(color);
    }

    /**
     * replaceData swaps in the whole list; calling with no arguments empties the menu.
     */
    public void setData(TextDrawable...textDrawable){
        quickAdapter.replaceData(Arrays.asList(textDrawable));
    }

    public void setTextColor(@ColorInt int textColor){
        this.mTextColor = textColor;
    }

    private void setting() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

    }

    /**
     * Replaces the listener installed in initEvent, so afterwards a tap neither dismisses the
     * popup nor reaches the SelectListener.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener){
        quickAdapter.setOnItemClickListener(listener);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recylerview);
    }

    public interface SelectListener{
        void onSelect(TextDrawable textDrawable, int pos);
    }

    @Override
    protected void initEvent() {
        // Looks up the same recyclerview id again into a local, which refers to the same view as
        // the field set in initView.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recylerview);
        recyclerView.addItemDecoration(new UltimateItemDecoration(getContext(),
                1,
                1,
                ColorUtil.getColor(R.color.color_f7f7f7)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        quickAdapter = new BaseQuickAdapter<TextDrawable, BaseViewHolder>(R.layout.search_index_menu_pop_item) {
            @Override
            protected void convert(BaseViewHolder helper, TextDrawable item) {
                helper.setText(R.id.tv_menu, item.getText());
                // The item's drawable value is passed as a background resource id, so it must be a
                // drawable resource id.
                helper.setBackgroundRes(R.id.iv_ic, item.getDrawable());
                helper.setTextColor(R.id.tv_menu, mTextColor);

            }
        };
        quickAdapter.bindToRecyclerView(recyclerView);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TextDrawable item = (TextDrawable) adapter.getItem(position);

                // With no SelectListener a tap does nothing, not even dismiss; with one, the popup
                // is dismissed before onSelect runs.
                if (mListener != null){
                    MenuPop.this.dismiss();
                    mListener.onSelect(item, position);
                }
            }
        });
    }

    public void setSelectListener(SelectListener listener){
        this.mListener = listener;
    }
}
