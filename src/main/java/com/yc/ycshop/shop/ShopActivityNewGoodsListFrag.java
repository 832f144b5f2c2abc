/*
 * Shows a paged list of activity goods from the "goods/activity/list" endpoint, with a four-tab
 * sort header in a GridView and a menu item that switches the RecyclerView between a two-column
 * grid and a one-column list. Refresh and load-more both send their request through
 * applySystemBar, which reads the shared page and sortType fields. onConnComplete passes each
 * non-empty page and the refreshing flag to the adapter, then advances page. A row's quick-add
 * button posts a cart request with code 4, and products that need a spec choice open a
 * GoodsSpecificationPopup instead.
 */
package com.yc.ycshop.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.quavitec.bzframeworkcomponent.textview.TypefaceTextView;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.GoodsHolder;
import com.yc.ycshop.common.UtilsPrice;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.SearchFragNew;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.weight.GoodsSpecificationPopup;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShopActivityNewGoodsListFrag 
extends BZNetFrag 
implements View.OnClickListener, AdapterView.OnItemClickListener, 
UltimateRecyclerView.OnLoadMoreListener, OnRefreshListener, BZRecycleAdapter.OnItemClickListener {


	private UltimateMaterialRecyclerView recyclerView;
	/**
	 * View-type codes returned by GoodsListAdapter.getViewType to pick the row layout; viewType
	 * holds the one used for every row at once.
	 */
	private final int gridViewType = 10;
	private final int listViewType = 11;
	private int viewType = listViewType;	

	@Override
	protected int setContentView() {		
		return R.layout.lay_goods_list;
	}
	
	/**
	 * Request code 4 is the cart add from a row's quick-add button. Every other code is treated as
	 * a page of the goods list.
	 */
	@Override
	public void onConnComplete(String result, int requestCode, Object... params) {		
		switch (requestCode) {		
		case 4:
			toast("加入购物篮成功");		
			EventBus.getDefault()
			.post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
			break;		
		default:			
			recyclerView.setBackgroundColor(Color.WHITE);
			recyclerView.finishRefresh();
			BZRecycleAdapter recycleAdapter = (BZRecycleAdapter) recyclerView.getAdapter();
			List dataList = (List) BZJson
					.toMap(result).get("data");
			// An empty or missing "data" list goes to onConnError, which for code 0 only ends the
			// spinner, so page does not move past the last page.
			if (BZUtils.isEmptyCollection((Object) dataList)) {
				onConnError(result, requestCode, params);
			} else {
				// page is advanced only after a non-empty page, e.g. a refresh requests page 1,
				// success sets page to 2, and the next loadMore requests page 2.
				recycleAdapter.insertAll(dataList, refreshing);
				page++;
			}
			break;
		}
	}
	
	/**
	 * @return whether the list loads further pages when scrolled to the end
	 */
	protected boolean onFailure() {
		return true;
	}
	
	@Override
	public void onConnError(String result, int requestCode, Object... params) {
		// Code 0 is the list request. Load-more is only finished when loading more; a failed
		// refresh finishes the refresh instead.
		if (requestCode == 0) {
			if (!refreshing) {
			recyclerView.finishLoadMore((String) null);
			} else {
			recyclerView.finishRefresh();
			}
		}else{
		    
			// Other codes, such as the cart add (4), use the base fragment's error handling.
			super.onConnError(result, requestCode, params);
		}
	}
	
	@Override
	public void onResume() {
		// Starts a refresh each time the fragment resumes, so the list is reloaded with the
		// current sort.
		super.onResume();
		((UltimateMaterialRecyclerView) findViewById(
				R.id.ultimate_recycler_view))
		.startRefresh();
	}
	
	@Override
	protected void initEvent(Bundle savedInstanceState) {		
		// Reset to list because the onOptionsItemSelected call at the end of this method toggles
		// the mode, so the screen opens in grid mode when that item is not home.
		viewType = listViewType;
		super.initEvent(savedInstanceState);		
		GridView gv = (GridView) findViewById(R.id.gv);
		// Each header tab is a map. The plain tabs carry a fixed sort_type, and the sales and
		// price tabs carry sort_top/sort_below codes plus an arrow icon that onItemClick flips.
		// Keep this order, because onItemClick treats positions 2 and 3 as the toggling tabs and
		// resets the map at index 3.
		final List<Map<String, String>> dataList = new ArrayList<>();
		Map<String, String> map = new HashMap<>();
		map.put("text", "综合");
		// The list starts with the default sort code, which is also stored in sortType.
		map.put("sort_type", sortType = getDefaultSortType());
		dataList.add(map);
		map = new HashMap<>();
		map.put("text", "新品");
		map.put("sort_type", getNewSortType());
		dataList.add(map);
		map = new HashMap<>();
		map.put("text", "销量");
		map.put("sort_icon", getString(R.string.text_ic_sorting_below));
		map.put("sort_top", getSalesUpSortType());
		map.put("sort_below", getSalesDownSortType());
		dataList.add(map);
		map = new HashMap<>();
		map.put("text", "价格");
		map.put("sort_icon", getString(R.string.text_ic_sorting_top));
		map.put("sort_top", getPriceUpSortType());
		map.put("sort_below", getPriceDownSortType());
		dataList.add(map);
		gv.setAdapter(new GoodsHeaderAdapter(getContext(), dataList));
		gv.setOnItemClickListener(this);
				
		recyclerView = (UltimateMaterialRecyclerView) findViewById(R.id.ultimate_recycler_view);
		setText(R.id.tv_empty, "抱歉!没有找到相关产品");
		ImageView iv = (ImageView) findViewById(R.id.iv_empty);
		iv.setImageResource(R.drawable.ic_empty_goods);
		recyclerView.setRecylerViewBackgroundColor(
				getColor(R.color.color_fafafa));
		recyclerView.initDefaultStyle();
		recyclerView.setAdapter(new GoodsListAdapter(getContext()));
		recyclerView.setOnItemClickListener(this);
		recyclerView.setOnRefreshListener(this);
		// A subclass that returns false from onFailure gets pull-to-refresh only, with no loadMore
		// calls.
		if (onFailure()) recyclerView.setOnLoadMoreListener(this);

		onOptionsItemSelected(getFlexibleBar()
				.getMenu().getItem(0));
	}
	
	/**
	 * Sort code sent as goods_state in every list request; the header tabs set it.
	 */
	protected String sortType;
	
	/**
	 * Single-choice adapter for the sort tabs. Sizes are set once when a view is created, and
	 * colors are set again on every bind from the selection state.
	 */
	private class GoodsHeaderAdapter 
	extends SingleChooseAdapter {

		GoodsHeaderAdapter(
				Context context, 
				List<Map<String, String>> dataList) {
			super(context);
			addAllData(dataList);
		}

		@Override
		protected int getItemViewResource(
				int position) {
			return R.layout.lay_two_text_item;
		}

		@Override
		protected void onCreateViewHolder(
				Object item, 
				Holder itemViewHolder) {
			initHeaderItemView((Map) item, itemViewHolder);
		}

		@Override
		protected void onBindViewHolder(
				Object item, 
				Holder itemViewHolder, 
				int position, 
				boolean isSelectedItem) {
			bindHeaderItem((Map) item, itemViewHolder, position,
					isSelectedItem);
		}
		
		protected void initHeaderItemView(
				Map<String, String> item, 
				Holder itemViewHolder) {
			LinearLayout lay = (LinearLayout) itemViewHolder.getItemView();
			// Full width (-1 is MATCH_PARENT) and a fixed height of 86 px.
			lay.setLayoutParams(new AbsListView.LayoutParams(
					-1, 86));
			lay.setOrientation(LinearLayout.HORIZONTAL);
			itemViewHolder.setTextSize(android.R.id.text1, 26.0F);
			itemViewHolder.setTextSize(android.R.id.text2, 15.0F);
			itemViewHolder.setPadding(android.R.id.text2, 10, 0, 0, 0);
			// AutoUtils rescales these text views for the device screen, after the fixed sizes
			// above are set.
			AutoUtils
			.auto(
					itemViewHolder.findView(
							android.R.id.text1));
			AutoUtils
			.auto(
					itemViewHolder.findView(
							android.R.id.text2));
		}
		
		protected void bindHeaderItem(
				Map<String, String> item, 
				Holder itemViewHolder, 
				int position, 
				boolean isSelectedItem) {
			itemViewHolder.setText(android.R.id.text1,
					item.get("text"));
			itemViewHolder.setText(android.R.id.text2,
					item.get("sort_icon"));			
			// The selected tab uses the theme color for both label and arrow; the others use dark
			// grey.
			if (isSelectedItem) {
				itemViewHolder.setTextColor(android.R.id.text1, 
					getColor(R.color.color_theme));
				itemViewHolder.setTextColor(android.R.id.text2, 
					getColor(R.color.color_theme));
			}else{
				itemViewHolder.setTextColor(android.R.id.text1, 
					getColor(R.color.color_333333));
				itemViewHolder.setTextColor(android.R.id.text2, 
					getColor(R.color.color_333333));
			}
		}
	};
	
	/**
	 * Page number for the next list request. onRefresh2 resets it to 1 and each non-empty response
	 * increments it.
	 */
	protected int page = 0;
	/**
	 * True while the pending list request is a refresh and false for a load-more; onConnComplete
	 * and onConnError read it.
	 */
	private Boolean refreshing = false;
	@Override
	public void onItemClick(
			AdapterView<?> adpterVipw, 
			View itemView, 
			int position, 
			long id) {
		Map<String, Object> item = (Map)
				adpterVipw.getItemAtPosition(position);
		SingleChooseAdapter adapter = (SingleChooseAdapter)
				adpterVipw.getAdapter();
		// Sales (2) and price (3) flip direction on every tap, even when already selected. A map
		// without is_sort_top, or with it false, becomes ascending. For example, the first price
		// tap sets sort_type "6" with the up arrow, and the next tap sets "5" with the down arrow.
		if (position == 2 || position == 3) {
			boolean isTop;
			if (item.containsKey("is_sort_top") &&
					(Boolean) item.get("is_sort_top")) {
				isTop = false;
			}else{
				isTop = true;
			}
			item.put("is_sort_top", isTop);			
			item.put("sort_type", 
					String.valueOf(isTop?item.get("sort_top"):item.get("sort_below")));
			item.put("sort_icon", 
					isTop ? getString(R.string.text_ic_sorting_top) :
						getString(R.string.text_ic_sorting_below));
			((SingleChooseAdapter)adpterVipw.getAdapter()).chooseItem(position);
			sortType = (String) item.get("sort_type");
		}else if (adapter.getCurrentChooseItemPosition() != position) {
			Map<String, Object> icon = 
					(Map<String, Object>) adapter.getItem(3);
			icon.put("is_sort_top", false);
			icon.put("sort_icon", 
					getString(R.string.text_ic_sorting_top));	
			sortType = (String) item.get("sort_type");
			adapter.chooseItem(position);
		}else {
			// Tapping the already selected plain tab returns early and skips the reload.
			return;
		}		
		((UltimateMaterialRecyclerView)findViewById(R.id.ultimate_recycler_view)).startRefresh();
	}
	
	/**
	 * Every row uses the fragment's current viewType, so after a toggle all rows bind with the
	 * grid or list layout.
	 */
	private class GoodsListAdapter
	extends BZRecycleAdapter {
		
		GoodsListAdapter(Context context) {
			super(context);
		}

		@Override
		protected int getItemViewResource(int viewType) {
			return viewType == gridViewType ?
					R.layout.lay_goods_list_grid_content_item :
					R.layout.lay_goods_list_list_content_item;
		}
		
		@Override
		protected int getViewType(int position) {
			return viewType;
		}
		
		/**
		 * Binds the common goods fields through GoodsHolder, then sets price, image, texts, the
		 * shop link and the add-to-cart controls.
		 */
		protected void bindGoodsItem(
				final Map<String, Object> item, 
				final BZRecycleHolder itemViewHolder,
				int position) {			
			GoodsHolder.bindItem(getContext(), 
					item, 
					itemViewHolder, position);
			UtilsPrice
			.setPriceText(getContext(), 
					(TextView)
					itemViewHolder.findView(R.id.tv_price), 
					String.format("¥%s", item.get("real_price")));
			// Rows with an "image" field use it; otherwise the medium cover under pic_res is
			// loaded.
			if (item.containsKey("image")) {
				itemViewHolder.loadImage(
					item.get("image"), 
					R.id.iv_img, BZImageLoader.LoadType.HTTP);
			}else {	
				itemViewHolder.loadImage(
					((Map)item.get("pic_res")).get("pic_cover_mid"), 
					R.id.iv_img, BZImageLoader.LoadType.HTTP);
			}
			itemViewHolder.setText2(R.id.tv_describe, item.get("goods_description"));	
			itemViewHolder.setText2(R.id.shop_name, item.get("shop_name"));
			
			// Tapping the shop block opens ShopIndexFrag inside ShoppingAct for this row's
			// shop_id.
			itemViewHolder
			.findView(R.id.shopinfo).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					startActivity(ShoppingAct.class, 
							new String[] { "what_ultimate_key", "ultimate_jump_class", "s_shop_id" }, 
							new Object[] { "key_ultimate_frag_jump", ShopIndexFrag.class, item.get("shop_id") }, 
							false);
				}
				
			});
			
			// There are two product shapes. ERP-synced items (is_sync_erp "1") carry sku as a
			// list, and other items carry sku as a map whose item.noattr entry marks a product
			// without attributes. A single SKU or a noattr product gets quick add with its sku_id
			// and num 1, and anything else shows the specification button.
			if (BZValue.stringValue(item.get("is_sync_erp"))
					.equals("1")) {
				if (BZValue.intValue(Integer.valueOf(((List)item.get("sku"))
						.size())) == 1) {
					final int skuId = BZValue
							.intValue(
									((Map)((List)item
											.get("sku"))
											.get(0)).get("sku_id"));
					itemViewHolder
					.setClickListener(
							R.id.iv_quick_add, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Request code 4 routes the reply to the cart branch of
							// onConnComplete, and the holder travels as the request parameter.
							openUrl(API.buildShopUrl("cart/add"), 
									new BBCRequestParams(
											new String[] { 
													"sku_id", "num" 
											}, 
											new String[] { 
													BZValue.stringValue(skuId), "1", getUserToken() 
											}), 4, itemViewHolder);
							
							MonitorFactory.reportGoodsShopBehavior(item.get("shop_id")+"", item.get("goods_id")+"");
						}
					});
					// Both stock branches give the same result: quick add is shown, and the spec
					// button and num_null are hidden.
					if (BZValue.intValue(item.get("stock"))
							<= 0) {
						itemViewHolder.setVisibility(R.id.iv_quick_add, View.VISIBLE);
						itemViewHolder.setVisibility(R.id.iv_quick_specification, View.GONE);
						itemViewHolder.setVisibility(R.id.num_null, View.GONE);
					}else{
						itemViewHolder.setVisibility(R.id.iv_quick_add, View.VISIBLE);
						itemViewHolder.setVisibility(R.id.iv_quick_specification, View.GONE);
						itemViewHolder.setVisibility(R.id.num_null, View.GONE);
					}
				}else{
					// Every branch sets both buttons' visibility, so a recycled holder never keeps
					// the previous row's button.
					itemViewHolder.setVisibility(R.id.iv_quick_specification, View.VISIBLE);
					itemViewHolder.setVisibility(R.id.iv_quick_add, View.GONE);
					itemViewHolder.setClickListener(
							R.id.iv_quick_specification, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									showPopupWindow(1,null,item);  
								}
							});
				}
			}else{
				if (((Map)((Map)item.get("sku")).get("item"))
						.get("noattr")!=null) {
					
					final int skuId = BZValue
							.intValue(
									((Map<?,?>)((Map<?,?>)((Map<?,?>)item
											.get("sku")).get("item"))
											.get("noattr")).get("sku_id"));
					itemViewHolder.setClickListener(R.id.iv_quick_add, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							openUrl(API.buildShopUrl("cart/add"), 
									new BBCRequestParams(
											new String[] { 
													"sku_id", "num" 
											}, 
											new String[] { 
													BZValue.stringValue(skuId), "1", getUserToken() 
											}), 4, itemViewHolder);
							
							MonitorFactory.reportGoodsShopBehavior(item.get("shop_id")+"", item.get("goods_id")+"");
						}
					});
					if (BZValue.intValue(item.get("stock"))
							<= 0) {
						itemViewHolder.setVisibility(R.id.iv_quick_add, View.VISIBLE);
						itemViewHolder.setVisibility(R.id.iv_quick_specification, View.GONE);
						itemViewHolder.setVisibility(R.id.num_null, View.GONE);
					}else{
						itemViewHolder.setVisibility(R.id.iv_quick_add, View.VISIBLE);
						itemViewHolder.setVisibility(R.id.iv_quick_specification, View.GONE);
						itemViewHolder.setVisibility(R.id.num_null, View.GONE);
						
					}
				}else{
					itemViewHolder.setVisibility(R.id.iv_quick_specification, View.VISIBLE);
					itemViewHolder.setVisibility(R.id.iv_quick_add, View.GONE);
					itemViewHolder.setClickListener(
							R.id.iv_quick_specification, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									showPopupWindow(1,null,item);  

								}
							});
			    }
			}
			// The spec listener is set for every row; it only has an effect where the branch above
			// made the button visible.
			itemViewHolder.setClickListener(R.id.iv_quick_specification, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showPopupWindow(1,null,item);  
				}
			});
		}

		@Override
		protected void onBindViewHolder(
				Object item, 
				BZRecycleHolder itemViewHolder,
				int position) {
			bindGoodsItem((Map)item, itemViewHolder, position);
		}
	}

	/**
	 * Tapping a goods row opens GoodsFrag for its goods_id.
	 */
	@Override
	public void onItemClick2(
			Object item, 
			View itemView, 
			int position, 
			long id, int itemViewType) {
		replaceFragment(new GoodsFrag()
		.setArgument(new String[] { "s_goods_id" }, new Object[] { ((Map)item)
				.get("goods_id") }), true);
	}
	
	@Override
	public boolean onOptionsItemSelected(
			MenuItem item) {
		boolean isHandled;	
		// Any menu item other than home toggles between grid and list and is reported as handled.
		if (item.getItemId() != android.R.id.home) {
			viewType = viewType == gridViewType ?
					listViewType : gridViewType;
			if (viewType == gridViewType) {			
				GridLayoutManager glm = new GridLayoutManager(
						getContext(), 2);				
				final BZRecycleAdapter adapter = 
						(BZRecycleAdapter) recyclerView.getAdapter();
				final int spanCount = glm.getSpanCount();
				// Header and footer rows span both columns so they stay full width, and each goods
				// row takes one column.
				glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					
					@Override
					public int getSpanSize(int position) {
						return adapter.isHeaderOfFooter(position) ? spanCount : 1;
					}
				});
				recyclerView.setLayoutManager(glm);
				item.setIcon(R.drawable.ic_action_grid);
			}else{
				recyclerView.setLayoutManager(
						new LinearLayoutManager(getContext()));
				item.setIcon(R.drawable.ic_action_list);
			}
			isHandled = true;
		}else {
			isHandled = super.onOptionsItemSelected(item);
		}
		return isHandled;
	}

	@Override
	public void onCreateOptionsMenu(
			Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Adds item id 1 with a placeholder icon; onOptionsItemSelected replaces it with the grid
		// or list icon.
		MenuItem item = menu.add(0, 1, 0, "");
		item.setIcon(R.drawable.ic_image_empty).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
	}


	@Override
	public void onRefresh2() {
		// Set before the request so the reply is handled as page 1 of a refresh.
		page = 1; 
		refreshing = true; 
		applySystemBar();
	}
	
	
	@Override
	public void loadMore(int pageIndex, int totalItemsCount) {
		refreshing = false;
		applySystemBar();
	}
	
	
	protected void applySystemBar() {
		// Requests 10 items of the goods_type from popChildFragment at the current page, sending
		// sortType as goods_state, with request code 0.
		openUrl(API.buildShopUrl("goods/activity/list"), 
                0, 
                new BBCRequestParams(
                	new String[] { 
                		"pre_page", "goods_type", "page", "goods_state"
                	}, new String[] { 
                		"10", popChildFragment(), String.valueOf(page), 
                		sortType
                	}));			
	}
	
	/**
	 * goods_type sent with each list request; subclasses override it to list other activity goods.
	 */
	protected String popChildFragment() {
		return "3";
	}
	
	
	private String getDefaultSortType() {
		return "1";
	}

	private String getNewSortType() {
		return "2";
	}

	/**
	 * Sales codes are 3 for descending and 4 for ascending; price codes are 6 for ascending and 5
	 * for descending.
	 */
	private String getSalesDownSortType() {
		return "3";
	}

	private String getSalesUpSortType() {
		return "4";
	}

	private String getPriceUpSortType() {
		return "6";
	}

	private String getPriceDownSortType() {
		return "5";
	}	
	
	@Override
	protected PopupWindow onCreatePopup(int type, Bundle arg, Object object) {
		GoodsSpecificationPopup popup = new GoodsSpecificationPopup(getContext(),
				null);
		return popup;
	}

	/**
	 * Receives the row map passed to showPopupWindow, hands it to the spec popup and shows the
	 * popup over the root view.
	 */
	@Override
	protected void onPreparePopup(int type, PopupWindow popup, Bundle arg,
			Object object) {
		((GoodsSpecificationPopup) popup).setArgument((Map<String, Object>)object);
		((GoodsSpecificationPopup) popup).show(getRootView());
	}

	/**
	 * Builds a rounded search bar as the toolbar title; its sizes are in pixels.
	 */
	@Override
	protected void initView() {
		RelativeLayout rel = new RelativeLayout(getContext());
		rel.setLayoutParams(new ViewGroup.LayoutParams(450
				, 60));
		rel.setPadding(32, 0, 0,0);
		UltimateViewHelper.setBackground(rel, getColor(R.color.color_eeeeee)
				, 60.0F);
		TypefaceTextView tv = new TypefaceTextView(getContext());
		tv.setText("搜索商品");
		tv.setTextColor(getColor(
				R.color.color_333333));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
		tv.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rel.addView(tv,params);
		AutoUtils
		.auto(
				tv);
		ImageView img = new ImageView(getContext());
		img.setImageResource(R.drawable.ic_search);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		rel.addView(img,params2);
		setCustomFlexTitle(rel);
		// Tapping the search text reaches onClick, which opens SearchFragNew.
		setOnClick(this, tv);
	}

	@Override
	public void onClick(View v) {
		replaceFragment(new SearchFragNew(), false);
	}

	@Override
	public boolean isShowProgress(int wichConnect) {
		// Shows the progress indicator for every request.
		return true;
	}
    
}
