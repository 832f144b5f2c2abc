/*
 * Brand hall screen. It builds a BrandListAdapter under an image banner header and asks a
 * BrandListPresenter for banners and then for brands. onPresenterReady styles the toolbar and the
 * search box, creates the banner, and adds it as a list header before loadBanners runs. That order
 * matters: showBanners writes to that banner, so it must already exist when results arrive. Brand
 * taps open the shop page and goods taps open the goods page, both through ShoppingAct with key
 * and value arrays.
 */
package com.yc.ycshop.mvp.ui.brand;

import com.yc.ycshop.mvp.bean.Brand;
import com.yc.ycshop.mvp.coupon.IRefreshPresenter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.BaseEasyRefreshFrag;
import com.yc.ycshop.mvp.IPresenter;
import com.yc.ycshop.mvp.bean.BannerItem;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.contract.BrandConstract;
import com.yc.ycshop.mvp.presenter.BrandListPresenter;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.SearchFragNew;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.utils.GlideImageLoader;
import com.yc.ycshop.weight.ColorUtil;
import com.yc.ycshop.weight.ScaleTransformer;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

//品牌馆
public class BrandListFragment
        extends BaseEasyRefreshFrag<IRefreshPresenter, BaseQuickAdapter<Brand, BaseDataBindingViewHolder>, Brand>
        implements BrandConstract.IView {


    /**
     * Created in onPresenterReady; showBanners depends on it, so it must not run before that
     * point.
     */
    private Banner banner;
    /**
     * Holds the last list handed to showBanners.
     */
    private List<BannerItem> bannerItems;

    @Override
    public BaseQuickAdapter createAdapter() {
        // onPresenterReady casts getAdapter() to BrandListAdapter, which is only valid because
        // this returns one.
        return createAdapter3();
    }

    @Override
    protected IRefreshPresenter createPresenter() {
        // The returned presenter must also implement BrandConstract.IPresenter, because
        // onPresenterReady casts it to that type.
        return loadMore();
    }

    @Override
    protected void onPresenterReady() {

        //设置标题栏
        getToolBar().service().searchStyle().visiableBack().noBottomLine().bind(this)
                .setSearchClik(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The three keys are paired by index with the three values: the jump key,
                        // the search fragment class, and position 1.
                        startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "i_position"}, new Object[]{"key_ultimate_frag_jump", SearchFragNew.class,
                                1}, false);
                    }
                }) .setBackgroundResource(
                        R.drawable.ic_brandlist_bar_bg
                );
        getToolBar().getSearchEt().setHint("搜索品牌名");
        // Sets a second background, separate from the search bar's background.
        onStart2().setBackgroundResource(
                R.drawable.d_brandlist_bar_bg
        );


        banner = new Banner(getContext());
        // The fixed height of 226 and the 10 px padding are rescaled for the screen by
        // AutoUtils.auto below.
        RecyclerView.LayoutParams mlayoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                226);
        banner.setPadding(0, 10, 0, 10);
        banner.setLayoutParams(mlayoutParams);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setBannerAnimation(ScaleTransformer.class);
        banner.setBackgroundColor(ColorUtil.getColor(R.color.transparent));
        AutoUtils.auto(banner);

        ((BrandListAdapter) getAdapter()).addHeaderView(banner);


        // Turning off child clipping and adding a side margin on each side lets neighbouring
        // banner pages show at the edges while ScaleTransformer animates them.
        ViewPager viewPager = (ViewPager) banner.findViewById(R.id.bannerViewPager);
        viewPager.setClipChildren(false);
        AutoRelativeLayout.LayoutParams params = (AutoRelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // The margin is 30 units of the width-based scale, converted to real pixels for this
        // screen.
        int dimen = AutoUtils.getPercentWidthSize(30);
        params.setMargins(dimen, 0, dimen, 0);
        viewPager.setLayoutParams(params);

        ((BrandConstract.IPresenter) getPresenter()).loadBanners();

        getToolBar().setRightIvDrawable(
                R.drawable.ic_service
        ).setBackDrawable(
                R.drawable.ic_shop_arrow_white
        ).setSearchTextColor(
                ColorUtil.getColor(
                        R.color.color_ffffff
                )
        );

        // A transparent list lets the toolbar and screen backgrounds show through.
        getRecyclerView().setBackgroundColor(
                ColorUtil.getColor(
                        R.color.transparent
                )
        );

        ((BrandConstract.IPresenter) getPresenter()).loadBrands();
    }

    protected BrandConstract.IPresenter loadMore() {
        return new BrandListPresenter();
    }


    public BrandListAdapter createAdapter3() {
        return new BrandListAdapter(new BrandListAdapter.BrandClickListener() {
            @Override
            public void onBrandClick(int shopId) {
                // The shop id is passed as a String, so 42 becomes "42".
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"}, new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, shopId + ""}, false);
            }
        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here the adapter is the nested goods adapter, so its data items are Goods, and
                // the position counts within one brand's goods.
                Goods item = (Goods) adapter.getData().get(position);
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"}, new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, item.getGoods_id()}, false);

            }
        });
    }


    @Override
    protected boolean canSetSystemBar() {
        // Returning false keeps the base class from changing the system bar for this screen.
        return false;
    }

    @Override
    public void showBanners(List<BannerItem> BannerItems) {
        this.bannerItems = BannerItems;
        List<String> images = new ArrayList<>();
        // Banners without images still add whatever getImage returns, so the list keeps one entry
        // per banner.
        for (BannerItem item : BannerItems) {
            images.add(item.getImage());
        }
        // An empty result hides the header instead of leaving an empty banner in its space.
        if (images.size() > 0) {
            banner.setImages(images).start();
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

}
