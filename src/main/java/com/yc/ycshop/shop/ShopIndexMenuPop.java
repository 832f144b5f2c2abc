/*
 * Shows a small wrap-content popup with a vertical list whose single row pairs a text label with
 * an icon resource. The constructor only sets window focus and touch behaviour. The list, its
 * one-pixel divider and its adapter are all built in initEvent, which fills the adapter from a
 * local TextDrawable list and binds it to the layout's RecyclerView.
 */
package com.yc.ycshop.shop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitec.bzframeworkcomponent.pupupwindow.BZPopupWindow;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateItemDecoration;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.TextDrawable;
import com.yc.ycshop.weight.ColorUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopIndexMenuPop extends BZPopupWindow {

    private BaseQuickAdapter adapter;

    public ShopIndexMenuPop(Context context) {
        super(context, R.layout.shop_index_menu_pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the window focusable as well as outside-touchable lets a tap outside it dismiss
        // the popup, and key events go to the popup while it shows.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
        List<TextDrawable> data = new ArrayList<>();
        data.add(new TextDrawable("联系商家", R.drawable.shop_index_phone));
        RecyclerView recylerview = (RecyclerView) findViewById(R.id.recylerview);
        recylerview.addItemDecoration(new UltimateItemDecoration(getContext(), 1, 1, ColorUtil.getColor(R.color.color_f7f7f7)));
        recylerview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter(R.layout.shop_index_menu_pop_item) {
            @Override
            protected void convert(BaseViewHolder helper, Object o) {
                // The adapter is raw, so items arrive as Object and are cast here; an entry that
                // is not a TextDrawable would throw at this cast.
                bindMenuItem(helper, (TextDrawable) o);
            }

            protected void bindMenuItem(BaseViewHolder helper, TextDrawable item) {
                helper.setText(R.id.tv_menu, item.getText());
                // The drawable id is set as the icon view's background, not as its image source.
                helper.setBackgroundRes(R.id.iv_ic, item.getDrawable());
            }
        };
        adapter.addData(data);
        adapter.bindToRecyclerView(recylerview);
    }
}
