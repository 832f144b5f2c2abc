/*
 * Shows a paged goods list that has three sources: a keyword search across all goods, a keyword
 * search inside one shop (when an s_shopid argument is given), or a category listing. initView
 * reads the arguments and sets up the search toolbar, then starts the first request. initEvent
 * builds the sort bar, the recycler view and the refresh layout. Every path ends in
 * requestGoodsList, which uses the shared pageIndex, sortType and keyword under request code 0.
 * onConnComplete or onConnError then uses isRefresh to decide whether the result replaces
 * goodsList and the adapter or is appended to them.
 */
package com.yc.ycshop.shopping;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.listview.adapter.SingleChooseAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.server.BaseResponse;
import com.yc.ycshop.utils.Tools;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.weight.GoodsSpecificationPopup;
import com.yc.ycshop.weight.ToolBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodsListFragNew extends BZNetFrag implements View.OnClickListener,
    AdapterView.OnItemClickListener, TextView.OnEditorActionListener, OnRefreshListener,
    BZRecycleAdapter.OnItemClickListener {

  /**
   * Replaced with a new instance whenever the grid/list toggle is pressed, so other code must read
   * it again rather than keep a reference.
   */
  private GoodsAdapter goodsAdapter;
  private RecyclerView recyclerView;
  /**
   * Tags for the two item layouts; layoutType holds one of them and the toggle flips between them.
   */
  private final int gridType = 10;
  private final int listType = 11;
  private int layoutType = gridType;
  //搜索栏
  private ToolBar toolBar;
  private ImageView typeIcon;
  /**
   * Page sent with the next request; reset to 1 on refresh, new search or sort change, and
   * incremented only after a non-empty page arrives.
   */
  protected int pageIndex = 1;
  private SmartRefreshLayout refreshLayout;
  /**
   * True when the next response should replace the list, false when it should be appended after a
   * load-more.
   */
  private Boolean isRefresh = false;
  /**
   * Mirrors the adapter's data so a layout toggle can refill the freshly created adapter without a
   * new request.
   */
  private List<Goods> goodsList = new ArrayList<>();
  private Map<String, Object> argumentMap;
  private boolean isShopSearch = false;
  protected String sortType;
  private String keyword;

  /**
   * Accumulated vertical scroll in pixels, used only to decide whether the back-to-top button is
   * visible.
   */
  private int scrollY = 0;
  private AutoLinearLayout emptyLayout;

  @Override
  protected int setContentView() {
    return R.layout.lay_goods_list_new;
  }

  @Override protected void initView() {
    // isShopSearch is true only when s_shopid is non-empty, which routes requests to the shop
    // search endpoint.
    argumentMap = getArgument("s_showType", "s_category_id","s_params","s_shopid");
    sortType = getDefaultSort();
    isShopSearch = !BZUtils.anyEmpty(argumentMap.get("s_shopid"));
    keyword = BZValue.stringValue(argumentMap.get("s_params"));
    toolBar = (ToolBar) findViewById(R.id.toolbar);
    toolBar.SearchdarkStyle()
        .setRightVisiable(View.INVISIBLE)
        .setRightTvVisiable(View.VISIBLE)
        .setCancelVisiable(View.VISIBLE)
        .setSearchText(keyword)
        .searchHint("搜索商品...")
        .setSearchImeOptions(EditorInfo.IME_ACTION_SEARCH,this)
        .bind(this);
    // The right-hand text button and the IME search key both go through doSearch, while cancel
    // only clears the field.
    toolBar.enableSearchText(true);
    toolBar.setTextChangeListener();
    toolBar.setRightTvClick(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        doSearch();
      }
    });
    toolBar.setCancelClick(new View.OnClickListener() {
      @Override public void onClick(View view) {
        toolBar.setSearchText("");
      }
    });
    findViewById(R.id.lin).setVisibility(View.VISIBLE);
    Tools.addCartBadgeByCache(this,getRootView());
    // The first load must replace rather than append, so isRefresh is set before the initial
    // request.
    isRefresh = true;
    requestGoodsList();
    Tools.addBackToTopButton(this, getRootView(), new View.OnClickListener() {
      @Override public void onClick(View view) {
        Tools.setBackToTopVisibility(getRootView(), View.GONE);
        // Resetting the running offset keeps the button hidden until the user scrolls another 300
        // pixels from the top.
        scrollY = 0;
        recyclerView.scrollToPosition(0);
      }
    });
    Tools.setBackToTopVisibility(getRootView(), View.GONE);
  }

  @Override
  protected boolean canSetSystemBar() {
    return false;
  }

  /**
   * Receives clicks from the toolbar bound in initView. When opened as a search without
   * s_clicksearch, it pops back to the previous screen; otherwise it replaces this screen with
   * SearchFragNew.
   */
  @Override public void onClick(View view) {
    if (getArguments().get("s_showType") != null && getArguments().get("s_showType").equals("search")
        && TextUtils.isEmpty(getArguments().getString("s_clicksearch"))) {
      popViewFragmentAnimated(true);
    } else
      replaceFragment(new SearchFragNew(), false);
  }

  /**
   * 搜索
   */
  private void doSearch() {

    // An empty field only shows a toast. Otherwise paging restarts at page 1 and the text becomes
    // the keyword used by requestGoodsList.
    if (BZUtils.anyEmpty(toolBar.getSearchText())){
      BZToast.showString("请输入要搜索的内容");
    }else {
      pageIndex=1;
      isRefresh=true;
      keyword = toolBar.getSearchText();
      // Only a global search posts the keyword to SearchFragNew under its maxHistory code; shop
      // searches post nothing.
      if (!isShopSearch)
      EventBus.getDefault().post(BZEventMessage.create(SearchFragNew.class.getSimpleName(),
          SearchFragNew.maxHistory, keyword));
      requestGoodsList();
    }
  }


  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  protected void initEvent(Bundle savedInstanceState) {
    super.initEvent(savedInstanceState);
    // Each sort-bar entry is a mutable map. Entries 0 and 1 carry a fixed sort_type. Entries 2 and
    // 3 carry sort_top and sort_below values plus an icon that onItemClick swaps as the direction
    // toggles.
    GridView gvSelectionBar = (GridView) findViewById(R.id.gv_selection_bar);
    List<Map<String, Object>> selectionItemList = new ArrayList<>();

    Map<String, Object> defaultMap = new HashMap<>();
    defaultMap.put("text", "综合排序");
    // sortType is reassigned here to the default value so the bar and the request state start out
    // in agreement.
    defaultMap.put("sort_type", sortType= getDefaultSort());
    selectionItemList.add(defaultMap);

    Map<String, Object> newMap = new HashMap<>();
    newMap.put("text", "新品");
    newMap.put("sort_type", getNewSort());
    selectionItemList.add(newMap);

    Map<String, Object> salesMap = new HashMap<>();
    salesMap.put("text", "销量");
    salesMap.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
    salesMap.put("sort_top", getSalesUpSort());
    salesMap.put("sort_below", getSalesDownSort());
    selectionItemList.add(salesMap);

    Map<String, Object> priceMap = new HashMap<>();
    priceMap.put("text", "价格");
    priceMap.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
    priceMap.put("sort_top", getPriceUpSort());
    priceMap.put("sort_below", getPriceDownSort());
    selectionItemList.add(priceMap);

    gvSelectionBar.setAdapter(new GoodsHeaderAdapter(getContext(), selectionItemList));
    gvSelectionBar.setOnItemClickListener(this);


    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    emptyLayout=(AutoLinearLayout)findViewById(R.id.empty_all);
    setText(R.id.tv_empty, "抱歉!没有找到相关产品");
    ((ImageView)findViewById(R.id.iv_empty)).setImageResource(R.drawable.ic_empty_goods);
    goodsAdapter = new GoodsAdapter(this, R.layout.lay_quickbuy_goods_grid_content_item);
    layoutType=gridType;
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    goodsAdapter.bindToRecyclerView(recyclerView);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy is positive when scrolling down, so scrollY approximates the distance from the top.
        // For example, three scrolls of 120 give 360, which passes 300 and shows the button.
        scrollY += dy;
        if (scrollY > 300) {
          Tools.setBackToTopVisibility(getRootView(), View.VISIBLE);
        } else {
          Tools.setBackToTopVisibility(getRootView(), View.GONE);
        }
      }
    });

    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more keeps pageIndex as it is, because pageIndex was already advanced after the
        // previous successful page.
        isRefresh = false;
        requestGoodsList();
      }
    });

    onOptionsItemSelected(getFlexibleBar().getMenu().getItem(0));
    typeIcon = (ImageView) findViewById(R.id.iv_type);
    findViewById(R.id.ll_type).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (layoutType == listType) {
          typeIcon.setImageResource(R.drawable.ic_quickbuy_list);
          // The icon, adapter layout and layout manager change together: two columns for grid, one
          // linear column for list.
          goodsAdapter = new GoodsAdapter(GoodsListFragNew.this, R.layout.lay_quickbuy_goods_grid_content_item);
          layoutType=gridType;
          recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
          typeIcon.setImageResource(R.drawable.ic_quickbuy_gird);
          goodsAdapter = new GoodsAdapter(GoodsListFragNew.this, R.layout.lay_quickbuy_goods_list_content_item);
          layoutType=listType;
          recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // The new adapter starts empty, so it is filled from goodsList before being attached to
        // the recycler view.
        goodsAdapter.replaceData(goodsList);
        goodsAdapter.bindToRecyclerView(recyclerView);
      }
    });
  }

  /**
   * These codes are sent as the goods_state request parameter. The sales and price entries hold
   * one pair each, and onItemClick picks one value of the pair.
   */
  private String getPriceDownSort() {
    return "5";
  }

  private String getPriceUpSort() {
    return "6";
  }

  private String getSalesDownSort() {
    return "3";
  }

  private String getSalesUpSort() {
    return "4";
  }

  private String getNewSort() {
    return "2";
  }

  private String getDefaultSort() {
    return "1";
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Adds a menu item with id 1 that is always shown in the bar.
    MenuItem menuType = menu.add(0, 1, 0, "");
    menuType.setIcon(R.drawable.ic_image_empty)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    @SuppressWarnings("unchecked") Map<String, Object> map =
        (Map<String, Object>) parent.getItemAtPosition(position);
    SingleChooseAdapter adapter = (SingleChooseAdapter) parent.getAdapter();
    // Positions 2 and 3 toggle direction on every click. With no is_sort_top yet, the first click
    // gives isTop true, sort_top (for example "6" for price) and the ascending icon. The next
    // click gives sort_below ("5") and the descending icon.
    if (position == 3 || position == 2) {
      isRefresh = true;
      pageIndex = 1;
      boolean isTop;
      if (map.containsKey("is_sort_top") && (Boolean) map.get("is_sort_top")) {
        isTop = false;
      } else {
        isTop = true;
      }
      map.put("is_sort_top", isTop);
      sortType = String.valueOf(isTop ? map.get("sort_top") : map.get("sort_below"));
      map.put("sort_type", sortType);
      map.put("sort_icon", isTop ? getDrawable(R.drawable.ic_sort_asc)
          : getDrawable(R.drawable.ic_sort_desc));
      // The other toggle entry is reset to neutral, so switching from price to sales starts sales
      // at its first direction again.
      adapter.chooseItem(position);
      requestGoodsList();
      if (position == 3) {
        Map<String, Object> salesMap = (Map<String, Object>) adapter.getItem(2);
        salesMap.put("is_sort_top", false);
        salesMap.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
      } else {
        Map<String, Object> priceMap = (Map<String, Object>) adapter.getItem(3);
        priceMap.put("is_sort_top", false);
        priceMap.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
      }
    } else {
      // Clicking an already selected fixed entry does nothing; choosing a different one clears
      // both toggle entries before requesting.
      if (adapter.getCurrentChooseItemPosition() != position) {
        isRefresh = true;
        pageIndex = 1;
        Map<String, Object> salesMap = (Map<String, Object>) adapter.getItem(2);
        salesMap.put("is_sort_top", false);
        salesMap.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
        Map<String, Object> priceMap = (Map<String, Object>) adapter.getItem(3);
        priceMap.put("is_sort_top", false);
        priceMap.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
        sortType = (String) map.get("sort_type");
        adapter.chooseItem(position);
        requestGoodsList();
      }
    }

  }

  @Override public boolean isShowProgress(int requestCode) {
    return true;
  }

  @Override public void onItemClick2(Object item, View itemView, int position, long id,
      int action) {
    @SuppressWarnings("unchecked")
    Map<String, Object> map = (Map<String, Object>) item;
    // Each item is a map, and its goods_id is passed to GoodsFrag as s_goods_id.
    replaceFragment(new GoodsFrag().setArgument(
        new String[]{"s_goods_id"}, new Object[]{map.get("goods_id")}), true);

  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    /*判断是否是搜索键*/
    if(actionId == EditorInfo.IME_ACTION_SEARCH){
      doSearch();
      // Returning true consumes the search key so the editor does not handle it further.
      return true;
    }
    return false;
  }

  /**
   * Single-choice adapter for the sort bar. Each row's title, optional sort icon and selected
   * styling are drawn from its map.
   */
  private class GoodsHeaderAdapter extends SingleChooseAdapter {

    GoodsHeaderAdapter(Context context, List<Map<String, Object>> list) {
      super(context);
      super.addAllData(list);
    }

    @Override
    protected int getItemViewResource(int viewType) {
      return R.layout.lay_goods_list_head;
    }

    protected void applyHeaderLayout(Map<String, Object> data, Holder h) {
      AutoUtils.auto(h.findView(R.id.ttv_title));
      AutoUtils.auto(h.findView(R.id.iv_icon));
    }

    protected void bindHeader(Map<String, Object> data, Holder h, int position,
        boolean isClicked) {
      h.setText2(R.id.ttv_title, data.get("text"));
      // Only the sales and price entries carry sort_icon, so the fixed entries hide their icon.
      if (data.get("sort_icon") != null) {
        h.setVisibility(R.id.iv_icon, View.VISIBLE);
        h.setBackground(R.id.iv_icon, (Drawable) data.get("sort_icon"));
      } else {
        h.setVisibility(R.id.iv_icon, View.GONE);
      }
      TextView ttvTitle = (TextView) h.findView(R.id.ttv_title);
      // The selected entry gets bold text, the highlight color and a visible underline indicator.
      // Others get normal text and an invisible indicator, which keeps its space.
      if (isClicked) {
        ttvTitle.getPaint().setFakeBoldText(true);
        h.setTextColor2(R.id.ttv_title,GoodsListFragNew.this.getColor(R.color.color_d83d1f));
        h.setVisibility(R.id.bottom_indicator, View.VISIBLE);
          ((TextView) h.findView(R.id.ttv_title))
              .setTextAppearance(GoodsListFragNew.this.getContext(), R.style.text_bold_style);
      } else {
        ttvTitle.getPaint().setFakeBoldText(false);
        h.setTextColor2(R.id.ttv_title, GoodsListFragNew.this.getColor(R.color.color_6c6c6c));
        h.setVisibility(R.id.bottom_indicator, View.INVISIBLE);
          ((TextView) h.findView(R.id.ttv_title))
              .setTextAppearance(GoodsListFragNew.this.getContext(), R.style.text_normal_style);
      }
    }

    @Override protected void onCreateViewHolder(Object data, Holder h) {
      applyHeaderLayout((Map<String, Object>) data, h);
    }

    @Override protected void onBindViewHolder(Object data, Holder h, int position,
        boolean isClicked) {
      bindHeader((Map<String, Object>) data, h, position, isClicked);
    }
  }

  @Override
  public void onConnError(String result, int requestCode, Object... paramVarArgs) {
    // Only the goods-list request (code 0) is handled here; other codes go to the base class. A
    // failed refresh empties the list and shows the empty layout. A failed load-more only stops
    // the spinner.
    if (requestCode==0){
      if (isRefresh) {
        goodsList.clear();
        BZLogger.logIfDebug("出错了");
        goodsAdapter.replaceData(goodsList);
        emptyLayout.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
      }else {
        refreshLayout.finishLoadMore();
        emptyLayout.setVisibility(View.GONE);
      }
    }else
      super.onConnError(result,requestCode,paramVarArgs);
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Pull-to-refresh restarts paging so the response replaces the list.
    pageIndex=1;
    isRefresh = true;
    requestGoodsList();
  }

  @Override
  public void onConnComplete(String result, int requestCode, Object... paramVarArgs) {
    // Request code 4 shows the add-to-cart toast and notifies ShoppingCartFrag. Every other code,
    // including 0 for goods lists, is parsed as a goods page.
    switch (requestCode) {
      default:
        BaseResponse<List<Goods>> response =
            GsonBinder.fromJsonType(result, new TypeToken<BaseResponse<List<Goods>>>() {}.getType());
        // An empty page is routed through onConnError, which clears the list on refresh or ends
        // load-more. pageIndex is not advanced, so a later load-more asks for the same page again.
        if (BZUtils.isEmptyCollection(response.getData())) {
          onConnError(result, requestCode, paramVarArgs);
          if (isRefresh){
            emptyLayout.setVisibility(View.VISIBLE);
          }
          return;
        }
        if (isRefresh) {
          // On refresh, goodsList becomes the response's list itself, and later pages are appended
          // to it.
          goodsList=response.getData();
          goodsAdapter.replaceData(response.getData());
        } else {
          goodsList.addAll(response.getData());
          goodsAdapter.addData(response.getData());
        }
        if (goodsList.size()>0){
          emptyLayout.setVisibility(View.GONE);
        }else {
          emptyLayout.setVisibility(View.VISIBLE);
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Advanced only after a non-empty page, so the next load-more requests the following page.
        pageIndex++;
        break;
      case 4:
        toast("加入购物篮成功");
        EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
        break;
    }
  }

  @Override
  protected PopupWindow onCreatePopup(int requestCode, Bundle paramBundle,
      Object paramObject) {
    // The popup is created with no data; onPreparePopup then gives it the argument map and shows
    // it at the root view.
    return new GoodsSpecificationPopup(getContext(),null);
  }

  @Override protected void onPreparePopup(int requestCode, PopupWindow popupWindow,
      Bundle paramBundle, Object paramObject) {
    ((GoodsSpecificationPopup)popupWindow).setArgument((Map<String, Object>) paramObject);
    ((GoodsSpecificationPopup)popupWindow).show(getRootView());
  }


  protected void requestGoodsList() {
    // All three branches use request code 0 and a page size of "10", and send sortType as
    // goods_state. The two search branches also report the keyword to MonitorFactory before
    // requesting.
    if (argumentMap.get("s_showType").equals("search")){
      if (isShopSearch){
        MonitorFactory.reportShopBehavior(keyword,BZValue.stringValue(argumentMap.get("s_shopid")));
        openUrl(API.buildShopUrl("shop/search/list"), 0,
            new BBCRequestParams(
                new String[]{"goods_name","page","pre_page","shop_id","goods_state"},
                new String[]{keyword,String.valueOf(pageIndex),"10",BZValue.stringValue(argumentMap.get("s_shopid")),sortType}),new Object[0]);
      }else {
        MonitorFactory.reportSearchType1(keyword);
        openUrl(API.buildShopUrl("goods/search/list"), 0,
            new BBCRequestParams(
                new String[]{"pre_page","page","goods_state","goods_name"},
                new String[]{"10", String.valueOf(pageIndex),sortType,keyword}),new Object[0]);
      }
    }else {
      openUrl(API.buildShopUrl("goods/item/list"), 0,
          new BBCRequestParams(new String[]{"pre_page","category_id","page","goods_state"},
              new String[]{"10", String.valueOf(argumentMap.get("s_category_id")), String.valueOf(pageIndex),sortType}),new Object[0]);
    }
  }

  @Override
  public void onReceivedEventMessageWithMain(BZEventMessage event) {
    // Events named "CarNum" refresh the cart badge from the cached count.
    if (event.getName2().equals("CarNum")) {
      Tools.addCartBadgeByCache(this,getRootView());
    }
  }
}
