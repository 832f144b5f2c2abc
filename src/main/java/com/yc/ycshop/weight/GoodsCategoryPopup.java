/*
 * A drop-down grid of categories with single selection. show() records the chosen position and
 * then requests either the shop's goods categories or the favorites categories, depending on
 * mCategoryType. onResponse keeps only the level-1 goods categories, loads them into the adapter
 * and re-applies the saved choice. Tapping a cell selects it, forwards the click to the listener
 * and closes the popup.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.listview.adapter.SingleChooseAdapter;
import com.quavitec.bzframeworkcomponent.pupupwindow.BZPopupWindow;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworknetwork.BZNetworkRequestListener;
import com.quavitec.bzframeworknetwork.RequestNet;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsCategoryPopup extends BZPopupWindow implements BZNetworkRequestListener
{
	public static final int CATEGORY_TYPE_GOODS = 1;
	/**
	 * Set with setCategoryType before show(). The value is read only when the request is built.
	 */
	public static final int CATEGORY_TYPE_FAVORITY = 2;

	private String mShopId;
	private Adapter mAdapter;
	private int mCategoryType = CATEGORY_TYPE_GOODS;
	/**
	 * Kept so that the choice can be re-applied after the reply replaces the adapter's data.
	 */
	private int mOutChoosePosition;
	private AdapterView.OnItemClickListener mItemClickListener;

	public GoodsCategoryPopup(Context context)
	{
		super(context, R.layout.lay_popup_goods_category, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public GoodsCategoryPopup(Context context, String shopId)
	{
		super(context, R.layout.lay_popup_goods_category, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mShopId = shopId;
	}

	@Override
	protected void initView()
	{
		setAlpha(1.0);
		GridView gv = (GridView) findViewById(R.id.gv);
		mAdapter = new Adapter(getContext());
		gv.setAdapter(mAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Marks the cell as chosen before the listener runs, then closes the popup on
				// every tap.
				mAdapter.chooseItem(position);
				if (mItemClickListener != null)
				{
					mItemClickListener.onItemClick(parent, view, position, id);
				}
				dismiss();

			}
		});
	}

	@Override
	protected void initEvent()
	{
		setAnimationStyle(R.style.TransBottomAnim);
		setOnClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		}, R.id.tv_close);
	}

	public void show(View view, int choosePosition)
	{
		mOutChoosePosition = choosePosition;
		if (mAdapter != null)
			mAdapter.chooseItem(mOutChoosePosition);
		showAsDropDown(view);
		if (mCategoryType == CATEGORY_TYPE_GOODS)
		{
			// An empty or null shop id sends no shop_id parameter, so the request covers every
			// category.
			if (TextUtils.isEmpty(mShopId))
				RequestNet.create(GoodsCategoryPopup.this, this).execute(API.buildShopUrl("goods/category/list"), 0, new BBCRequestParams());
			else
				RequestNet.create(GoodsCategoryPopup.this, this).execute(API.buildShopUrl("goods/category/list"), 0, new BBCRequestParams(new String[]
						{
								"shop_id"
						}, new String[]
						{
								mShopId
						}));
		} else
		{
			RequestNet.create(GoodsCategoryPopup.this, this).execute(API.buildShopUrl("favorites/categorys/list"), 0, new BBCRequestParams());
		}

	}

	@Override
	public void onResponse(String asyncContent, int flag, RequestParams requestParams, Object... args)
	{
		Map<String, Object> data = BZJson.parseMap(asyncContent);
		// Replies whose code is not 200 leave the grid unchanged.
		if (BZValue.intOf(data.get("code")) == 200)
		{
			List<Map<String, Object>> result = (List<Map<String, Object>>) data.get("data");
			// 只显示一级数据
			if (mCategoryType == CATEGORY_TYPE_GOODS)
			{
				// Only entries whose level is 1 are kept for goods categories; favorites
				// categories are kept in full.
				List<Map<String, Object>> temp = new ArrayList<>();
				for (Map<String, Object> item : result)
				{
					if (BZValue.intOf(item.get("level")) == 1)
						temp.add(item);
				}
				result = temp;
			}
			mAdapter.addAllData(result, true);
			// The choice is applied again because the reply arrives after show() has already
			// applied it to the old data.
			mAdapter.chooseItem(mOutChoosePosition);
		}
	}

	private class Adapter extends SingleChooseAdapter<Map<String, Object>>
	{

		private Adapter(Context context)
		{
			super(context);
		}

		/**
		 * Each cell shows the category_name. A selected cell gets white text and the highlight
		 * background; any other cell gets grey text and no background.
		 */
		@Override
		protected void onBindViewHolder(Map<String, Object> item, Holder holder, int position, boolean isSelected)
		{
			holder.setViewText(holder.getItemView(), item.get("category_name"));
			if (isSelected){
				((TextView)holder.findView(R.id.topclass_name)).setTextColor(ColorUtil.getColor(R.color.color_ffffff));
				holder.setBackground(R.id.topclass_name, GoodsCategoryPopup.this.getContext().getResources().getDrawable(R.drawable.quickbuy_topmenu_item_bg));
			}

			else {
				((TextView)holder.findView(R.id.topclass_name)).setTextColor(Color.parseColor("#666666"));
				holder.setBackground(R.id.topclass_name, (Drawable) null);
			}


		}

		@Override
		protected int getItemViewResource(int position)
		{
			return R.layout.lay_icon_topclass;
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
	{
		mItemClickListener = onItemClickListener;
	}

	public void setCategoryType(int categoryType)
	{
		mCategoryType = categoryType;
	}
}
