/*
 * Shows a paged goods list for either a search keyword or a category, with a four-entry sort
 * header and a quick add-to-cart button on each row. A refresh (onRefresh2) resets pageIndex to 1
 * and sets the refresh flag, and a load-more clears that flag. Both then call onFailure, which
 * sends a request tagged 0 carrying pageIndex and sortType, and onConnComplete puts the returned
 * page into the recycler adapter and advances pageIndex. Header taps in onItemClick change
 * sortType and restart the refresh. Quick-add either posts cart/add tagged 4 or opens the
 * specification popup through showPopupWindow, onCreatePopup and onPreparePopup.
 */
package com.yc.ycshop.shopping;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.listview.adapter.SingleChooseAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateMaterialRecyclerView;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.GoodsHolder;
import com.yc.ycshop.common.UtilsPrice;
import com.yc.ycshop.utils.Tools;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.weight.GoodsSpecificationPopup;
import com.yc.ycshop.weight.ToolBar;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodsListFrag extends BZNetFrag implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener, BZRecycleAdapter.OnItemClickListener
{
    /**
     * Arguments read once in initView (show type, category id, keyword, shop id). onFailure reads
     * show type, category and keyword from this map on every request, while onClick reads the
     * Bundle directly.
     */
    private Map<String, Object> params;

    private ToolBar toolBar;

    private UltimateMaterialRecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private final int pageSize = 10;

    private final int listViewType = 11;

    /**
     * Returned by GoodsListAdapter.getViewType for every position, so all rows share one view
     * type. initEvent sets it back to listViewType before the adapter is built.
     */
    private int viewType = listViewType;

    /**
     * Current goods_state code sent with every list request. It starts as the default code in
     * initEvent and onItemClick changes it.
     */
    protected String sortType;

    /**
     * Page number for the next list request. onRefresh2 sets it to 1 and each non-empty page
     * increments it, so after a refresh succeeds a load-more asks for page 2.
     */
    protected int pageIndex = 0;

    /**
     * True while a page-1 reload is pending and false for load-more. onConnComplete uses it to
     * choose between clearing the list and only closing the footer, and passes it to insertAll.
     */
    private Boolean refresh = false;

    @Override
    public void onConnComplete( String url, int tagId, Object... args )
    {
        switch (tagId)
        {
            // Tag 4 is the quick-add cart/add request sent from GoodsListAdapter.
            case 4:
                toast("加入购物篮成功");

                //通知购物车页面刷新
                EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
                // Every tag other than 4 is handled as a list page; onFailure sends those with tag
                // 0.
                break;
            default:
                recyclerView.setBackgroundColor(Color.WHITE);
                recyclerView.finishRefresh();

                BZRecycleAdapter adapter = (BZRecycleAdapter) recyclerView.getAdapter();
                // Parses the string passed as url as JSON and takes its data entry as the list of
                // goods maps for this page.
                List<Map<String, Object>> items = (List<Map<String, Object>>) BZJson.parse(url).get("data");

                // An empty or missing page on refresh clears the old items, so results from a
                // previous sort or keyword don't stay on screen. Load-more only updates the footer.
                if (BZUtils.isEmptyCollection(items))
                {
                    if (refresh)
                    {
                        adapter.getAdapterData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }

                adapter.insertAll(items, refresh);
                // The footer is closed even on a refresh, which is harmless when no load-more is
                // running.
                refreshLayout.finishLoadMore();
                // Advanced only after a non-empty page, so an empty load-more leaves the index
                // unchanged and the next load-more asks for the same page again.
                pageIndex++;
                break;
        }

    }

    @Override
    public void onConnError( String url, int tagId, Object... args )
    {
        // For the list tag, a failed request ends the refresh and load-more indicators, keeps the
        // items already shown, and then goes on to the generic error handling.
        if (tagId == 0)
        {
            recyclerView.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        super.onConnError(url, tagId, args);
    }


    @Override
    protected int setContentView()
    {
        return R.layout.lay_goods_list;
    }

    @Override
    protected void initView()
    {
        // Keys match those read later: s_showType selects search or category mode, s_params is the
        // keyword shown as hint and sent as goods_name, and s_category_id is used in category
        // mode.
        params = getArgument(new String[]{"s_showType", "s_category_id", "s_params", "s_shopid"});

        toolBar = (ToolBar) findViewById(R.id.toolbar);
        // bind(this) and setSearchClik(this) route search-bar taps to this fragment's onClick.
        toolBar.darkSearchStyle().service().searchHint(BZValue.asString(params.get("s_params"))).bind(this).setSearchClik(this);
        findViewById(R.id.lin).setVisibility(View.VISIBLE);
        //加载badge数量
        Tools.addCartBadgeByCache(this, getRootView());
    }

    @Override
    protected boolean canSetSystemBar()
    {
        return false;
    }

    @Override
    public void onClick( View view )
    {
        // Opened as a search result without the s_clicksearch argument, the search bar goes back
        // to the previous screen. Otherwise it replaces this fragment with a new search screen.
        if (getArguments().get("s_showType") != null && getArguments().get("s_showType").equals("search")
                && TextUtils.isEmpty(this.getArguments().getString("s_clicksearch")))
        {
            popViewFragmentAnimated(true);
        }
        else
        {
            replaceFragment(new SearchFragNew(), false);
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        boolean isHandled;

        // The home item goes to the base class. Any other item switches the recycler view to a
        // linear layout and shows the gray grid icon, so repeated taps keep the list layout.
        if (item.getItemId() == android.R.id.home)
        {
            isHandled = super.onOptionsItemSelected(item);
        }
        else
        {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            item.setIcon(R.drawable.ic_action_grid_gray);
            isHandled = true;

        }

        return isHandled;
    }

    @Override
    public void onResume()
    {
        // Every resume starts a refresh through the listener set in initEvent (onRefresh2), so the
        // first page is reloaded each time the fragment becomes visible, including on return from
        // a goods page.
        super.onResume();
        UltimateMaterialRecyclerView recyclerView = (UltimateMaterialRecyclerView) findViewById(R.id.ultimate_recycler_view);
        recyclerView.startRefresh();
    }


    @Override
    protected void initEvent( Bundle savedInstanceState )
    {
        viewType = listViewType;
        super.initEvent(savedInstanceState);

        GridView gridView = (GridView) findViewById(R.id.gv);

        //加载gridView
        List<Map<String, Object>> list_DFSC = new ArrayList<>(); // UI展示的数据集合
        //推荐
        Map<String, Object> item = new HashMap<>();
        item.put("text", "推荐");
        // The recommended code is the starting sort, so the first request before any header tap
        // uses it.
        sortType = getDefaultSortType();
        item.put("sort_type", sortType);
        list_DFSC.add(item);

        //新品
        item = new HashMap<>();
        item.put("text", "新品");
        item.put("sort_type", getNewSortType());
        list_DFSC.add(item);

        //价格
        item = new HashMap<>();
        item.put("text", "价格");
        item.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
        item.put("sort_top", getPriceUpSortType());
        item.put("sort_below", getPriceDownSortType());
        list_DFSC.add(item);
        //销量
        item = new HashMap<>();
        item.put("text", "销量");
        item.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
        item.put("sort_top", getSalesUpSortType());
        item.put("sort_below", getSalesDownSortType());
        list_DFSC.add(item);

        GoodsHeaderAdapter headerAdapter = new GoodsHeaderAdapter(getContext(), list_DFSC);
        gridView.setAdapter(headerAdapter);
        gridView.setOnItemClickListener(this);

        recyclerView = (UltimateMaterialRecyclerView) findViewById(R.id.ultimate_recycler_view);
        setText(R.id.tv_empty, "抱歉!没有找到相关产品");
        ((ImageView) findViewById(R.id.iv_empty)).setImageResource(R.drawable.ic_empty_goods);
        // setup is called after the background colour and before the adapter and listeners are
        // attached.
        recyclerView.setRecylerViewBackgroundColor(getColor(R.color.color_fafafa));
        recyclerView.setup();
        recyclerView.setAdapter(new GoodsListAdapter(getContext()));
        recyclerView.setOnItemClickListener(this);
        recyclerView.setOnRefreshListener(this);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        // Pull-to-refresh comes from the recycler view's own refresh (onRefresh2), so this layout
        // handles only load-more at the bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore( @NonNull RefreshLayout refreshlayout )
            {
                // Marks the next response as an appended page, so onConnComplete keeps the
                // existing items.
                refresh = false;

                onFailure();
            }
        });

        // Called once on the first item of the bar's menu so the linear layout manager and gray
        // grid icon are in place before any data arrives.
        onOptionsItemSelected(getFlexibleBar().getMenu().getItem(0));
    }

    /**
     * These getters return the goods_state codes that onFailure sends. Price and sales each have a
     * down and an up code, and onItemClick picks between them.
     */
    private String getPriceDownSortType()
    {
        return "5";
    }

    private String getPriceUpSortType()
    {
        return "6";
    }

    private String getSalesDownSortType()
    {
        return "3";
    }

    private String getSalesUpSortType()
    {
        return "4";
    }

    private String getNewSortType()
    {
        return "2";
    }

    private String getDefaultSortType()
    {
        return "1";
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds one always-visible action item with id 1 and an empty title; onOptionsItemSelected
        // treats it as a non-home item.
        menu.add(0, 1, 0, "").setIcon(R.drawable.ic_image_empty).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
        //第一个和第二个不用变化,只需要切换选中状态
        Map<String, Object> item = (Map<String, Object>) parent.getItemAtPosition(position);
        SingleChooseAdapter adapter1 = (SingleChooseAdapter) parent.getAdapter();
        if (position != 3 && position != 2)
        {
            // Tapping the recommended or new entry when it is already chosen does nothing and
            // sends no request.
            if (adapter1.getCurrentChooseItemPosition() != position)
            {
                // Leaving a toggle entry resets both price and sales to the normal icon and clears
                // is_sort_top, so the next tap on either starts from ascending again.
                Map<String, Object> map2 = (Map<String, Object>) adapter1.getItem(2);
                map2.put("is_sort_top", false);
                map2.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
                Map<String, Object> map3 = (Map<String, Object>) adapter1.getItem(3);
                map3.put("is_sort_top", false);
                map3.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
                sortType = (String) item.get("sort_type");
                adapter1.chooseItem(position);

                UltimateMaterialRecyclerView recyclerView = (UltimateMaterialRecyclerView) findViewById(R.id.ultimate_recycler_view);
                recyclerView.startRefresh();
            }
        }
        else
        {
            boolean isSortTop;
            // A missing key counts as not ascending. Example: first tap on price sets is_sort_top
            // true and sortType to sort_top "6" with the ascending icon; a second tap sets it
            // false and sortType to sort_below "5".
            if (item.containsKey("is_sort_top") && (Boolean) item.get("is_sort_top"))
            {
                isSortTop = false;
            }
            else
            {
                isSortTop = true;
            }
            item.put("is_sort_top", isSortTop);
            sortType = String.valueOf(isSortTop ? item.get("sort_top") : item.get("sort_below"));
            // Storing the picked code under sort_type keeps the entry map consistent with the
            // fixed entries, which carry sort_type too.
            item.put("sort_type", sortType);
            item.put("sort_icon", isSortTop ? getDrawable(R.drawable.ic_sort_asc) : getDrawable(R.drawable.ic_sort_desc));
            adapter1.chooseItem(position);

            UltimateMaterialRecyclerView recyclerView = (UltimateMaterialRecyclerView) findViewById(R.id.ultimate_recycler_view);
            recyclerView.startRefresh();

            // Only the other toggle entry is reset, so the tapped one keeps the direction just
            // chosen for its next tap.
            if (position == 3)
            {
                Map<String, Object> map2 = (Map<String, Object>) adapter1.getItem(2);
                map2.put("is_sort_top", false);
                map2.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
            }
            else
            {
                Map<String, Object> map3 = (Map<String, Object>) adapter1.getItem(3);
                map3.put("is_sort_top", false);
                map3.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
            }
        }
    }

    @Override
    public boolean isShowProgress( int tagId )
    {
        // Returns true for every tag, so list loads and cart additions both show the progress
        // indicator.
        return true;
    }

    @Override
    public void onItemClick2( Object item, View v, int position, long rowId, int viewType )
    {
        // Opens the goods detail fragment with the tapped item's goods_id as s_goods_id.
        replaceFragment(new GoodsFrag().setArgument(new String[]{"s_goods_id"}, new Object[]{((Map) item).get("goods_id")}), true);
    }

    @Override
    public void onRefresh2()
    {
        pageIndex = 1;

        refresh = true;

        onFailure();
    }


    /**
     * Header adapter with a single chosen entry. bindHeaderItem colours the chosen title and shows
     * a sort icon only for entries with sort_icon (price and sales).
     */
    private class GoodsHeaderAdapter extends SingleChooseAdapter
    {
        GoodsHeaderAdapter( Context context, List<Map<String, Object>> items )
        {
            super(context);
            addAllData(items);
        }

        @Override
        protected void onBindViewHolder( Object item, Holder holder, int position, boolean isChecked )
        {
            bindHeaderItem((Map<String, Object>) item, holder, position, isChecked);
        }

        @Override
        protected void onCreateViewHolder( Object item, Holder holder )
        {
            initHeaderItem((Map<String, Object>) item, holder);
        }

        protected void initHeaderItem( Map<String, Object> itemData, Holder holder )
        {
            ((LinearLayout) holder.getItemView()).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 86));
            holder.setTextSize2(R.id.ttv_title, 26f);
            AutoUtils.auto(holder.findView(R.id.ttv_title));
            AutoUtils.auto(holder.findView(R.id.iv_icon));
        }

        protected void bindHeaderItem( Map<String, Object> itemData, Holder holder, int position, boolean isChecked )
        {
            holder.setText2(R.id.ttv_title, itemData.get("text"));
            if (itemData.get("sort_icon") != null)
            {
                holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                // The drawable is set as the view's background, taken from the item map so the
                // icons onItemClick swaps in show on the next bind.
                holder.setBackground(R.id.iv_icon, (Drawable) itemData.get("sort_icon"));
            }
            else
            {
                holder.setVisibility(R.id.iv_icon, View.GONE);
            }

            if (isChecked)
            {
                // The chosen entry uses color_FF8809 and every other entry color_666666, so
                // exactly one title stands out after each chooseItem.
                holder.setTextColor2(R.id.ttv_title, GoodsListFrag.this.getColor(R.color.color_FF8809));
            }
            else
            {
                holder.setTextColor2(R.id.ttv_title, GoodsListFrag.this.getColor(R.color.color_666666));
            }
        }

        @Override
        protected int getItemViewResource( int viewType )
        {
            return R.layout.lay_head_text_img_item;
        }
    }

    /**
     * Recycler adapter for goods rows; each bind also sets up the quick-add button for that item's
     * SKU data.
     */
    private class GoodsListAdapter extends BZRecycleAdapter
    {
        GoodsListAdapter( Context context )
        {
            super(context);
        }

        @Override
        protected int getItemViewResource( int position )
        {
            int resource;
            // Chooses the grid item layout for value 10 and the list item layout for any other
            // value.
            if (position == 10)
            {
                resource = R.layout.lay_goods_grid_content_item;
            }
            else
            {
                resource = R.layout.lay_goods_list_content_item;
            }
            return resource;
        }

        @Override
        protected int getViewType( int position )
        {
            return viewType;
        }

        @Override
        protected void onBindViewHolder( Object item, BZRecycleHolder holder, int position )
        {
            bindGoodsItem((Map<String, Object>) item, holder, position);
        }

        /**
         * Listeners are set on every bind because holders are reused; each bind replaces the
         * previous item's quick-add listener with one tied to this item.
         */
        protected void bindGoodsItem( final Map<String, Object> item, final BZRecycleHolder holder, int position )
        {
            GoodsHolder.bindItem(getContext(), item, holder, position);
            UtilsPrice.setPriceText(getContext(), (TextView) holder.findView(R.id.tv_price), String.format("¥%s", item.get("real_price")));
            ((TextView) holder.findView(R.id.tv_old_price)).getPaint().setStrikeThruText(true);
            UtilsPrice.setPriceText(getContext(), (TextView) holder.findView(R.id.tv_old_price), String.format("¥%s", item.get("price")));
            holder.setText2(R.id.tv_name, item.get("goods_name"));
            holder.loadImage(item.get("image"), R.id.iv_img, BZImageLoader.LoadType.HTTP);

            //是否同步ERP
            if (BZValue.asString(item.get("is_sync_erp")).equals("1"))
            {
                //只有一个规格时直接加入购物车, 否则弹出规格框来选择商品的规格和数量
                if (BZValue.asInt(((List) item.get("sku")).size()) == 1)
                {
                    // Read once at bind time and captured by the listener, so the tap adds exactly
                    // this SKU with quantity 1.
                    final int skuId = BZValue.asInt(((Map) ((List) item.get("sku")).get(0)).get("sku_id"));
                    holder.setClickListener(R.id.iv_quick_add, new View.OnClickListener()
                    {
                        @Override
                        public void onClick( View v )
                        {
                            // Tag 4 routes the response to onConnComplete's add-to-cart branch,
                            // which toasts and posts the cart refresh event.
                            openUrl(API.buildShopUrl("cart/add"), new BBCRequestParams(new String[]{"sku_id", "num"}, new String[]{BZValue.asString(skuId), "1", getUserToken()}), 4, holder);

                            //上报消息
                            MonitorFactory.reportGoodsShopBehavior(String.valueOf(item.get("shop_id")), String.valueOf((item.get("goods_id"))));
                        }
                    });
                }
                else
                {
                    holder.setClickListener(R.id.iv_quick_add, new View.OnClickListener()
                    {
                        @Override
                        public void onClick( View v )
                        {
                            // Several SKUs: the popup receives the whole goods map so the user can
                            // choose spec and quantity.
                            showPopupWindow(1, null, item);
                        }
                    });
                }
            }
            else
            {
                //无规格属性时直接添加商品到购物车, 否则弹出规格框来选择商品的规格和数量
                if (BZUtils.anyEmpty(item.get("sku")) || ((Map) ((Map) item.get("sku")).get("item")).get("noattr") == null)
                {
                    holder.setClickListener(R.id.iv_quick_add, new View.OnClickListener()
                    {
                        @Override
                        public void onClick( View v )
                        {
                            showPopupWindow(1, null, item);
                        }
                    });
                }
                else
                {
                    final int skuId = BZValue.asInt(((Map) ((Map) ((Map) item.get("sku")).get("item")).get("noattr")).get("sku_id"));
                    holder.setClickListener(R.id.iv_quick_add, new View.OnClickListener()
                    {
                        @Override
                        public void onClick( View v )
                        {
                            openUrl(API.buildShopUrl("cart/add"), new BBCRequestParams(new String[]{"sku_id", "num"}, new String[]{BZValue.asString(skuId), "1", getUserToken()}), 4, holder);

                            //上报消息
                            MonitorFactory.reportGoodsShopBehavior(String.valueOf(item.get("shop_id")), String.valueOf((item.get("goods_id"))));
                        }
                    });
                }
            }

        }
    }

    /**
     * Every popup id gets a new specification popup; its data comes later in onPreparePopup.
     */
    @Override
    protected PopupWindow onCreatePopup( int popupWindowId, Bundle params, final Object paramInfo )
    {
        return new GoodsSpecificationPopup(getContext(), null);
    }

    /**
     * paramInfo is the goods map given to showPopupWindow by the quick-add listener, handed to the
     * popup before it is shown on the root view.
     */
    @Override
    protected void onPreparePopup( int popupWindowId, PopupWindow popupContentView, Bundle params, final Object paramInfo )
    {
        ((GoodsSpecificationPopup) popupContentView).setArgument((Map<String, Object>) paramInfo);
        ((GoodsSpecificationPopup) popupContentView).show(getRootView());
    }

    /**
     * Sends the list request for the current pageIndex and sortType, tagged 0 so onConnComplete
     * and onConnError treat it as a list page. Both refresh and load-more reach this method.
     */
    protected void onFailure()
    {
        if (params.get("s_showType").equals("search"))
        {
            // Search mode sends the keyword as goods_name with page size 10 and sortType as
            // goods_state.
            openUrl(API.buildShopUrl("goods/search/list"), 0, new BBCRequestParams(
            new String[]{"pre_page", "page", "goods_state", "goods_name"},
            new String[]{"10", String.valueOf(pageIndex), sortType, BZValue.asString(params.get("s_params"))}), new Object[]{});
        }
        else
        {
            // Category mode sends category_id instead of a keyword, with the same page size, page
            // and goods_state.
            openUrl(API.buildShopUrl("goods/item/list"), 0, new BBCRequestParams(
            new String[]{"pre_page", "category_id", "page", "goods_state"},
            new String[]{"10", String.valueOf(params.get("s_category_id")), String.valueOf(pageIndex), sortType}), new Object[]{});
        }

    }

    //用于接收消息
    @Override
    public void onReceivedEventMessageWithMain( BZEventMessage msg )
    {
        // A CarNum event refreshes the cart badge from the cached count, the same way initView
        // sets it at start.
        if (msg.getName2().equals("CarNum"))
        {
            //加载badge
            Tools.addCartBadgeByCache(this, getRootView());
        }
    }
}
