/*
 * A second version of the brand hall screen on its own layout, lay_brand_list_main, with a
 * flexible title. A blank header is used in place of a banner. It uses the same BrandListAdapter
 * and BrandListPresenter as BrandListFragment and requests banners and then brands. showBanners
 * does nothing here, so banner results are dropped. Search is reached from a menu action instead
 * of a toolbar search box. In the goods grid, the third tile opens its shop, not the goods page.
 */
package com.yc.ycshop.mvp.ui.brand;

import com.yc.ycshop.mvp.bean.Brand;
import com.yc.ycshop.mvp.coupon.IRefreshPresenter;
import com.yc.ycshop.mvp.BaseDataBindingViewHolder;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yc.ycshop.R;
import com.yc.ycshop.common.TitleActionProvider;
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
import com.yc.ycshop.utils.UtilsDev;
import com.yc.ycshop.weight.ColorUtil;

import java.util.List;

//品牌馆
public class BrandListNewFrag
        extends BaseEasyRefreshFrag<IRefreshPresenter, BaseQuickAdapter<Brand, BaseDataBindingViewHolder>, Brand>
        implements BrandConstract.IView {

    @Override
    public BaseQuickAdapter createAdapter() {
        return createAdapter4();
    }

    @Override
    protected IRefreshPresenter createPresenter() {
        // onPresenterReady casts the result to BrandConstract.IPresenter, so it must stay a
        // BrandListPresenter or another implementation of it.
        return loadMore();
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_brand_list_main;
    }

    @Override
    protected void onPresenterReady() {

        // This screen has no search box, unlike BrandListFragment; it uses the flexible title text
        // instead.
        setFlexTitle("品牌馆");

        ((BrandConstract.IPresenter) getPresenter()).loadBanners();

        // Only the icon drawables and text colour are set here.
        getToolBar().setRightIvDrawable(
                R.drawable.ic_service
        ).setBackDrawable(
                R.drawable.ic_shop_arrow_white
        ).setSearchTextColor(
                ColorUtil.getColor(
                        R.color.color_ffffff
                )
        );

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


    public BrandListAdapter createAdapter4() {
        BrandListAdapter brandListAdapter = new BrandListAdapter(new BrandListAdapter.BrandClickListener() {
            @Override
            public void onBrandClick(int shopId) {
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"}, new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, shopId + ""}, false);
            }
        }, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Position 2 is the third visible tile, which convertBrand flags when a brand has
                // more than three goods. Tapping it opens that item's shop by shop_id. Every other
                // tile opens the goods page by goods_id. The check runs on position alone, so the
                // third tile of a brand with exactly three goods also opens the shop.
                if (position == 2) {
                    Goods item = (Goods) adapter.getData().get(position);
                    startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"}, new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class,
                            item.getShop_id() + ""}, false);
                } else {

                    Goods item = (Goods) adapter.getData().get(position);
                    startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"}, new Object[]{"key_ultimate_frag_jump", GoodsFrag.class,
                            item.getGoods_id()}, false);


                }

            }
        });

        //add header view
        View view = new View(getContext());
        // The blank header is a quarter of the screen width tall. A 1080 px wide screen gives 270
        // px, which leaves space above the first brand.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UtilsDev.getScreenWidth(getContext()) / 4));
        // The header is added here, when the adapter is created, so it is not added again each
        // time onPresenterReady runs.
        brandListAdapter.addHeaderView(view);

        return brandListAdapter;
    }


    @Override
    protected boolean canSetSystemBar() {
        // Returning true lets the base class set the system bar for this layout, unlike
        // BrandListFragment.
        return true;
    }

    @Override
    public void showBanners(List<BannerItem> BannerItems) {

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.title_right_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_right);

        // The cast relies on menu_right in title_right_menu declaring a TitleActionProvider; the
        // calls that follow need it to be non-null.
        TitleActionProvider actionProvider = (TitleActionProvider) MenuItemCompat
                .getActionProvider(menuItem);

        actionProvider.setIconVisibility(0);
        actionProvider.setIcon(R.drawable.ic_bar_search_n);

        // The listener is registered for index 0, the same index used for the icon above.
        actionProvider.setOnClickListener(0, new TitleActionProvider.OnClickListener() {
            @Override
            public void onActionClick(int pos) {
                // Opens the same search destination, with position 1, as the search box in
                // BrandListFragment.
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "i_position"}, new Object[]{"key_ultimate_frag_jump", SearchFragNew.class,
                        1}, false);
            }
        });

    }

}
