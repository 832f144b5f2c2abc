/*
 * Splits a goods list into pages of six for a ViewPager. Each page is a three-column RecyclerView
 * showing one slice through RecommendGoodsListAdapter, which adds the goods name to the standard
 * goods binding.
 */
package com.yc.ycshop.shopping;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.utils.XViewHolder;

import java.util.List;

public class RecommendViewPagerAdapter extends PagerAdapter {

    private List<Goods> goodsList;
    private Context context;
    private BZFragment fragment;

    public RecommendViewPagerAdapter(Context context, BZFragment fragment, List<Goods> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
        this.fragment = fragment;

    }

    @Override
    public int getCount() {
        // Rounds up so a partial last page still shows: 13 goods give ceil(2.17) = 3 pages, and an
        // empty list gives 0.
        int count = (int) Math.ceil(goodsList.size() / 6f);
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself, so identity is enough to match a view to
        // its key.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView rv_list = (RecyclerView) View.inflate(context, R.layout.lay_index_function_rv, null);
        rv_list.setLayoutManager(new GridLayoutManager(context, 3));
        // 数据子集
        int toIndex = position * 6 + 6;
        // Clamps the end of the slice for the last page: page 2 of 13 goods covers items 12 up to
        // 13, so it holds a single item.
        toIndex = toIndex >= goodsList.size() ? goodsList.size() : toIndex;
        // subList is a view backed by goodsList, so the list must not be structurally changed
        // while these pages exist.
        List<Goods> goods = goodsList.subList(position * 6, toIndex);

        RecommendGoodsListAdapter adapter = new RecommendGoodsListAdapter(fragment, R.layout.lay_recommend_item);
        adapter.replaceData(goods);
        adapter.bindToRecyclerView(rv_list);
        container.addView(rv_list);
        return rv_list;
    }


    public class RecommendGoodsListAdapter extends GoodsAdapter {


        public RecommendGoodsListAdapter(BZFragment frag, int ResId) {
            super(frag, ResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object node) {
            // Every holder and item is cast to XViewHolder and Goods, so the adapter must be
            // filled only with Goods.
            convertGoods((XViewHolder) holder, (Goods) node);
        }

        @Override
        protected void convertGoods(XViewHolder node, Goods goods) {
            super.convertGoods(node, goods);
            node.setText(R.id.tv_name, goods.getGoods_name());

        }
    }
}
