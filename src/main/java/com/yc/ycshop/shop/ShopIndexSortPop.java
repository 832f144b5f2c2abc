/*
 * Presents a popup list of six sort options, each a display name paired with a sort key, and
 * reports the chosen one through Listener. sortValue holds the current key and drives row
 * colouring: the matching row is drawn in the highlight colour, the others in grey. A click
 * dismisses the window, stores the clicked key and rebinds every row so the highlight moves. It
 * then notifies the listener, if one is set, with the position and the SortType.
 */
package com.yc.ycshop.shop;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitec.bzframeworkcomponent.pupupwindow.BZPopupWindow;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateItemDecoration;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.SortType;

import java.util.ArrayList;
import java.util.List;

public class ShopIndexSortPop extends BZPopupWindow {
    private BaseQuickAdapter adapter;
    private Listener listener;
    /**
     * Starts empty, so it equals the first option's key and that default row is highlighted the
     * first time the popup shows.
     */
    private String sortValue = "";

    public ShopIndexSortPop(Context context) {
        super(context, R.layout.shop_index_sort_pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        final List<SortType> data = new ArrayList<>();
        // The order of these entries fixes the positions passed to onSortSelected: 0 is the entry
        // with an empty key and 5 is new_desc.
        data.add(new SortType("综合排序",""));
        data.add(new SortType("按销量降序","sales_desc"));
        data.add(new SortType("按销量升序","sales_asc"));
        data.add(new SortType("按价格降序","price_desc"));
        data.add(new SortType("按价格升序","price_asc"));
        data.add(new SortType("按新品排序","new_desc"));
        RecyclerView recylerview = (RecyclerView) findViewById(R.id.recylerview);
        recylerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recylerview.addItemDecoration(new UltimateItemDecoration(getContext(), 1, 1, ResourcesCompat.getColor(getResources(), R.color.color_f7f7f7, getContext().getTheme())));
        adapter = new BaseQuickAdapter(R.layout.shop_index_sort_pop_item) {

            @Override
            protected void convert(BaseViewHolder helper, Object o) {
                bindSortItem(helper, (SortType) o);
            }

            protected void bindSortItem(BaseViewHolder helper, SortType item) {
                helper.setText(R.id.tv_sort, item.getName());
                // The null check guards the equals call. For example, after a click on position 3,
                // sortValue is "price_desc" and only that row gets the highlight colour.
                if(sortValue != null && sortValue.equals(item.getValue())){
                    helper.setTextColor(R.id.tv_sort,ShopIndexSortPop.this.getContext().getResources().getColor(R.color.color_48D362));
                }else {
                    helper.setTextColor(R.id.tv_sort,ShopIndexSortPop.this.getContext().getResources().getColor(R.color.color_646464));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                // data is the same list handed to addData, so the click position indexes it
                // directly.
                sortValue = data.get(position).getValue();
                // Without this full rebind, the row highlighted before the click would keep its
                // colour.
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onSortSelected(position, data.get(position));
                }
            }
        });
        adapter.addData(data);
        adapter.bindToRecyclerView(recylerview);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSortSelected(final int pos, final SortType data);
    }
}
