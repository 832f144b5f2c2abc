/*
 * A bottom popup for adding one goods SKU to the cart. setArgument fills the name, image, price
 * and stock from the caller's map, then requests the goods detail; onResponse re-picks the SKU
 * from the reply and refreshes the views. The price shown is overwritten in a fixed order. The
 * plain or seckill real price comes first, then the first leader-price tier, then any flash-sale
 * or seckill discount. The amount listener applies the leader-price tiers as the quantity changes.
 * Submitting cancels pending requests, posts a cart/add request, and on its reply notifies the
 * shopping cart and closes.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.BZRadioGroup;
import com.quavitec.bzframeworkcomponent.pupupwindow.BZPopupWindow;
import com.quavitec.bzframeworkcomponent.pupupwindow.OnSubmitListener;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.JsonFormat;
import com.quavitec.bzframeworknetwork.BZNetworkRequestListener;
import com.quavitec.bzframeworknetwork.RequestManager;
import com.quavitec.bzframeworknetwork.RequestNet;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.UltimateOptions;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodsAddCartPopup extends BZPopupWindow implements View.OnClickListener, BZRadioGroup.OnCheckedChangeListener, BZNetworkRequestListener
{
	/**
	 * Chosen spec pairs, keyed by the lin1 value and then the lin2 value, each mapped to the count
	 * that saveSpecChoose copies into the amount view.
	 */
	private Map<String, Map<String, Integer>> mChooseSpecification = new HashMap<>();

	private XAmountView amountView;
	private String      mSkuName;
	private String      mGoodsPrice;
	private String      mStock;
	private String      Skuid  ;
	/**
	 * Raw leader-price list. updatePrice reads indices 1 to 9 as three min/max/price triples.
	 */
	private List leader_price;
	/**
	 * Price tiers built by updatePrice and read by the amount listener. Each tier is a map with
	 * "mix", "max" and "pic" keys.
	 */
	private List<Map>   stepData = new ArrayList<>();
	private boolean mShowStock = true;//是否显示库存数量

	/**
	 * Starts as the caller's map and is replaced by the detail reply's "data". updateSeckill and
	 * updateStock read sku.item and is_stock_visible from it, so it must be set before either
	 * runs.
	 */
	private Map<String, Object> mData;

	private BZYCLoadingDIalog mProgressDialog;

	public GoodsAddCartPopup(Context context, OnSubmitListener listener)
	{
		super(context, R.layout.lay_pop_goods_add_cart, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mProgressDialog = new BZYCLoadingDIalog(context);
	}

	@Override
	protected void initView()
	{
		DataBindingUtil.bind(getContentView());
	}

	/**
	 * Refreshes state from the chosen SKU item. A null item leaves every field and view unchanged.
	 * The three update calls run in this order so that a seckill or flash price wins over a tier
	 * price, which in turn wins over the real price.
	 */
	private void getSkuData(Map<String,Object> item) {
		if (item != null) {
			if(!BZUtils.anyEmpty(item.get("seckill"))){
				// Only the first seckill entry is used.
				Map seckillInfo = (Map)((List)item.get("seckill")).get(0);
				mGoodsPrice =BZValue.stringOf( seckillInfo.get("real_price"));
			}else {
				mGoodsPrice = BZValue.stringOf(item.get("real_price"));
			}
			Skuid = BZValue.stringOf(item.get("sku_id"));
			leader_price = BZValue.listOf(item.get("leader_price"));
			mStock = BZValue.stringOf(item.get("stock"));
			updatePrice();
			updateStock();
			updateSeckill();
		}
	}

	@Override
	protected void initEvent()
	{
		setAnimationStyle(R.style.TransBottomAnim);

		// Routes the close and submit clicks to onClick.
		setOnClick(this, R.id.iv_close, R.id.btn_submit);

		((PopAmountView) findViewById(R.id.amountview)).setOnAmountChangeListener(new AmountView.OnAmountChangeListener()
		{
			@Override
			public void onAmountChange(IAmountView view, int oldAmount, int amount)
			{
				// 判断阶梯价
				if (stepData != null && stepData.size() > 0) {
					// Every tier is checked and each match overwrites the price, so the last
					// matching tier in list order wins. For example, with tiers mix 1 at pic 10
					// and mix 5 at pic 8, an amount of 6 matches both and shows 8. Neither "max"
					// nor a fall back to an untiered price is checked here.
					for(Map step : stepData) {
						if(amount >= BZValue.intOf(step.get("mix"))){
							mGoodsPrice = BZValue.stringOf(step.get("pic"));
							AppUtils.setPriceText(mGoodsPrice,  "/" + mSkuName, ((TextView) findViewById(R.id.tv_price)));
						}
					}
				}

				// Runs after the tiers so that an active flash sale or seckill price replaces the
				// tier price.
				updateSeckill();
			}
		});
	}

	/** The sku to show and add, when the caller has one picked (before setArgument). */
	public void setSkuId(String skuId)
	{
		Skuid = skuId;
	}

	/**
	 * data must hold a "sku" map with an "item" map. The item of the picked sku, else the first
	 * non-null item, fills the popup until the detail response arrives.
	 */
	public void setArgument(Map<String, Object> data)
	{
		// Needs findViewById, so it must run after the content view exists. It resets the amount
		// to 1 on each call.
		mData = data;
		amountView = (XAmountView) findViewById(R.id.amountview);
		amountView.setNum(1);
		ImageLoader.loadImage((ImageView) findViewById(R.id.iv_img), BZValue.stringOf(data.get("image")));

		Map<String, Map<String, Object>> specItems = (Map<String, Map<String, Object>>) ((Map) mData.get("sku")).get("item");

		Map<String, Object> firstItem = null;
		// Runs once: the item of the sku set by setSkuId, else the first non-null item in the map's iteration order.
		do
		{
			if (!BZUtils.isEmptyMap(specItems))
			{
				for (Map.Entry<String, Map<String, Object>> specs : specItems.entrySet())
				{
					String                    key   = specs.getKey();
					Map<String, Object>       items = specItems.get(key);
					if (items != null && (firstItem == null || BZValue.stringOf(items.get("sku_id")).equals(Skuid)))
					{
						firstItem = items;
					}
				}
			}
		} while (false);


		// 第一次加载数据
		((TextView) findViewById(R.id.tv_name)).setText(BZValue.stringOf(data.get("goods_name")));
		// A list row of a goods with specs carries no sku under sku.item: the detail reply fills the popup.
		if (firstItem != null) {
		Skuid = BZValue.stringOf(firstItem.get("sku_id"));
		// The initial price comes from the goods-level real_price, not from the SKU item. The
		// detail reply later replaces it with the SKU's own price.
		mGoodsPrice = BZValue.stringOf(data.get("real_price"));



		mStock = BZValue.stringOf(firstItem.get("stock"));
		mSkuName = BZValue.stringOf(firstItem.get("sku_name"));
		updatePrice();
		updateStock();
		updateSeckill();
		} else {
			mSkuName = BZValue.stringOf(data.get("sku_name"));
		}

		// The request is flagged 2, so its reply takes the default branch of onResponse.
		mProgressDialog.show();
		RequestNet.create(this, this).executeFlagged(API.buildShopUrl("goods/item/detail/" + BZValue
				.stringOf(data.get("goods_id"))), 0, new BBCRequestParams(), 2);
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_submit:
				// Drops any pending request, such as the detail fetch, so a late detail reply
				// cannot alter the popup while the cart add is in flight.
				RequestManager.cancel(this);

				// A zero amount sends nothing and leaves the popup open.
				if (amountView.getNum() > 0)
				{
					RequestNet.create(this, this).executeWithFlag(API.buildShopUrl("cart/add"), new
							BBCRequestParams(new String[]{"sku_id", "num"}, new String[]{Skuid, String.valueOf(amountView
							.getNum())}), 1);
					showProgress();
				}
				break;
			case R.id.iv_close:
				dismissProgress();
				this.dismiss();
				break;
		}
	}

	/**
	 * Recreates the dialog if it has become null, so this and dismissProgress can be called at any
	 * time.
	 */
	private void showProgress()
	{
		if (mProgressDialog == null)
		{
			mProgressDialog = new BZYCLoadingDIalog(getContext());
		}
		mProgressDialog.show();
	}

	private void dismissProgress()
	{
		if (mProgressDialog == null)
		{
			mProgressDialog = new BZYCLoadingDIalog(getContext());
		}
		mProgressDialog.dismiss();
	}

	public void show(View view)
	{
		// Passes 0.3 to setAlpha, then anchors the popup at the bottom of the anchor view's
		// window.
		setAlpha(0.3);
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onResponse(String asyncContent, int flag, RequestParams requestParams, Object... args)
	{

		// Every reply hides the progress dialog, whatever its flag.
		dismissProgress();
		Map<String, Object> data = JsonFormat.toMap(asyncContent);


		switch (flag)
		{
			case 1:
				// The code is compared with the Integer 201, so it matches only when the parsed
				// value is an Integer equal to 201. On that code the activity held in
				// UltimateOptions.customClass is started. Any other code shows the reply's msg as
				// a toast.
				if (data.containsKey("code") && data.get("code").equals(201))
				{
					Intent showPhone = new Intent(getContext(), UltimateOptions.customClass);
					getContext().startActivity(showPhone);

				} else
				{
					BZToast.showString(BZValue.stringOf(data.get("msg")));
				}

				// Posted for every cart/add reply, including the 201 case, so the shopping cart
				// screen reloads.
				EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));

				this.dismiss();
				break;
			default:
				// The detail reply's data replaces mData, and the SKU is then chosen with the same
				// rule as in setArgument, still preferring the current Skuid.
				Map<String, Object> outData = BZJson.parseMap(BZValue.stringOf(data.get("data")));
				mData = outData;

				Map<String, Map<String, Object>> specItems = (Map<String, Map<String, Object>>) ((Map) mData.get("sku")).get("item");

				Map<String, Object> firstItem = null;
				do
				{
					if (!BZUtils.isEmptyMap(specItems))
					{
						for (Map.Entry<String, Map<String, Object>> specs : specItems.entrySet())
						{
							String                    key   = specs.getKey();
							Map<String, Object>       items = specItems.get(key);
							if (items != null && (firstItem == null || BZValue.stringOf(items.get("sku_id")).equals(Skuid)))
							{
								firstItem = items;
							}
						}
					}
				} while (false);
				getSkuData(firstItem);
				break;
		}
	}

	/** 更新价格 */
	private void updatePrice() {
		// The tiers apply only when leader_price is non-empty and its first tier price, at index
		// 3, is non-zero. Otherwise the tiers are cleared and the plain price view is shown.
		if(BZUtils.isEmptyCollection((Object) leader_price) || BZValue.doubleOf(leader_price.get(3)) == 0 ){//判断是否有阶梯价
			findViewById(R.id.tv_price).setVisibility(View.VISIBLE);
			findViewById(R.id.stepprice).setVisibility(View.GONE);
			stepData.clear();
		} else {
			findViewById(R.id.stepprice).setVisibility(View.VISIBLE);
			stepData.clear();
			Map<String,Object> step = new HashMap<>();
			step.put("mix",leader_price.get(1));
			step.put("max",leader_price.get(2));
			step.put("pic",leader_price.get(3));
			mGoodsPrice = BZValue.stringOf(leader_price.get(3));
			stepData.add(step);
			// The second tier (indices 4 to 6) and the third tier (indices 7 to 9) are each added
			// only when their own price is non-zero. For example, prices 10, 8 and 0 give two
			// tiers.
			if( BZValue.doubleOf(leader_price.get(6)) != 0 ){
				//更新第一组阶梯价格
				step = new HashMap<>();
				step.put("mix",leader_price.get(4));
				step.put("max",leader_price.get(5));
				step.put("pic",leader_price.get(6));
				stepData.add(step);
			}
			if(BZValue.doubleOf(leader_price.get(9)) != 0){
				//更新第二组阶梯价格
				step = new HashMap<>();
				step.put("mix",leader_price.get(7));
				step.put("max",leader_price.get(8));
				step.put("pic",leader_price.get(9));
				stepData.add(step);
			}
		}
		// The text is the price followed by "/" and the SKU name.
		AppUtils.setPriceText(mGoodsPrice, "/" + mSkuName, ((TextView) findViewById(R.id.tv_price)));
	}

	@Override
	public void onDismiss()
	{
		super.onDismiss();
		((TextView) findViewById(R.id.tv_repertory)).setText("");
		((TextView) findViewById(R.id.tv_price)).setText("");
		// Resets the amount and the spec choices, so the next show starts at quantity 1.
		amountView.setNum(1);
		amountView.setAddDimensionality(1);
		mChooseSpecification.clear();

		// Cancels any request still in flight so that no reply updates a dismissed popup.
		RequestManager.cancel(this);
		EventBus.getDefault().unregister(this);
	}

	private void updateSeckill(){
		boolean isSecKill = false;
		// The item is chosen the same way as in setArgument: the item matching Skuid, else the
		// first non-null item.
		Map<String, Map<String, Object>> specItems = (Map<String, Map<String, Object>>) ((Map) mData.get("sku")).get("item");
		Map<String, Object> item = null;
		if (!BZUtils.isEmptyMap(specItems)) {
			for (Map.Entry<String, Map<String, Object>> specs : specItems.entrySet()) {
				String key = specs.getKey();
				Map<String, Object> items = specItems.get(key);
				if (items != null) {
					if (item == null) {
						item = items;

					}
					if (Skuid != null && Skuid.equals(BZValue.stringOf(items.get("sku_id")))) {
						item = items;
					}
				}
			}
		}

		// A flash sale takes precedence over a seckill when both are present. When neither is
		// present, the price and tips are left as they are.
		isSecKill = !BZUtils.anyEmpty(item.get("flash_sale")) || !BZUtils.anyEmpty(item.get("seckill")) ;
		if (isSecKill) {
			if(!BZUtils.anyEmpty(item.get("flash_sale"))) {
				Map flashSale = (Map)item.get("flash_sale");
				mGoodsPrice = BZValue.stringOf(flashSale.get("flashsale_price"));
				AppUtils.setPriceText(mGoodsPrice, "/" + mSkuName, ((TextView) findViewById(R.id.tv_price)));
				((TextView)findViewById(R.id.tv_tips)).setText(BZValue.stringOf(flashSale.get("can_count_prompt")));
			} else {
				Map seckill = (Map)((List)item.get("seckill")).get(0);
				mGoodsPrice = BZValue.stringOf(seckill.get("discount"));
				AppUtils.setPriceText(mGoodsPrice, "/" + mSkuName, ((TextView) findViewById(R.id.tv_price)));
				((TextView)findViewById(R.id.tv_tips)).setText(BZValue.stringOf(seckill.get("can_count_prompt")));
			}
		}
	}

	private void updateStock() {
		// When is_stock_visible is 1, the stock is floored and followed by the SKU name; for
		// example "12.7" gives "12" plus the name. Otherwise the text is 有货 (in stock) when the
		// stock is above 0, else 无货 (out of stock).
		mShowStock = BZValue.intOf(mData.get("is_stock_visible")) == 1;//控制库存数量的显示
		String stock = mShowStock ? (int)Math.floor(BZValue.floatOf(mStock)) + mSkuName : (BZValue.floatOf(mStock) > 0) ? "有货" : "无货";
		((TextView) findViewById(R.id.tv_repertory)).setText(stock);
	}

	@Override
	public void onCheckedChanged(BZRadioGroup group, int checkedId) {
		switch (group.getId()){
			// For either group, the lin1 value is passed as the outer key and the lin2 value as
			// the inner key, so both branches write the same pairs.
			case R.id.lin1 : {
				String spec1 = null;
				BZRadioGroup lin2 = ((BZRadioGroup) findViewById(R.id.lin2));
				if(lin2 != null && lin2.getCheckedRadioButtons().size() > 0) {
					// Reads the "value" from the tag map of the other group's last checked button.
					spec1 = BZValue.stringOf(((Map)lin2.getLastCheckedRadioButton().getTag()).get("value"));
				}
				String spec2 = BZValue.stringOf(((Map)group.findViewById(checkedId).getTag()).get("value"));
				saveSpecChoose(group, spec2, spec1);
			}
			break;
			case R.id.lin2 : {
				String spec1 = null;
				BZRadioGroup lin1 = ((BZRadioGroup) findViewById(R.id.lin1));
				if(lin1 != null && lin1.getCheckedRadioButtons().size() > 0) {
					spec1 = BZValue.stringOf(((Map)lin1.getLastCheckedRadioButton().getTag()).get("value"));
				}
				String spec2 = BZValue.stringOf(((Map)group.findViewById(checkedId).getTag()).get("value"));
				saveSpecChoose(group, spec1, spec2);
			}
			break;
		}
	}
	private void saveSpecChoose(BZRadioGroup group, String spec1, String spec2) {
		// Nothing is recorded until both groups have a choice.
		if(spec1 == null || spec2 == null) {
			return;
		}
		if(mChooseSpecification.containsKey(spec1)){
			Map<String,Integer> item = mChooseSpecification.get(spec1);
			// A checked button adds the pair with count 1, keeping any count it already has. An
			// unchecked button removes the pair.
			if(group.getLastCheckedRadioButton().isChecked()){
				if(!item.containsKey(spec2))
					item.put(spec2,1);
			}else{
				mChooseSpecification.get(spec1).remove(spec2);
			}
		}else{
			Map<String,Integer> item = new HashMap<>();
			item.put(spec2,1);
			mChooseSpecification.put(spec1,item);
		}

		if(mChooseSpecification.get(spec1) != null){
			// Copies the pair's count into the amount view. After a removal the inner map lacks
			// spec2, so the value read here is whatever intOf gives for a missing key.
			amountView.setNum(BZValue.intOf(mChooseSpecification.get(spec1).get(spec2)));
		}
	}
}
