/*
 * Shows a goods item's reviews as a paged list, driven by CommentLoadMoreDelegate. The delegate
 * holds the current page. Refresh and response handling go through it, and each load-more simply
 * re-issues openUrl with the delegate's page. Each review map is bound to one row showing
 * nickname, text, date, rating and avatar.
 */
package com.yc.ycshop.shopping;

import android.os.Bundle;
import android.widget.ImageView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkui.BZMaterialRecyclerFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.CommentLoadMoreDelegate;
import com.yc.ycshop.common.JsonRequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class GoodsReviewFrag extends BZMaterialRecyclerFrag<BZRecycleAdapter<Map<String, Object>>, Map<String, Object>>
        implements UltimateRecyclerView.OnLoadMoreListener,OnRefreshListener{

    /**
     * Holds paging state shared by openUrl, onRefresh2 and onConnComplete.
     */
    private CommentLoadMoreDelegate commentDelegate = new CommentLoadMoreDelegate();

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // The casts pick the refresh and load-more listener interfaces this class implements.
        setOnRefreshListener((OnRefreshListener) this);
        setOnLoadMoreListener((UltimateRecyclerView.OnLoadMoreListener) this);
    }

    @Override
    public void openUrl() {
        JsonRequestParams params = new JsonRequestParams();
        // The goods id comes from the s_goods_id argument, and the page index always comes from
        // the delegate, so refresh and load-more only differ in how the delegate sets it.
        params.put("goodsId", getArguments().getString("s_goods_id"));
        params.put("pageIndex",commentDelegate.getPage());
        params.put("pageSize",10);
        openUrl(API.buildHostUrl("app/goods/comments"), 1, params, 22, new Object[0]);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        openUrl();
    }

    @Override
    public void onRefresh2() {
        commentDelegate.refreshData(this);
    }

    @Override
    public void onConnComplete(String result, int requestCode, RequestParams paramVarArgs, Object... attachObj) {
        // The result is handed to the delegate, which processes this list's response and paging.
        commentDelegate.loadComplete(this, result, requestCode, paramVarArgs, attachObj);
    }

    @Override
    protected void bindItemView(Map<String, Object> item, BZRecycleHolder holder, int position) {
        holder.setText2(R.id.tv_nickname,item.get("createUserName"));
        holder.setText2(R.id.tv_comment,item.get("text"));
        // createTime is a count of seconds, and multiplying by 1000 gives the milliseconds Date
        // expects. For example, 86400 becomes 86400000.
        Date d = new Date(Long.parseLong(item.get("createTime").toString()) * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        holder.setText2(R.id.tv_date,sdf.format(d));
        ((MaterialRatingBar)holder.findView(R.id.rating)).setRating(BZValue.floatValue(item.get("level")));
        holder.loadImage(item.get("avatar"),R.id.iv_img, BZImageLoader.LoadType.HTTP);
    }

    @Override
    public void onStart2() {
        setFlexTitle("评价");
    }

    @Override
    public int getItemViewResource2(int viewType) {
        return R.layout.lay_goods_review_item;
    }

    @Override
    public void initEmptyView() {
        // The empty layout is set up with the review-specific image.
        setEmptyView(R.layout.lay_empty_view);
        showEmptyView();
        ((ImageView)getEmptyView().findViewById(R.id.iv_empty)).setImageResource(R.drawable.ic_empty_review);
    }
}
