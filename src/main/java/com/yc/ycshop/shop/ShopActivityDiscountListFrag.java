/*
 * Lists the shops in an activity, one page at a time, with a rounded search box in the title bar,
 * a two-entry sort header and a menu item that switches the list's layout manager. Every reload
 * runs through onFailure, which posts request 0 to activity/shop/list using the search text,
 * sortType, pageIndex and pageSize. A pull-to-refresh, the keyboard search action, a new sort
 * choice and onResume all restart the refresh, and onRefresh2 resets the page to 1 before sending.
 * onConnComplete either fills the adapter and advances pageIndex, or sends an empty page to
 * onConnError. There, a refresh clears the list and a load-more just stops. Tapping a shop opens
 * ShopActivityGoodsListFrag for it.
 */
package com.yc.ycshop.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.listview.adapter.SingleChooseAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateMaterialRecyclerView;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.shopping.SearchFragNew;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.weight.GoodsSpecificationPopup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 商家浏览
 *
 */
public class ShopActivityDiscountListFrag extends BZNetFrag implements View
        .OnClickListener,
        AdapterView.OnItemClickListener, UltimateRecyclerView.OnLoadMoreListener,
        OnRefreshListener, BZRecycleAdapter.OnItemClickListener {

    /**
     * Sent as pre_page, so each request asks for 10 shops.
     */
    private final int pageSize = 10;
    /**
     * layoutMode switches between this value (11, linear list) and 10 (grid), and the adapter
     * reports the current one as its view type.
     */
    private final int defaultColumns = 11;
    private UltimateMaterialRecyclerView recyclerView;
    private int layoutMode = defaultColumns;
    /**
     * Sent as the shop_state parameter; a header tap replaces this initial value with that entry's
     * sort_type, "1" or "2".
     */
    private String sortType = "click_desc";

    private EditText searchEdit;

    private class ShopListAdapter extends BZRecycleAdapter {

        ShopListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindViewHolder(Object data, BZRecycleHolder holder,
                                        int position) {
            bindShopItem((Map) data, holder, position);
        }

        @Override
        protected int getItemViewResource(int i) {
            return R.layout.lay_shop_activity_list_item;
        }

        /**
         * Returning layoutMode gives every row the view type 10 or 11 after a layout switch, even
         * though the layout resource stays the same.
         */
        @Override
        protected int getViewType(int position) {
            return layoutMode;
        }

        /**
         * Expects the row map keys shop_name, avatar and goods_count, and loads avatar as an HTTP
         * image.
         */
        protected void bindShopItem(Map<String, Object> data, BZRecycleHolder holder, int position) {
            holder.setText2(R.id.shop_name, data.get("shop_name"));
            holder.loadImage(data.get("avatar"), R.id.shop_img,
                             BZImageLoader.LoadType.HTTP);
            holder.setText2(R.id.shop_num, data.get("goods_count"));
        }
    }

    /**
     * Single-choice adapter for the sort header GridView; the chosen entry is drawn in the theme
     * color and the others in color_333333.
     */
    private class GoodsHeaderAdapter extends SingleChooseAdapter {

        GoodsHeaderAdapter(Context context, List<Map<String, String>> maps) {
            super(context);
            addAllData(maps);
        }

        /**
         * Sets a fixed 86-pixel row height and raw text sizes of 26 and 15, then lets AutoUtils
         * scale both text views.
         */
        protected void initHeaderLayout(Map<String, String> data, Holder holder) {
            LinearLayout lay = (LinearLayout) holder.getItemView();
            lay.setLayoutParams(
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                                 86));
            lay.setOrientation(LinearLayout.HORIZONTAL);
            holder.setTextSize2(android.R.id.text1, 26);
            holder.setTextSize2(android.R.id.text2, 15);
            holder.setPadding(android.R.id.text2, 10, 0, 0, 0);
            AutoUtils.auto(holder.findView(android.R.id.text1));
            AutoUtils.auto(holder.findView(android.R.id.text2));
        }

        protected void bindHeaderItem(Map<String, String> data, Holder holder, int position, boolean isSelected) {
            holder.setText2(android.R.id.text1, data.get("text"));
            holder.setText2(android.R.id.text2, data.get("sort_icon"));
            if (isSelected)
            {
                holder.setTextColor2(android.R.id.text1, getColor(R.color.color_theme));
                holder.setTextColor2(android.R.id.text2, getColor(R.color.color_theme));
            }
            else
            {
                holder.setTextColor2(android.R.id.text1, getColor(R.color.color_333333));
                holder.setTextColor2(android.R.id.text2, getColor(R.color.color_333333));
            }
        }

        @Override
        protected int getItemViewResource(int position) {
            return R.layout.lay_two_text_item;
        }

        @Override
        protected void onCreateViewHolder(Object data, Holder holder) {
            initHeaderLayout((Map) data, holder);
        }

        @Override
        protected void onBindViewHolder(Object data, Holder holder, int position, boolean isChoose) {
            bindHeaderItem((Map) data, holder, position, isChoose);
        }
    }

    /**
     * Method 4 confirms an add-to-basket and posts an event tagged with ShoppingCartFrag's simple
     * name. Every other method is handled as a page of the shop list.
     */
    @Override public void onConnComplete(String result, int method, Object... args) {
        switch (method) {
            case 4:
                toast("加入购物篮成功");
                EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
                break;
            default:
                recyclerView.setBackgroundColor(0xffffffff);
                recyclerView.finishRefresh();
                BZRecycleAdapter adapter =
                        (BZRecycleAdapter) recyclerView.getAdapter();
                // The page's rows are read from the "data" field of the JSON result.
                List<Map<String, Object>> mList =
                        (List<Map<String, Object>>) BZJson.toMap(result).get("data");
                // A null or empty page is passed to onConnError, so pageIndex does not advance and
                // the end of the list is handled there.
                if (BZUtils.isEmptyCollection(mList)) {
                    onConnError(result, method, args);
                    break;
                }
                // pageIndex advances only after rows arrive. For example, a refresh requests page
                // 1, success moves it to 2, and the next load-more asks for page 2.
                adapter.insertAll(mList, isRefresh);
                pageIndex += 1;
                break;
        }
    }

    /**
     * Only the shop-list request (method 0) is handled here; errors from other methods go to the
     * base class.
     */
    @Override public void onConnError(String error, int method, Object... args) {
        if (method == 0) {
            // On a refresh the old rows are cleared, so a search or sort with no results leaves
            // the list empty instead of showing stale shops.
            if (isRefresh) {
                recyclerView.finishRefresh();
                ((ShopListAdapter) recyclerView.getAdapter()).getAdapterData().clear();
                ((ShopListAdapter) recyclerView.getAdapter()).notifyDataSetChanged();
            } else {
                // On a load-more failure the existing rows are kept and only the loading state
                // ends.
                recyclerView.finishLoadMore(null);
            }
        } else {
            super.onConnError(error, method, args);
        }
    }

    @Override protected int setContentView() {
        return R.layout.lay_goods_list;
    }

    /**
     * Builds the title-bar search box by hand: a 450x70 RelativeLayout with an eeeeee background
     * and corner value 60, holding the EditText and a search icon.
     */
    @Override protected void initView() {

        RelativeLayout tv = new RelativeLayout(getContext());
        ViewGroup.LayoutParams textViewParams= new ViewGroup.LayoutParams(450, 70);
        tv.setLayoutParams(textViewParams);
        tv.setPadding(32,0,0,0);
        UltimateViewHelper.setBackground(tv, getColor(R.color.color_eeeeee), 60);

        searchEdit = new EditText(getContext());
        searchEdit.setHint("搜索品牌");
        searchEdit.setTextColor(getColor(R.color.color_333333));
        // Sizes are raw pixels; AutoUtils.auto is applied to the edit text after it is added to its
        // container.
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,25);
        searchEdit.setGravity(Gravity.CENTER);
        searchEdit.setPadding(0,0,0,0);
        searchEdit.setBackgroundDrawable(null);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setSingleLine();
        // The keyboard's search action restarts the refresh, which reaches onRefresh2 and sends
        // the current text as shop_name from page 1. Returning true consumes the action.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UltimateMaterialRecyclerView recyclerView = (UltimateMaterialRecyclerView) findViewById(R.id.ultimate_recycler_view);
                    recyclerView.startRefresh();
                    return true;
                }
                return false;
            }
        });

        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
                        .MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        tv.addView(searchEdit,lp);

        // Scaling is applied after the view is added to its container, with the layout params
        // already in place.
        AutoUtils.auto(searchEdit);


        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.drawable.ic_search);
        RelativeLayout.LayoutParams lp2 =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                        .MATCH_PARENT);
        // No horizontal rule is added, so the icon sits at the RelativeLayout's default left edge,
        // over the padded start of the box.
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);

        tv.addView(iv,lp2);


        setCustomFlexTitle(tv);


    }

    /**
     * Opens SearchFragNew with i_position set to 1.
     */
    @Override public void onClick(View v) {
        replaceFragment(new SearchFragNew().setArgument(new String[]{
                "i_position"},new Object[]{1}),false);
    }

    /**
     * Each call hides the tapped item. For any item except home, it also flips layoutMode between
     * 10 and 11 and swaps in the matching layout manager and icon.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        item.setVisible(false);
        if (item.getItemId() != android.R.id.home) {

            layoutMode = (layoutMode == 10 ? defaultColumns : 10);
            if (layoutMode == 10) {
                // The grid has a span count of 1, so the span lookup returns 1 for header, footer
                // and ordinary rows alike.
                GridLayoutManager _GridLayoutManager = new GridLayoutManager(getContext(), 1);
                // The lookup captures the adapter that is set at this moment; if the adapter is
                // replaced later, this grid keeps checking the old one.
                final BZRecycleAdapter mAdapter = (BZRecycleAdapter) recyclerView.getAdapter();
                final int spanCount = _GridLayoutManager.getSpanCount();
                _GridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        return mAdapter.isHeaderOfFooter(i) ? spanCount : 1;
                    }
                });
                recyclerView.setLayoutManager(_GridLayoutManager);
                item.setIcon(R.drawable.ic_action_grid);
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                item.setIcon(R.drawable.ic_action_list);
            }
        } else {
            // The home item goes to the base class unchanged.
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;

    }

    /**
     * Reloads from page 1 on every resume, including when returning from a shop's goods list.
     */
    @Override
    public void onResume() {
        super.onResume();
        UltimateMaterialRecyclerView recyclerView = (UltimateMaterialRecyclerView) findViewById(R.id.ultimate_recycler_view);
        recyclerView.startRefresh();
    }

    /**
     * layoutMode is reset to 11 first, so the onOptionsItemSelected call at the end always toggles
     * it to 10 and starts with the grid manager.
     */
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        layoutMode = defaultColumns;
        super.initEvent(savedInstanceState);

        // Two columns hold the two sort entries side by side.
        GridView gv = (GridView) findViewById(R.id.gv);
        gv.setNumColumns(2);
        List<Map<String, String>> headerDatas = new ArrayList<>();
        Map<String, String> data = new HashMap<>();
        data.put("text", "综合排序");
        data.put("sort_type", "1");
        headerDatas.add(data);

        data = new HashMap<>();
        data.put("text", "销量优先");
        data.put("sort_type", "2");
        headerDatas.add(data);

        gv.setAdapter(new GoodsHeaderAdapter(getContext(), headerDatas));
        gv.setOnItemClickListener(this);

        recyclerView = (UltimateMaterialRecyclerView) findViewById(R.id.ultimate_recycler_view);
        setText(R.id.tv_empty, "抱歉!没有找到相关店铺");
        ((ImageView) findViewById(R.id.iv_empty)).setImageResource(R.drawable.ic_empty_goods);
        recyclerView.setRecylerViewBackgroundColor(getColor(R.color.color_fafafa));
        recyclerView.initDefaults();

        // The adapter and listeners must be set before the final onOptionsItemSelected call,
        // because the grid's span lookup reads recyclerView's adapter.
        recyclerView.setAdapter(new ShopListAdapter(getContext()));
        recyclerView.setOnItemClickListener(this);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        onOptionsItemSelected(getFlexibleBar().getMenu().getItem(0));
    }


    /**
     * Adds the layout-toggle item with id 1, always shown in the action bar.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, "");
        item.setIcon(R.drawable.ic_image_empty);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Tapping the entry that is already chosen does nothing. Choosing another one stores its
     * sort_type, marks it chosen and reloads from page 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map data = (Map) parent.getItemAtPosition(position);
        SingleChooseAdapter chooseAdapter = (SingleChooseAdapter) parent.getAdapter();
        if (chooseAdapter.getCurrentChooseItemPosition() != position) {
            sortType = (String) data.get("sort_type");
            chooseAdapter.chooseItem(position);
            UltimateMaterialRecyclerView recyclerView = (UltimateMaterialRecyclerView) findViewById(R.id.ultimate_recycler_view);
            recyclerView.startRefresh();
        }
    }

    /**
     * Tells onConnComplete and onConnError whether the current request is a refresh or a
     * load-more.
     */
    private Boolean isRefresh = false;

    /**
     * Returning true for every method requests the progress indicator on each call.
     */
    @Override public boolean isShowProgress(int method) {
        return true;
    }

    /**
     * Every refresh sets this to 1 before any request, so its initial value of 0 is never sent by
     * the refresh path.
     */
    private int pageIndex = 0;

    /**
     * The shop's shop_id and rang_type, plus the activity type from applySystemBar, are passed to
     * ShopActivityGoodsListFrag.
     */
    @Override public void onItemClick2(Object data, View view, int position, long holderId, int method) {

        replaceFragment(new ShopActivityGoodsListFrag().setArgument(new String[] {"s_shop_id",
                "s_range_type","s_activity_type"},new Object[]{
                ((Map)data).get("shop_id"),((Map)data).get("rang_type"),applySystemBar()}),
                        true);

    }

    /**
     * Resets to page 1 and marks the request as a refresh, so the result replaces the list instead
     * of extending it.
     */
    @Override public void onRefresh2() {
        pageIndex = 1;
        isRefresh = true;
        onFailure();
    }

    /**
     * Keeps pageIndex as advanced by the last successful page, so this requests the next page.
     */
    @Override public void loadMore(int itemsCount, int maxLastVisibleItem) {
        isRefresh = false;
        onFailure();
    }

    @Override
    protected PopupWindow onCreatePopup(int requestCode, Bundle requestParams, Object domain) {
        return new GoodsSpecificationPopup(getContext(), null);
    }

    /**
     * domain must be a Map, because it is cast before being passed to the popup, which is then
     * shown on the root view.
     */
    @Override
    protected void onPreparePopup(int requestCode, PopupWindow popup, Bundle args, Object domain) {
        ((GoodsSpecificationPopup) popup).setArgument((Map<String, Object>) domain);
        ((GoodsSpecificationPopup) popup).show(getRootView());
    }

    /**
     * Despite its name, this sends the shop-list request as method 0, which every refresh and
     * load-more path uses.
     */
    protected void onFailure() {
        // The sort value travels as shop_state, and applySystemBar supplies activity_type.
        openUrl(API.buildShopUrl("activity/shop/list"), 0, new BBCRequestParams(
                new String[]{"shop_name", "shop_state", "page","pre_page","activity_type"},
                new String[]{getTextViewText(searchEdit) ,sortType,
                        String.valueOf(pageIndex), String
                        .valueOf(pageSize),applySystemBar()}));
    }

    /**
     * Returns the fixed activity type "1", which both the list request and the goods-list
     * fragment's argument use.
     */
    protected String applySystemBar(){
        return "1";
    }

}
