/*
 * Shows shop search results for a keyword as a paged list, with a two-entry sort bar above it and
 * a toggle between list and one-column grid layouts. Refresh, load-more, the toolbar search button
 * and the keyboard search action all set page and isRefresh and then call onFailure, which sends
 * request code 0 with keyword, sort type and page. onConnComplete inserts the returned data list
 * and advances page, and sends an empty list on to onConnError, which ends the refresh or
 * load-more indicator. Each shop row embeds a second adapter that previews at most three goods.
 */
package com.yc.ycshop.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.listview.adapter.SingleChooseAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateItemDecoration;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateMaterialRecyclerView;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.SearchFragNew;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.weight.ColorUtil;
import com.yc.ycshop.weight.GoodsSpecificationPopup;
import com.yc.ycshop.weight.ToolBar;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShopListFrag extends BZNetFrag implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
		UltimateRecyclerView.OnLoadMoreListener,
		OnRefreshListener, BZRecycleAdapter.OnItemClickListener
{

	/**
	 * View-type codes returned by both row adapters; layoutMode holds one of them and
	 * onOptionsItemSelected swaps it.
	 */
	private final int gridLayoutMode = 10;
	private final int listLayoutMode = 11;
	private int layoutMode = listLayoutMode;//点击切换视图模式
	private UltimateMaterialRecyclerView recyclerView;
	private String searchKeyword;//搜索关键字
	private ToolBar toolBar;
	/**
	 * Sent as the shop_state parameter; it keeps this initial value until a sort bar entry is
	 * clicked, since neither entry uses it.
	 */
	private String sortType = "click_desc";
	/**
	 * Next page number to request; the refresh paths set it to 1 before sending and onConnComplete
	 * moves it on only after data arrives.
	 */
	private int page = 0;
	/**
	 * True while the pending request is a refresh rather than a load-more; onConnComplete and
	 * onConnError read it to pick the insert mode and which indicator to finish.
	 */
	private Boolean isRefresh = false;

	@Override
	public void onConnComplete(String jsonString, int requestCode, Object... args) {
		switch (requestCode) {
			// Code 4 is the add-to-basket response; it posts an event addressed to
			// ShoppingCartFrag and leaves the list untouched.
			case 4:
				toast("加入购物篮成功");
				EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
				break;
			// Every other request code is treated as a page of shops.
			default:
				recyclerView.finishRefresh();
				BZRecycleAdapter adapter = (BZRecycleAdapter) recyclerView.getAdapter();
				Map<String, Object> map = BZJson.toMap(jsonString);
				List<Map<String, Object>> list = (List) map.get("data");
				// A missing or empty data list is handled like an error so the refresh or
				// load-more indicator still ends.
				if (BZUtils.isEmpty(list)) {
					onConnError(jsonString, requestCode, args);
					return;
				}
				adapter.insertAll(list, this.isRefresh);
				// After a refresh page 1 has been loaded, so the next load-more asks for 2; each
				// later success adds one, giving 3, then 4.
				page = this.isRefresh ? 2 : page + 1;
				break;
		}

	}

	/**
	 * Sends the shop list request under request code 0, which onConnComplete and onConnError both
	 * treat as list data; page size is fixed at 10 and sortType goes out as shop_state.
	 */
	protected void onFailure() {
		// Runs before every request, so each refresh and each load-more reports the current
		// keyword.
		MonitorFactory.reportSearchType2(this.searchKeyword);
		String uri = API.buildShopUrl("shop/street/list");
		openUrl(uri, 0, new BBCRequestParams(new String[]{"shop_name", "shop_state", "page", "pre_page"},
				new String[]{searchKeyword, sortType, String.valueOf(page), "10"}));
	}

	@Override
	public void onConnError(String errorString, int requestCode, Object... args) {
		if (requestCode == 0) {
			// On a refresh an empty list goes through the same insertAll call as real data and the
			// refresh is finished; on load more only the footer is finished.
			if (this.isRefresh) {
				((BZRecycleAdapter) recyclerView.getAdapter()).insertAll(new ArrayList<Map<String, Object>>(), this.isRefresh);
				recyclerView.finishRefresh();
			} else {
				recyclerView.finishLoadMore(null);
			}
		} else {
			// Other request codes, such as 4, fall back to the base class error handling.
			super.onConnError(errorString, requestCode, args);
		}
	}

	@Override
	protected int setContentView() {
		return R.layout.lay_shop_search_list;
	}

	@Override
	protected void initView() {
		// The initial keyword comes from the s_params argument and is shown in the search box
		// below.
		searchKeyword = BZValue.asString(getArgument("s_params").get("s_params"));
		toolBar = (ToolBar) findViewById(R.id.toolbar);
		// The keyboard search action and the right-hand text button both end in applySystemBar.
		toolBar.SearchdarkStyle().setRightVisiable(View.INVISIBLE).setRightTvVisiable(View.VISIBLE).setCancelVisiable(View.VISIBLE)
				.setSearchText(searchKeyword)
				.searchHint("搜索品牌...")
				.setSearchImeOptions(EditorInfo.IME_ACTION_SEARCH, ShopListFrag.this)
				.bind(ShopListFrag.this);
		toolBar.enableSearchText(true);
		toolBar.setTextChangeListener();
		toolBar.getSearchEt().setOnEditorActionListener(ShopListFrag.this);
		//右边的搜索按钮
		toolBar.setRightTvClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applySystemBar();
			}
		});
		//取消按钮
		toolBar.setCancelClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only clears the text field; the list already shown is not reloaded.
				toolBar.setSearchText("");
			}
		});

	}

	@Override
	protected boolean canSetSystemBar() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// When opened from a search and no s_clicksearch value is set, this goes back; in every
		// other case it swaps in the search screen at position 1.
		if (getArguments().get("s_showType").equals("search")) {
			if (TextUtils.isEmpty(getArguments().getString("s_clicksearch"))) {
				this.popViewFragmentAnimated(true);
			} else {
				replaceFragment(new SearchFragNew().setArgument("i_position", 1), false);
			}
		} else {
			replaceFragment(new SearchFragNew().setArgument("i_position", 1), false);
		}
	}

	/**
	 * An empty search box only shows a toast; otherwise the list restarts at page 1 with the new
	 * keyword, which is first posted to SearchFragNew together with SearchFragNew.maxHistory.
	 */
	private void applySystemBar() {
		if (BZUtils.isEmptyValues(toolBar.getSearchText())) {
			BZToast.showString("请输入要搜索的内容");
		} else {
			page = 1;
			this.isRefresh = true;
			this.searchKeyword = toolBar.getSearchText();
			EventBus.getDefault().post(BZEventMessage.create(SearchFragNew.class.getSimpleName(), SearchFragNew.maxHistory, this.searchKeyword));
			onFailure();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//切换不同的列表视图模式
		item.setVisible(false);
		switch (item.getItemId()) {
			case android.R.id.home:
				return super.onOptionsItemSelected(item);
		}
		// Each call flips between the two modes; initEvent resets the mode to list and then calls
		// this once, so the screen starts in grid mode.
		layoutMode = layoutMode == gridLayoutMode ? listLayoutMode : gridLayoutMode;
		if (layoutMode == gridLayoutMode) {
			// The grid has a single span, so header, footer and item cells all take the one
			// full-width column.
			GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
			final BZRecycleAdapter adapter = (BZRecycleAdapter) recyclerView.getAdapter();
			final int span = manager.getSpanCount();
			manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
			{
				@Override
				public int getSpanSize(int i)
				{
					return adapter.isHeaderOfFooter(i) ? span : 1;
				}
			});
			recyclerView.setLayoutManager(manager);
			item.setIcon(R.drawable.ic_action_grid);
		} else {
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			item.setIcon(R.drawable.ic_action_list);
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The refresh is started again on every resume, not only the first time.
		UltimateMaterialRecyclerView recyclerView = findViewById(R.id.ultimate_recycler_view);
		recyclerView.startRefresh();
	}

	@Override
	protected void initEvent(Bundle savedInstanceState) {
		// Set before the toggle call at the end of this method, which relies on starting from list
		// mode.
		layoutMode = listLayoutMode;
		super.initEvent(savedInstanceState);
		// Sort bar: entry 0 always sorts by reviews_desc, entry 1 switches between sales_asc and
		// sales_desc and carries an arrow icon.
		GridView gridView = findViewById(R.id.gv);
		gridView.setNumColumns(2);
		List<Map<String, Object>> list = new ArrayList<>();
		Map map = new HashMap();
		map.put("text", "综合排序");
		map.put("sort_type", "reviews_desc");
		list.add(map);
		map = new HashMap();
		map.put("text", "销量优先");
		map.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
		map.put("sort_top", "sales_asc");
		map.put("sort_below", "sales_desc");
		list.add(map);
		gridView.setAdapter(new GoodsHeaderAdapter(getContext(), list));
		gridView.setOnItemClickListener(this);
		recyclerView = findViewById(R.id.ultimate_recycler_view);

		setText(R.id.tv_empty, "抱歉!没有找到相关店铺");
		((ImageView) findViewById(R.id.iv_empty)).setImageResource(R.drawable.ic_empty_goods);
		recyclerView.setRecylerViewBackgroundColor(getColor(R.color.color_f7f7f7));
		recyclerView.applyDefaultConfig();
		recyclerView.addItemDecoration(new UltimateItemDecoration(
				getContext(),
				1, 12, ColorUtil.getColor(R.color.color_f7f7f7)));
		recyclerView.setAdapter(new ShopListAdapter(getContext()));
		recyclerView.setOnRefreshListener(this);
		recyclerView.setOnLoadMoreListener(this);
		recyclerView.onRefresh2();
		// Flips the mode just reset to list over to grid, using the first menu item as the toggle.
		onOptionsItemSelected(getFlexibleBar().getMenu().getItem(0));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Adds the layout toggle item; onOptionsItemSelected treats any item other than home as
		// this toggle.
		menu.add(0, 1, 0, "").setIcon(R.drawable.ic_image_empty).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Entries are the same maps built in initEvent, so keys written here persist across
		// clicks.
		Map<String, Object> map = (Map) parent.getItemAtPosition(position);
		SingleChooseAdapter adapter = (SingleChooseAdapter) parent.getAdapter();
		// The sales entry reloads on every click, even when already chosen, because each click
		// reverses its direction.
		if (position == 1) {
			// The first click finds no is_sort_top key and yields true, giving sales_asc with the
			// ic_sort_desc icon; the next click yields false, giving sales_desc with ic_sort_asc.
			boolean b = map.containsKey("is_sort_top") ? !(Boolean) map.get("is_sort_top") : true;
			map.put("is_sort_top", b);
			sortType = String.valueOf(b ? map.get("sort_top") : map.get("sort_below"));
			map.put("sort_type", sortType);
			map.put("sort_icon", b ? getDrawable(R.drawable.ic_sort_desc) : getDrawable(R.drawable.ic_sort_asc));
			adapter.chooseItem(position);
			UltimateMaterialRecyclerView recyclerView = findViewById(R.id.ultimate_recycler_view);
			recyclerView.startRefresh();
		} else if (adapter.getCurrentChooseItemPosition() != position) {
			Map<String, Object> m = (Map) adapter.getItem(1);
			m.put("is_sort_top", false);
			m.put("sort_icon", getDrawable(R.drawable.ic_sort_normal));
			sortType = (String) map.get("sort_type");
			adapter.chooseItem(position);
			UltimateMaterialRecyclerView recyclerView = findViewById(R.id.ultimate_recycler_view);
			recyclerView.startRefresh();
		}
	}

	/**
	 * Every request shows the progress indicator.
	 */
	@Override
	public boolean isShowProgress(int requestCode) {
		return true;
	}

	/**
	 * Taps on a shop row itself do nothing; navigation is wired per row in bindShopItem.
	 */
	@Override
	public void onItemClick2(Object json, View v, int position, long viewType, int subItemPosition) {
	}

	/**
	 * Refresh path: page 1 with isRefresh set, so onConnComplete passes true to insertAll and then
	 * sets page to 2.
	 */
	@Override
	public void onRefresh2() {
		page = 1;
		this.isRefresh = true;
		onFailure();
	}

	/**
	 * Load-more keeps page as onConnComplete left it, so it requests the next page not yet loaded.
	 */
	@Override
	public void loadMore(int itemsCount, int maxLastVisiblePosition) {
		this.isRefresh = false;
		onFailure();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action is consumed; other actions fall through to default
		// handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			applySystemBar();
			return true;
		}
		return false;
	}

	@Override
	protected PopupWindow onCreatePopup(int p, Bundle l, Object json) {
		return new GoodsSpecificationPopup(getContext(), null);
	}

	/**
	 * The json given for the popup becomes its argument map before it is shown over the root view.
	 */
	@Override
	protected void onPreparePopup(int popWindowResouceId, PopupWindow popWindow, Bundle l, Object json) {
		((GoodsSpecificationPopup) popWindow).setArgument((Map) json);
		((GoodsSpecificationPopup) popWindow).show(getRootView());
	}

	private class GoodsHeaderAdapter extends SingleChooseAdapter {

		/**
		 * Holds the sort entries built in initEvent as its data.
		 */
		GoodsHeaderAdapter(Context context, List<Map<String, Object>> list) {
			super(context);
			addAllData(list);
		}

		/**
		 * Each sort cell is 86 px high and fills the grid column width.
		 */
		protected void createHeaderHolder(Map<String, Object> itemData, Holder holder) {
			((LinearLayout) holder.getItemView()).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 86));
			holder.setTextSize2(R.id.ttv_title, 26);
			AutoUtils.auto(holder.findView(R.id.ttv_title));
			AutoUtils.auto(holder.findView(R.id.iv_icon));
		}

		@Override
		protected void onCreateViewHolder(Object o, Holder holder) {
			createHeaderHolder((Map<String, Object>) o, holder);
		}

		@Override
		protected void onBindViewHolder(Object o, Holder holder, int viewType, boolean isChooseItem)
		{
			bindHeaderHolder((Map<String, Object>) o, holder, viewType, isChooseItem);
		}

		protected void bindHeaderHolder(Map<String, Object> dic, Holder holder, int viewType, boolean isChooseItem) {
			holder.setText2(R.id.ttv_title, dic.get("text"));
			// Entry 0 has no sort_icon, so its arrow view is hidden.
			if (dic.get("sort_icon") != null) {
				holder.setVisibility(R.id.iv_icon, View.VISIBLE);
				holder.setBackground(R.id.iv_icon, (Drawable) dic.get("sort_icon"));
			} else {
				holder.setVisibility(R.id.iv_icon, View.GONE);
			}

			// The chosen entry gets color_FF8809 text; the others use color_333333.
			if (isChooseItem) {
				holder.setTextColor2(R.id.ttv_title, getColor(R.color.color_FF8809));
			} else {
				holder.setTextColor2(R.id.ttv_title, getColor(R.color.color_333333));
			}
		}

		@Override
		protected int getItemViewResource(int i) {
			return R.layout.lay_head_text_img_item;
		}
	}

	private class ShopListAdapter extends BZRecycleAdapter
	{
		@Override
		protected void onBindViewHolder(Object jsonObject, BZRecycleHolder holder, int position)
		{
			bindShopItem((Map<String, Object>) jsonObject, holder, position);
		}

		ShopListAdapter(Context context) {
			super(context);
		}

		@Override
		protected int getItemViewResource(int i) {
			return R.layout.lay_search_shop_list_item;
		}

		/**
		 * Returns layoutMode for every row, so all rows share one view type that changes with the
		 * toggle.
		 */
		@Override
		protected int getViewType(int i) {
			return layoutMode;
		}

		/**
		 * The viewType parameter receives the adapter position from onBindViewHolder and is not
		 * read here.
		 */
		protected void bindShopItem(final Map<String, Object> dic, BZRecycleHolder holder, int viewType) {
			holder.loadImage(dic.get("avatar"), R.id.iv_brand_logo, BZImageLoader.LoadType.HTTP);
			holder.setText2(R.id.tv_shop_name, dic.get("shop_name"));
			holder.setText2(R.id.tv_follow_count, String.format("%s", dic.get("attention_count")));
			holder.setText2(R.id.tv_onsale_count, String.format("%s", dic.get("goods_count")));
			float fNewNum = BZValue.asFloat(dic.get("new_goods"));
			// The new-goods strip shows only when new_goods converts to a number above zero.
			holder.setVisibility(R.id.rl_bottom, fNewNum > 0 ? View.VISIBLE : View.GONE);
			holder.setText2(R.id.tv_newgoods_num, dic.get("new_goods"));
			RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.recycler_goods_list);
			// A fresh three-column grid and adapter are created on every bind, so a recycled row
			// never keeps another shop's goods.
			recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
			recyclerView.setAdapter(new ShopGoodsListAdapter(getContext()));
			ShopGoodsListAdapter adapter = (ShopGoodsListAdapter) recyclerView.getAdapter();
			adapter.insertAll((List<Map<String, Object>>) dic.get("goodslist"));
			holder.findView(R.id.tv_qu_gg).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					ShopIndexFrag shopIndexFrag = new ShopIndexFrag().setArgument("s_shop_id", dic.get("shop_id"));
					ShopListFrag.this.replaceFragment(shopIndexFrag, true);
				}
			});

			// Because ShopGoodsListAdapter caps the count at three, position 2 is the last tile,
			// the one bindGoodsItem marks with all_top_bg, and it opens the shop instead of a
			// product.
			adapter.setOnItemClickListener(new OnItemClickListener<Map<String, Object>>()
			{
				@Override
				public void onItemClick2(Map<String, Object> jsonObject, View v, int position, long viewType, int subItemPosition)
				{
					if (position == 2) {
						ShopIndexFrag shopIndexFrag = new ShopIndexFrag().setArgument("s_shop_id", dic.get("shop_id"));
						ShopListFrag.this.replaceFragment(shopIndexFrag, true);
					} else {
						// Other tiles open the goods detail screen inside ShoppingAct with the
						// tapped goods_id.
						startActivity(ShoppingAct.class,
								new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"},
								new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, jsonObject.get("goods_id")}, false);
					}
				}
			});

		}
	}

	private class ShopGoodsListAdapter extends BZRecycleAdapter {

		ShopGoodsListAdapter(Context context) {
			super(context);
		}

		@Override
		protected void onBindViewHolder(Object o, final BZRecycleHolder holder, final int position)
		{
			// The adapter position is passed as bindGoodsItem's viewType argument.
			bindGoodsItem((Map<String, Object>) o, holder, position);
		};

		protected void bindGoodsItem(Map<String, Object> dic, BZRecycleHolder holder, int viewType) {
			BZImageLoader.getInstance().loadImage(dic.get("image"), (ImageView) holder.findView(R.id.iv_img), BZImageLoader.LoadType.HTTP);
			holder.setText2(R.id.tv_name, dic.get("goods_name"));
			// Badges show only when iconv is present; second_kill, is_hot and is_new each show
			// their icon only when equal to 1.
			if (!BZUtils.isEmptyValues(dic.get("iconv"))) {
				Map<String, Object> map = (Map<String, Object>) dic.get("iconv");
				holder.setVisibility(R.id.icon_top_all, View.VISIBLE);
				if (BZValue.asInt(map.get("second_kill")) == 1) {
					holder.setVisibility(R.id.iv_skill, View.VISIBLE);
				} else {
					holder.setVisibility(R.id.iv_skill, View.GONE);
				}
				if (BZValue.asInt(map.get("is_hot")) == 1) {
					holder.setVisibility(R.id.iv_hot, View.VISIBLE);
				} else {
					holder.setVisibility(R.id.iv_hot, View.GONE);
				}
				if (BZValue.asInt(map.get("is_new")) == 1) {
					holder.setVisibility(R.id.iv_new, View.VISIBLE);
				} else {
					holder.setVisibility(R.id.iv_new, View.GONE);
				}
			} else {
				holder.setVisibility(R.id.icon_top_all, View.GONE);
			}

			((TextView) holder.findView(R.id.tv_name)).setLineSpacing(0, 1.2F);
			// A present sku_name is shown with a leading slash, so 500g becomes /500g; otherwise
			// the field is set to an empty string.
			String str = "";
			if (!BZUtils.isEmptyValues(dic.get("sku_name"))) {
				str = "/" + dic.get("sku_name");
			}
			((TextView) holder.findView(R.id.tv_price)).setText("¥" + BZValue.asString(dic.get("price")));
			setText(holder.findView(R.id.tv_skuname), str);
			// viewType here is the position, so only the third tile shows the all_top_bg overlay.
			if (viewType == 2) {
				holder.findView(R.id.all_top_bg).setVisibility(View.VISIBLE);
			} else {
				holder.findView(R.id.all_top_bg).setVisibility(View.GONE);
			}
		}
		/**
		 * Shows at most three goods per shop: five items give 3, two items give 2.
		 */
		@Override
		public int getItemCount() {
			if (super.getItemCount() > 2) {
				return 3;
			}
			return super.getItemCount();
		}

		@Override
		protected int getItemViewResource(int i) {
			return R.layout.search_shop_list_goods_item;
		}

		@Override
		protected int getViewType(int i) {
			return layoutMode;
		}
	}

}
