/*
 * Shows a small wrap-content popup menu whose rows are built in initEvent from a fixed list of
 * label-and-icon pairs and bound into a RecyclerView through a BaseQuickAdapter. Clicks reach the
 * caller only through setAdapterItemClickListener, which forwards to that adapter. Because the
 * adapter is created in initEvent, the listener can only be set after initEvent has run.
 */
package com.yc.ycshop.shop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitec.bzframeworkcomponent.pupupwindow.BZPopupWindow;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateItemDecoration;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.TextDrawable;
import com.yc.ycshop.weight.ColorUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsIndexMenuPop extends BZPopupWindow {
    private BaseQuickAdapter quickAdapter;

    /**
     * Focusable and outside-touchable are enabled so the popup takes focus and reacts to touches
     * outside its bounds.
     */
    public GoodsIndexMenuPop(Context context) {
        super(context, R.layout.goods_index_menu_pop, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
    }

    @Override protected void initView() {

    }

    /**
     * quickAdapter is null until initEvent runs, so calling this earlier throws a
     * NullPointerException.
     */
    public void setAdapterItemClickListener(BaseQuickAdapter.OnItemClickListener l) {
        quickAdapter.setOnItemClickListener(l);
    }

    /**
     * The list order fixes the adapter positions that the click listener receives, so reordering
     * it changes which action each position triggers.
     */
    @Override protected void initEvent() {
        List<TextDrawable> textDrawables = new ArrayList<>();
        // Position 0 shares, the next calls the shop (GoodsFrag.showMenuPop).
        textDrawables.add(new TextDrawable("分享", R.drawable.goods_index_share));
        textDrawables.add(new TextDrawable("联系商家", R.drawable.shop_index_phone));

        RecyclerView recylerview = (RecyclerView) findViewById(R.id.recylerview);

        // A 1-unit divider in color_dedede is drawn between the rows.
        recylerview.addItemDecoration(new
                                              UltimateItemDecoration(getContext(), 1, 1,
                                                                     ColorUtil
                                                                             .getColor(R.color.color_dedede)));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recylerview.setLayoutManager(linearLayoutManager);
        quickAdapter = new BaseQuickAdapter<TextDrawable, BaseViewHolder>(R.layout.shop_index_menu_pop_item) {
            @Override
            protected void convert(BaseViewHolder helper, TextDrawable item) {
                bindDrawableItem(helper, item);
            }

            // The icon is applied as the view's background resource rather than as its image
            // source.
            protected void bindDrawableItem(BaseViewHolder holder, TextDrawable item) {
                holder.setText(R.id.tv_menu,item.getText());
                holder.setBackgroundRes(R.id.iv_ic,item.getDrawable());
            }
        };
        quickAdapter.addData(textDrawables);

        // Attaches the adapter to the RecyclerView after the items are added, so both rows show on
        // first display.
        quickAdapter.bindToRecyclerView(recylerview);
    }
}
