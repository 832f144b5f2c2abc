/*
 * Shows a paged list of hot-selling goods under a header that holds a rank label and a banner
 * carousel. initView wires together the RecyclerView, the HotSaleGoodsAdapter, the header and
 * load-more. Each load-more calls openUrl, which asks the shop rank endpoint for page pageIndex at
 * ten goods per page. The three-argument onConnComplete parses the reply: on the first filled page
 * up to five goods feed the banner and the rest fill the list, later pages are appended, and
 * pageIndex then advances. A scroll listener keeps a running offset in scrollY to show or hide the
 * acl_head bar.
 */
package com.yc.ycshop.shopping;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.server.BaseResponse;
import com.yc.ycshop.utils.HotGoodsLoader;
import com.yc.ycshop.utils.XViewHolder;
import com.yc.ycshop.weight.DrawableBuilder;
import com.yc.ycshop.weight.ScaleTransformer;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class HotGoodsListFrag extends BZNetFrag {

    private SmartRefreshLayout refreshLayout;
    private HotSaleGoodsAdapter goodsAdapter; 
    private TextView rankTextView;
    private Banner banner;

    /**
     * Next page to request, starting at 1. It grows by one only after a non-empty page is shown,
     * so after a failed or empty load the next request asks for the same page again.
     */
    private int pageIndex = 1;

    @Override
    protected int setContentView() {
        return R.layout.lay_hotgoods_list;
    }

    @Override
    protected void initView() {
        setFlexTitle("热销排行");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_hot_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The listener only adds each dy to scrollY, so the total must start from zero. The head
        // bar appears once the total passes the rank label's top offset; for example, a top of 300
        // px shows it after 301 px of downward scroll.
        scrollY = 0;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                if (rankTextView != null && scrollY > rankTextView.getTop()) {
                    setViewVisible(R.id.acl_head, View.VISIBLE);
                } else {
                    setViewVisible(R.id.acl_head, View.GONE);
                }
            }
        });

        goodsAdapter = new HotSaleGoodsAdapter(this, R.layout.lay_hot_goods_item);
        goodsAdapter.bindToRecyclerView(recyclerView);
        goodsAdapter.setListener(new HotSaleGoodsAdapter.GoodsAdapterListener() {
            @Override
            public void onItemBound(XViewHolder holder, int position) {
                // Header rows get no background. Position minus the header count gives the goods
                // index, so with one header, position 1 is the first goods row: it gets the
                // translucent background with its top corners rounded by 12, while later rows stay
                // square.
                if (position < goodsAdapter.getHeaderLayoutCount()) {
                    return;
                }

                if (position - goodsAdapter.getHeaderLayoutCount() == 0) {
                    new DrawableBuilder()
                            .color(getColor(R.color.color_30_ffffff))
                            .radii(12, 12, 0, 0)
                            .builder((holder.getView(R.id.ll_content)));
                } else {
                    new DrawableBuilder()
                            .color(getColor(R.color.color_30_ffffff))
                            .builder((holder.getView(R.id.ll_content)));
                }
            }

            @Override
            public void onGoodsBound(XViewHolder holder, Goods goods) {
            }
        });

        View header_2 = LayoutInflater.from(getContext()).inflate(R.layout.lay_hotgoods_list_head, null);
        rankTextView = (TextView) header_2.findViewById(R.id.tv_rank2);
        banner = (Banner) header_2.findViewById(R.id.banner);

        //设置轮播时间
        banner.setDelayTime(5000);
        //设置图片加载器
        banner.setImageLoader(new HotGoodsLoader(this));
        //设置banner样式
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置banner动画效果
        banner.setBannerAnimation(ScaleTransformer.class);
        // The pager inside the banner is narrowed by equal left and right margins, scaled by
        // AutoUtils from 32 + 141. Its clipChildren is turned off so neighbouring pages can still
        // draw into those margins beside the centred one.
        ViewPager viewPager = (ViewPager) banner.findViewById(R.id.bannerViewPager);
        viewPager.setClipChildren(false);
        AutoRelativeLayout.LayoutParams pagerParams = (AutoRelativeLayout.LayoutParams) viewPager.getLayoutParams();
        int lrmargin = AutoUtils.getPercentWidthSize(32 + 141);
        pagerParams.setMargins(lrmargin, 0, lrmargin, DensityUtil.dp2px(20f));
        viewPager.setLayoutParams(pagerParams);

        goodsAdapter.addHeaderView(header_2);

        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens GoodsFrag inside ShoppingAct through the jump keys, passing the tapped
                // item's goods id.
                startActivity(ShoppingAct.class,
                        new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"},
                        new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, ((Goods) adapter.getItem(position)).getGoods_id()}, false);
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                openUrl();
            }
        });
    }

    private int scrollY;

    @Override
    public void openUrl() {
        // Sends connection id 0 with a page size of 10 and the current pageIndex as the page.
        super.openUrl(API.buildShopUrl("goods/rank/list"), 0, new BBCRequestParams(new String[]{"pre_page", "page"},
                new String[]{"10", BZValue.stringValue(pageIndex)}));
    }

    @Override
    protected boolean isShowProgress(int connId) {
        return true;
    }

    @Override
    public void onConnComplete(String json, int connId, Object... object) {

    }

    @Override
    public void onConnComplete(String json, int connId, RequestParams requestParams, Object... object) {
        BaseResponse<List<Goods>> response = (BaseResponse<List<Goods>>) GsonBinder.fromJsonType(json, new TypeToken<BaseResponse<List<Goods>>>() {
        }.getType());
        // An empty page is the end of the list: load-more finishes with no more data, and the
        // page goes to the error path. pageIndex is not advanced.
        if(BZUtils.isEmptyCollection(response.getData())) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            onConnError(json, connId, object);
            return;
        }

        List<Goods> goods = response.getData();
        if (goods == null || goods.size() == 0) return;
        // An empty adapter means this is the first filled page. With more than five goods, the
        // first five are copied into a new list for the banner before subList(0, 5).clear()
        // removes them from goods; a subList is a view, so clearing it without the copy would also
        // empty the banner's list. For example, 10 goods give 5 banner slides and 5 rows. With
        // five or fewer, all of them go to the banner and the list stays empty, so the next page
        // takes this branch again.
        if (goodsAdapter.getData() == null || goodsAdapter.getData().size() == 0) {
            if (goods.size() > 5) {
                List<Goods> listBanners = new ArrayList<>(goods.subList(0, 5));
                banner.setImages(listBanners).start();
                goods.subList(0, 5).clear();
                goodsAdapter.replaceData(goods);
            } else {
                banner.setImages(goods).start();
            }
        } else {
            goodsAdapter.addData(response.getData());
        }
        refreshLayout.finishLoadMore(true);
        // Advances only after the page has been used, so the next load-more asks for the following
        // page.
        pageIndex ++;
    }

    @Override
    public void onConnError(String errorMsg, int status, Object... objects) {
        super.onConnError(errorMsg, status, objects);
        // Ends the pending load-more as failed so the refresh footer leaves its loading state.
        refreshLayout.finishLoadMore(false);
    }
}
