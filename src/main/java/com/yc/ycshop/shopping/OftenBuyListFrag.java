/*
 * Shows the user's often-bought goods, grouped by category in a sticky-header list with a
 * horizontal strip of category names above it. One list request fills both views. The default
 * branch of onConnComplete flattens each category's goods into one list and tags every item with
 * its category's position, and the strip gets one entry per category in the same order. A strip
 * tap or a category-popup choice therefore scrolls the list by matching that position against the
 * items' header_id. Add-to-cart requests use code 2, and the delete confirmation uses code 1,
 * which reloads the list.
 */
package com.yc.ycshop.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.listview.adapter.StickyHeaderListAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleSingleChooseAdapter;
import com.quavitec.bzframeworkfoundation.BZAppManager;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZStickyHeaderListFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCLoadMoreRequestParams;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.Tools;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.weight.GoodsCategoryPopup;
import com.yc.ycshop.weight.GoodsSpecificationPopup;
import com.yc.ycshop.weight.ToolBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * List rows and strip entries are raw maps parsed from the JSON response, so keys such as
 * goods_id, sku and header_id are read by name throughout.
 */
public class OftenBuyListFrag extends BZStickyHeaderListFrag<StickyHeaderListAdapter<Map<String, Object>>, Map<String, Object>>
		implements View.OnClickListener, OnRefreshListener {

	private TopClassAdapter topClassAdapter;
	private RecyclerView topClassRecycler;
	private View emptyView;
	/**
	 * Last category position picked from the strip or the category popup, handed to the popup so
	 * it opens with that entry marked.
	 */
	private int selectedPosition;

	/**
	 * One parameter object reused by every list load, from openUrl, refresh and the reload after a
	 * delete.
	 */
	private BBCLoadMoreRequestParams requestParams = new BBCLoadMoreRequestParams();

	@Override
	protected boolean canSetSystemBar() {
		return false;
	}

	@Override
	public void openUrl() {
		// Request code 0 matches no explicit case, so the response is parsed in the default branch
		// of onConnComplete.
		openUrl(
			API.buildShopUrl("favorites/goods/list"),
			0,
			requestParams);
	}

	@Override
	public void onConnComplete(String response, int what, Object... args) {
		switch (what) {
			// Code 1 is the response to the delete confirmation, and reloading the whole list
			// redraws both the rows and the strip.
			case 1:
				openUrl();
				break;
			case 2:
				toast("加入购物篮成功");
				EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
				break;
			default:
				// The response's data is a list of categories, each holding a goods_list of item
				// maps and a category_name.
				super.onConnComplete(response, what, args);
				List<Map> goodtypeList = (List<Map>) BZJson.toMap(response).get("data");
				List<Map<String, Object>> productlist = new ArrayList<>();
				int i = 0;
				// Clearing first keeps strip positions equal to header_id values on every reload;
				// without it, old entries would shift the indexes.
				topClassAdapter.clear();
				for (Map goodtype : goodtypeList) {
					Collection<Map<String, Object>> goods = (Collection<Map<String, Object>>) goodtype.get("goods_list");
					for (Map<String, Object> goods_info : goods) {
						goods_info.put("header_name", goodtype.get("category_name"));
						// Worked example: with categories A (3 goods) and B (2 goods), A's goods
						// get header_id 0 and B's get 1. headerIdOf groups rows by this value, and
						// scrollToCategory(1) finds list index 3.
						goods_info.put("header_id", i);
					}

					productlist.addAll(goods);
					topClassAdapter.insert(goodtype);
					i++;
				}

				setListData(productlist, true);
				// A category with an empty goods_list still adds a strip entry but no rows, so the
				// empty view depends only on the total item count.
				if (productlist.size() > 0) {
					emptyView.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	@Override
	public int setContentView() {
		return R.layout.lay_often_buy_list;
	}

	@Override
	public void initView() {
		super.initView();
		((ToolBar) findViewById(R.id.toolbar))
			.setTitle("常购清单")
			.service().setRightIvDrawable(R.drawable.ic_service_dark).bind(this);
		setListBackgroundColor(getColor(R.color.color_ffffff));
		setHeaderBackgroundColor(getColor(R.color.color_ffffff));

		topClassRecycler = (RecyclerView) findViewById(R.id.topclass);
		// Horizontal layout so category names scroll sideways as a single row.
		topClassRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

		topClassAdapter = new TopClassAdapter(getContext());
		topClassRecycler.setAdapter(topClassAdapter);
		topClassAdapter.setOnItemClickListener(new BZRecycleAdapter.OnItemClickListener<Map<String, Object>>() {

			@Override
			public void onItemClick2(Map<String, Object> item, View view, int position, long row_id, int touch_id) {
				// The strip position doubles as the category id, which holds because strip entries
				// are inserted in header_id order.
				topClassAdapter.setSelectedPosition(position);
				topClassRecycler.scrollToPosition(position);
				scrollToCategory(position);
			}
		});

		Tools.addCartBadgeByCache(this, getRootView());

		emptyView = findViewById(R.id.rl_empty);
		Button bt_goto_add = (Button) emptyView.findViewById(R.id.bt_goto_add);
		bt_goto_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches MainActivity to the QuickBuyFrag tab when it is alive, then closes
				// every other activity so that tab is what the user sees.
				Activity activiy = BZAppManager.getInstance().findActivity(MainActivity.class);
				if (activiy instanceof MainActivity) {
					((MainActivity) activiy).selectTab(QuickBuyFrag.class);
				}
				BZAppManager.getInstance().finishAllExcept(new Class[]{MainActivity.class});
			}
		});
	}

	@Override
	public void initEvent(Bundle state) {
		super.initEvent(state);
		setOnClick(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The "more" view opens the full category popup as another way to jump between
					// categories.
					showPopupWindow(POPUP_CATEGORY_INDEX);
				}
			},
			findViewById(R.id.tv_more));


		getStickyListView().setOnStickyHeaderChangedListener(new StickyListHeadersListView.OnStickyHeaderChangedListener() {
			@Override
			public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
			}
		});

	}

	// 滚动到该分类的第一个商品
	private void scrollToCategory(int categoryId) {
		// Does a linear search for the first row whose header_id equals the category position. If
		// no row matches, itemPosition stays 0 and the list scrolls to the top.
		selectedPosition = categoryId;
		List data = getAdapter().getData();
		int itemPosition = 0;
		for (Object o : data) {
			Map item = (Map) o;
			if (BZValue.toInt(item.get("header_id")) == categoryId) {
				itemPosition = data.indexOf(item);
				break;
			}
		}

		StickyListHeadersListView listView = getStickyListView();
		listView.smoothScrollToPosition(itemPosition);
	}


	@Override
	protected int getHeaderLayoutId() {
		return R.layout.lay_often_buy_list_header_item;
	}

	@Override
	protected long headerIdOf(Map<String, Object> map, int i) {
		// Rows sharing a header_id share one sticky header, so each category gets a single header.
		return BZValue.toInt(map.get("header_id"));
	}

	@Override
	protected void bindItemView(final Map<String, Object> obj, final Holder holder, int index) {
		final Map item = obj;
		holder.loadImage(item.get("image"), R.id.iv_img, BZImageLoader.LoadType.HTTP);
		holder.setText2(R.id.tv_name, item.get("goods_name"));
		holder.setText2(R.id.tv_price, String.format("¥ %s", item.get("real_price")));
		TextView goods_price = (TextView) holder.findView(R.id.tv_old_price);
		AppUtils.setOldPrice(item.get("price"), "", goods_price);
		String value = BZValue.toStr(item.get("is_sync_erp"));
		// For ERP-synced goods, sku is a list: exactly one entry adds straight to the cart, and
		// more entries open the specification popup.
		if (value.equals("1")) {
			int size = BZValue.toInt(((List) item.get("sku")).size());
			if (size == 1) { //单个sku直接加入购物车
				holder.setClickListener(R.id.iv_often_buy_add, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the id of the only sku when clicked. Request code 2 makes
						// onConnComplete show the success toast and notify the cart fragment.
						String spu_id = BZValue.toStr(((Map) ((List) item.get("sku")).get(0)).get("sku_id"));
						openUrl(API.buildShopUrl("cart/add"), new BBCRequestParams(
								new String[]{"sku_id", "num"},
								new String[]{spu_id, "1", getUserToken()}),
								2, holder);
						MonitorFactory.reportGoodsShopBehavior(String.valueOf(item.get("shop_id")), String.valueOf(item.get("goods_id")));

					}
				});
			} else {//有规格
				holder.setClickListener(R.id.iv_often_buy_add, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPopupWindow(POPUP_SPECIFICATION_INDEX, null, item);
					}
				});
			}
		} else if (!BZUtils.isEmpty(item.get("sku")) && ((Map) ((Map) ((Map) item.get("sku")).get("item")).get("noattr")) != null) { //无规格
			Map noattr = (Map) ((Map) ((Map) item.get("sku")).get("item")).get("noattr");
			// The sku id is read once at bind time and captured for the click handler.
			final int skuId = BZValue.toInt(noattr.get("sku_id"));
			holder.setClickListener(R.id.iv_often_buy_add, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openUrl(API.buildShopUrl("cart/add"), new BBCRequestParams(
							new String[]{"sku_id", "num"},
							new String[]{BZValue.toStr(skuId), "1", getUserToken()}),
							2, holder);
					MonitorFactory.reportGoodsShopBehavior(String.valueOf(item.get("shop_id")), String.valueOf(item.get("goods_id")));

				}
			});
		} else {//弹出规格选择
			holder.setClickListener(R.id.iv_often_buy_add, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopupWindow(POPUP_SPECIFICATION_INDEX, null, item);
				}
			});
		}
		holder.setClickListener(R.id.tv_del, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item map travels as the dialog's extra, and onPrepareDialog stores it as the
				// tag that OnDelListener reads back.
				showDialog(POPUP_DELETE_INDEX, null, item);
			}
		});
		holder.setViewClickListener(holder.getItemView(), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the goods detail page for this row's goods_id.
				replaceFragment(new GoodsFrag().setArgument(new String[]{"s_goods_id"}, new Object[]{item.get("goods_id")}), true);
			}
		});
	}

	@Override
	protected void bindHeader(Map<String, Object> map, Holder holder, int i) {
		holder.setText2(android.R.id.text1, map.get("header_name"));
	}

	@Override
	public void onStart2() {
		setFlexTitle("常购清单");
	}


	/**
	 * Popup indexes shared by showPopupWindow calls, onCreatePopup and onPreparePopup; they must
	 * stay distinct from each other.
	 */
	private static final int POPUP_SPECIFICATION_INDEX = 1;
	private static final int POPUP_CATEGORY_INDEX = 2;


	@Override
	protected PopupWindow onCreatePopup(int index, Bundle data, Object extra) {
		PopupWindow popup;
		switch (index) {
			case POPUP_SPECIFICATION_INDEX:
				popup = new GoodsSpecificationPopup(getContext(), null);
				break;
			case POPUP_CATEGORY_INDEX:
				GoodsCategoryPopup goodsCategoryPopup = new GoodsCategoryPopup(getContext());
				goodsCategoryPopup.setCategoryType(2);
				goodsCategoryPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The popup's clicked position is treated exactly like a strip tap, so its
						// order must match the strip's.
						topClassAdapter.setSelectedPosition(position);
						topClassRecycler.scrollToPosition(position);
						scrollToCategory(position);
					}
				});
				popup = goodsCategoryPopup;
				break;
			default:
				// Any other index yields no popup.
				popup = null;
				break;
		}
		return popup;
	}

	@Override
	protected void onPreparePopup(int index, PopupWindow popup, Bundle data, Object extra) {
		switch (index) {
			case POPUP_SPECIFICATION_INDEX:
				((GoodsSpecificationPopup) popup).setArgument((Map) extra);
				((GoodsSpecificationPopup) popup).show(getRootView());
				break;
			case POPUP_CATEGORY_INDEX:
				((GoodsCategoryPopup) popup).show(findViewById(R.id.v_anchor), selectedPosition);
				break;
		}


	}

	/**
	 * onCreateDialog ignores the index, so any dialog request builds the delete confirmation.
	 */
	private static final int POPUP_DELETE_INDEX = 1;


	@Override
	protected Dialog onCreateDialog(int index, Bundle data, Object extra) {
		Dialog dialog = new BZAlertDialog(getContext()).setTitle("确定删除此商品?")
				.setOnIOSAlertClickListener(new OnDelListener());
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int index, Dialog dialog, Bundle data, Object extra) {
		((BZAlertDialog) dialog).setTag(extra);
	}


	@Override
	public void onClick(View v) {
		// Receives clicks from the toolbar bound in initView and opens the search fragment inside
		// ShoppingAct.
		startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", SearchFragNew.class}, false);
	}


	private class OnDelListener implements BZAlertDialog.OnIOSAlertClickListener {
		@Override
		public void onButtonClick(View button, Object tag, int id) {
			// Only the positive button sends the request. Its code 1 makes onConnComplete reload
			// the list.
			if (button.getId() == R.id.btn_positive) {
				Map item = (Map) tag;
				String goods_id = BZValue.toStr(item.get("goods_id"));
				String shop_id = BZValue.toStr(item.get("shop_id"));
				openUrl(API.buildShopUrl("favorites/goods/add"), new BBCRequestParams(
						new String[]{"goods_id", "shop_id"},
						new String[]{goods_id, shop_id}),
						1);
			}
		}
	}


	@Override
	public boolean isShowProgress(int index) {
		// A progress indicator is requested for every request code.
		return true;
	}


	@Override
	public int getItemViewResource2(int index) {
		return R.layout.lay_often_buy_list_item;
	}


	@Override
	public void onRefresh2() {
		// Pull-to-refresh reruns the same list request as the first load.
		openUrl();
	}


	@Override
	public void onReceivedEventMessageWithMain(BZEventMessage event) {
		String s = event.getName2();
		// A CarNum event refreshes the cart badge from the cached count.
		if (s.equals("CarNum")) {
			Tools.addCartBadgeByCache(this, getRootView());
		}
	}

	/**
	 * Single-choice adapter for the category strip. Its positions equal the header_id values
	 * assigned in onConnComplete.
	 */
	public class TopClassAdapter extends BZRecycleSingleChooseAdapter<Map<String, Object>> {

		public TopClassAdapter(Context context) {
			super(context);
		}

		@Override
		protected int getItemViewResource(int viewType) {
			return R.layout.lay_icon_topclass;
		}

		@Override
		protected void bindItem(Map<String, Object> item, BZRecycleHolder holder, int position, boolean selected) {

			holder.setText2(R.id.topclass_name, item.get("category_name"));
			// Sets the default background first, then the selection branch below overrides it.
			holder.setBackgroundResourceById(R.id.topclass_name, R.drawable.topmenu_item_bg);
			// The selected entry gets white text on the highlighted background, and others get
			// grey text with no background.
			if (selected) {
				((TextView) holder.findView(R.id.topclass_name)).setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.color_ffffff, getContext().getTheme()));
				holder.setBackground(R.id.topclass_name, getContext().getResources().getDrawable(R.drawable.quickbuy_topmenu_item_bg));
			} else {
				((TextView) holder.findView(R.id.topclass_name)).setTextColor(Color.parseColor("#666666"));
				holder.setBackground(R.id.topclass_name, null);
			}
		}
	}


}
