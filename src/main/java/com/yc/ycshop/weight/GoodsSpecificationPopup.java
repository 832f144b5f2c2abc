/*
 * A bottom popup where the user picks a goods SKU and a quantity and then adds them to the cart.
 * setArgument registers with EventBus, resets the quantity to 1 and requests the goods detail as
 * request index 0. onResponse passes that detail to the SKU list. Both SKU picks from the list and
 * EventBus messages from GoodsSpecificationAdapter refill the SKU id, price, stock and tier-price
 * fields, then run updatePrice, updateStock and updateSeckill in that order. Submit posts cart/add
 * as index 1, and onDismiss clears the selection and unregisters, so setArgument must run again
 * before each reuse.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.BZRadioGroup;
import com.quavitec.bzframeworkcomponent.pupupwindow.BZPopupWindow;
import com.quavitec.bzframeworkcomponent.pupupwindow.OnSubmitListener;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.JsonFormat;
import com.quavitec.bzframeworkfoundation.NumberTools;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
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
import com.yc.ycshop.common.EventMessage;
import com.yc.ycshop.shopping.ShoppingCartFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsSpecificationPopup extends BZPopupWindow implements View.OnClickListener, BZRadioGroup.OnCheckedChangeListener, BZNetworkRequestListener {

    /**
     * Quantity stepper, assigned only in setArgument, so onDismiss depends on setArgument having
     * run first.
     */
    private AmountView amountView;
    /**
     * Unit price of the current SKU. It is multiplied by the quantity for the total shown, and
     * replaced by a seckill price when the SKU has one.
     */
    private double mGoodsPrice;
    private double mOldPrice;
    /**
     * Stock as a string from the server. updatePrice reads it for the button state and updateStock
     * for the label.
     */
    private String mStock;

    //记录sku
    private String Skuid;
    //点击选中商品规格
    private Map<String, Map<String, Integer>> mChooseSpecification = new HashMap<>();
    /**
     * Unit name passed to PriceStepView together with the tiers; only EventBus messages set it.
     */
    private String mSkuName;
    /**
     * Starts as the item passed to setArgument, of which only goods_id is read. The detail
     * response's data map then replaces it, and updateSeckill reads sku.item from that map.
     */
    private Map<String, Object> mData;
    //阶梯价
    private List leader_price;
    /**
     * Tier list that is reused between calls; updatePrice clears it before adding the three tiers,
     * so repeated calls don't pile up entries.
     */
    private List<Map> stepData = new ArrayList<>();
    private TextView tvSeckill;
    //是否显示库存具体值
    private boolean mShowStock = true;
    /**
     * Created lazily by showProgress or dismissProgress.
     */
    private BZYCLoadingDIalog mProgressDialog;

    /**
     * Inflates the popup layout at full parent width and wrap-content height.
     */
    public GoodsSpecificationPopup(Context context, OnSubmitListener listener) {
        super(context, R.layout.lay_popup_goods_specification, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        // The tier-price view stays hidden until updatePrice finds usable tiers.
        findViewById(R.id.stepprice).setVisibility(View.GONE);
        tvSeckill = (TextView) findViewById(R.id.tv_seckill);
        SKURecyclerView skuList = (SKURecyclerView) findViewById(R.id.goodsdetail_skulist);
        // Each SKU picked in the list goes through getSkuData, which refreshes price, stock and
        // the seckill label.
        skuList.setSKUChangeListener(new SKURecyclerView.OnSKUChangeListener() {
            @Override
            public void onSKUPicker(Map<String, Object> map) {
                getSkuData(map);
            }
        });
        //不显示分类规格
        skuList.setTitleVisibility(false);
    }

    /**
     * Copies the picked SKU's fields into the popup's state; a null map leaves everything
     * unchanged.
     */
    private void getSkuData(Map<String, Object> map) {
        if (map != null) {
            // With a non-empty seckill list, the first entry's real_price is used instead of the
            // SKU's own real_price. updateSeckill may then replace it again with that entry's
            // discount.
            if (!BZUtils.anyEmpty(map.get("seckill"))) {
                mGoodsPrice = BZValue.asDouble(((Map) ((List) map.get("seckill")).get(0)).get("real_price"));//默认获取第一个秒杀活动
            } else {
                mGoodsPrice = BZValue.asDouble(map.get("real_price"));
            }
            mOldPrice = BZValue.asDouble(map.get("price"));
            Skuid = BZValue.asString(map.get("sku_id"));
            leader_price = BZValue.asList(map.get("leader_price"));
            mStock = BZValue.asString(map.get("stock"));
            // updateSeckill runs last so that its seckill price text overwrites the total that
            // updatePrice has just written.
            updatePrice();
            updateStock();
            updateSeckill();
        }
    }

    @Override
    protected void initEvent() {
        setAnimationStyle(R.style.TransBottomAnim);
        setOnClick(this, R.id.tv_ic_del, R.id.btn_submit);
        // Submit stays disabled until the detail response (index 0) arrives and enables it.
        findViewById(R.id.btn_submit).setEnabled(false);
    }

    public void setArgument(Map<String, Object> goodsItem) {
        // The guard lets setArgument be called again on a reused popup without a second
        // registration; onDismiss unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mData = goodsItem;
        amountView = (AmountView) findViewById(R.id.v);
        // Every open starts at quantity 1.
        amountView.setNum(1);
        // Records the new quantity for the currently checked pair of spec values, then recomputes
        // the price.
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(IAmountView view, int oldAmount, int amount) {
                String map1 = null, map2 = null;
                BZRadioGroup bzRadioGroup1 = (BZRadioGroup) findViewById(R.id.lin1);
                if (bzRadioGroup1 != null && bzRadioGroup1.getCheckedRadioButtons().size() > 0) {
                    map1 = BZValue.asString(((Map) (bzRadioGroup1.getLastCheckedRadioButton()).getTag()).get("value"));
                }
                BZRadioGroup bzRadioGroup2 = (BZRadioGroup) findViewById(R.id.lin2);
                if (bzRadioGroup2 != null && bzRadioGroup2.getCheckedRadioButtons().size() > 0) {
                    map2 = BZValue.asString(((Map) (bzRadioGroup2.getLastCheckedRadioButton()).getTag()).get("value"));

                }

                // The nested map goes from first-group value to second-group value to quantity.
                // Example: with red and L checked and {red:{L:1}} stored, stepping to 3 gives
                // {red:{L:3}}. A pair not yet stored under red is added as 1, not as the new
                // amount.
                if (map1 != null && map2 != null) {
                    if (mChooseSpecification.containsKey(map1)) {
                        Map map = mChooseSpecification.get(map1);
                        if (map.containsKey(map2)) {
                            map.put(map2, amount);
                        } else {
                            map.put(map2, 1);
                        }
                    } else {
                        Map temp = new HashMap<String,Integer>();
                        temp.put(map2, 1);
                        mChooseSpecification.put(map1, temp);
                    }
                }
                updatePrice();
            }
        });
        // The detail request uses index 0, which onResponse handles in its default branch.
        showProgress();
        RequestNet.create(this, this).execute(API.buildShopUrl("goods/item/detail/") + mData.get("goods_id"), 0, new BBCRequestParams());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ic_del:
                dismissProgress();
                dismiss();
                break;
            case R.id.btn_submit:
                BZRadioGroup linsepc1 = (BZRadioGroup) findViewById(R.id.lin1);
                BZRadioGroup linsepc2 = (BZRadioGroup) findViewById(R.id.lin2);
                // Every spec group present in the layout needs a checked button; a group that is
                // absent from the layout is skipped.
                if (linsepc1 != null && BZUtils.isEmptyCollection(linsepc1.getCheckedRadioButtons())) {
                    BZToast.showString("请先选择规格");
                    break;
                }
                if (linsepc2 != null && BZUtils.isEmptyCollection(linsepc2.getCheckedRadioButtons())) {
                    BZToast.showString("请先选择规格");
                    break;
                }

                RequestManager.cancel(this);
                // The cart request (index 1) is sent only while no spec choices are recorded. It
                // carries Skuid and the stepper's current quantity.
                if (BZUtils.isEmptyMap(mChooseSpecification)) {
                    RequestNet.create(this, this).executeWithFlag(API.buildShopUrl("cart/add"), new BBCRequestParams(new String[]{"sku_id", "num"}, new String[]{Skuid, String.valueOf(((AmountView) findViewById(R.id.v)).getNum())}), 1);
                    showProgress();

                }
                break;
        }
    }

    /**
     * Creates the loading dialog on first use and shows it.
     */
    private void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new BZYCLoadingDIalog(getContext());
        }
        mProgressDialog.show();
    }

    /**
     * Also creates the dialog when needed, so it can run before showProgress without a null check.
     */
    private void dismissProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new BZYCLoadingDIalog(getContext());
        }
        mProgressDialog.dismiss();
    }

    public void show(View v) {
        // Passes 0.3 to setAlpha, then shows the popup at the bottom of v's window.
        setAlpha(0.3);
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onResponse(String content, int index, RequestParams requestParams, Object... ext) {
        dismissProgress();
        // The body is parsed as a map in every case, and the dialog is dismissed whichever index
        // answered.
        Map map = JsonFormat.toMap(content);
        switch (index) {
            case 1:
                // Code 201 opens UltimateOptions.customClass; any other result shows the server's
                // msg as a toast.
                if (map.containsKey("code") && map.get("code").equals(201)) {
                    Intent mIntent = new Intent(getContext(), UltimateOptions.customClass);
                    getContext().startActivity(mIntent);
                } else {
                    BZToast.showString(BZValue.asString(map.get("msg")));
                }
                // The cart fragment is notified and the popup closes whether or not the add
                // succeeded.
                EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
                dismiss();
                break;
            case 0:
            default:
                // The detail data replaces mData, so updateSeckill later reads sku.item from the
                // full detail.
                Map<String, Object> map1 = BZJson.toMap(BZValue.asString(map.get("data")));
                mData = map1;
                BZImageLoader.getInstance().displayImage(map1.get("image"), (ImageView) findViewById(R.id.iv_img));
                // Only is_stock_visible == 1 shows the numeric stock; any other value makes
                // updateStock show in-stock or out-of-stock text.
                mShowStock = (1 == BZValue.asInt(map1.get("is_stock_visible")));
                SKURecyclerView skuList1 = (SKURecyclerView) findViewById(R.id.goodsdetail_skulist);
                skuList1.setSkuInfo(map1);
                updatePrice();
                findViewById(R.id.btn_submit).setEnabled(true);
                break;
        }
    }


    /**
     * Shows the tier prices or the plain price, writes price × quantity into tv_price, and sets
     * the submit button's text and click handler from the stock.
     */
    private void updatePrice() {
        //阶梯价：mix 为起购数，max 为结束数，pic 为该档价格；leader_price 第1~3、4~6、7~9项各为一档
        PriceStepView priceStepView = (PriceStepView) findViewById(R.id.stepprice);
        // leader_price needs at least ten entries, and index 0 is never read. Tiers show only when
        // the prices at indexes 3 and 6 are non-zero. Example: [x,1,9,5.0,10,49,4.5,50,999,4.0]
        // gives 1–9 at 5.0, 10–49 at 4.5 and 50–999 at 4.0.
        if (!BZUtils.isEmptyCollection(leader_price) && BZValue.asDouble(leader_price.get(3)) != 0 && BZValue.asDouble(leader_price.get(6)) != 0) {
            findViewById(R.id.stepprice).setVisibility(View.VISIBLE);
            stepData.clear();
            Map map = new HashMap();
            map.put("mix", leader_price.get(1));
            map.put("max", leader_price.get(2));
            map.put("pic", leader_price.get(3));
            stepData.add(map);
            Map map1 = new HashMap();
            map1.put("mix", leader_price.get(4));
            map1.put("max", leader_price.get(5));
            map1.put("pic", leader_price.get(6));
            stepData.add(map1);
            Map map2 = new HashMap();
            map2.put("mix", leader_price.get(7));
            map2.put("max", leader_price.get(8));
            map2.put("pic", leader_price.get(9));
            stepData.add(map2);

            priceStepView.setData(stepData, mSkuName);
        } else {
            findViewById(R.id.tv_price).setVisibility(View.VISIBLE);
            findViewById(R.id.stepprice).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_price)).setText(String.format("¥%s", NumberTools.formatDecimal(mGoodsPrice * ((AmountView) findViewById(R.id.v)).getNum())));
        // Example: stock 5 with quantity 6 shows 超出库存 and sets a null listener, so taps do nothing
        // until this method runs again. Only the in-stock case reattaches this as the listener.
        int stock = BZValue.asInt(mStock);
        if (stock == 0) {
            ((Button) findViewById(R.id.btn_submit)).setText("没有库存");
            ((Button) findViewById(R.id.btn_submit)).setOnClickListener(null);
        } else {
            if (stock < ((AmountView) findViewById(R.id.v)).getNum()) {
                ((Button) findViewById(R.id.btn_submit)).setText("超出库存");
                ((Button) findViewById(R.id.btn_submit)).setOnClickListener(null);
            } else {
                ((Button) findViewById(R.id.btn_submit)).setText("加入购物篮");
                ((Button) findViewById(R.id.btn_submit)).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        ((TextView) findViewById(R.id.tv_repertory)).setText("");
        ((TextView) findViewById(R.id.tv_price)).setText("");
        // Resets the stepper and clears the recorded choices, so the next open starts fresh.
        amountView.setNum(1);
        amountView.setAddDimensionality(1);
        mChooseSpecification.clear();
        // Cancels pending requests and leaves the bus; setArgument registers again on the next
        // open.
        RequestManager.cancel(this);
        EventBus.getDefault().unregister(this);
    }

    //参数获取
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // Only messages from GoodsSpecificationAdapter carry SKU data: mes0, mes1, mes2, mes6 and
        // mes7 hold the SKU id, price, stock, unit name and tier list.
        if (event.getFrom().equals("GoodsSpecificationAdapter")) {
            Skuid = event.getMes0();
            mGoodsPrice = BZValue.asDouble(event.getMes1());
            mStock = event.getMes2();
            mSkuName = event.getMes6();
            leader_price = BZValue.asList(event.getMes7());
            updatePrice();
            updateStock();
            updateSeckill();
        }
    }

    /**
     * Looks in mData.sku.item for the item whose sku_id matches Skuid. If that item has a seckill
     * list, it shows the seckill label and prices from the list's first entry's discount.
     */
    private void updateSeckill() {
        //从sku里面取秒杀的价格
        Map skuList = (Map) ((Map) mData.get("sku")).get("item");
        // temp keeps the first non-null item met during iteration as a fallback, and a later
        // sku_id match replaces it.
        Map temp = null;
        if (!BZUtils.isEmptyMap(skuList)) {
            for (Map.Entry<String, Map> stringMapEntry : (Set<Map.Entry<String, Map>>) skuList.entrySet()) {
                Map itemmap = (Map) skuList.get(stringMapEntry.getKey());
                if (itemmap != null) {
                    if (temp == null) {
                        temp = itemmap;
                    }
                    if (Skuid != null && Skuid.equals(BZValue.asString(itemmap.get("sku_id")))) {
                        temp = itemmap;
                    }
                }
            }
        }
        if (!BZUtils.anyEmpty(temp.get("seckill"))) {
            tvSeckill.setVisibility(View.VISIBLE);
            // The discount stays in mGoodsPrice, so later updatePrice calls keep using it until
            // another SKU update sets the price again.
            mGoodsPrice = BZValue.asDouble(((Map) ((List) temp.get("seckill")).get(0)).get("discount"));//默认获取第一个秒杀活动
            ((TextView) findViewById(R.id.tv_price)).setText(String.format("¥%s", NumberTools.formatDecimal(mGoodsPrice * ((AmountView) findViewById(R.id.v)).getNum())));
        } else {
            tvSeckill.setVisibility(View.GONE);
        }
    }

    /**
     * Example: with visible stock, "12.7" shows 12; with hidden stock, any positive integer value
     * shows 有货.
     */
    private void updateStock() {
        String stock = "";
        if (mShowStock) {
            // Math.floor returns a double, so it is cast to a whole number before display.
            stock = stock + (long) Math.floor(BZValue.asNumber(mStock));
        } else {
            stock = BZValue.asInt(mStock) > 0 ? "有货" : "无货";
        }
        ((TextView) findViewById(R.id.tv_repertory)).setText(stock);
    }

    /**
     * The group that changed supplies its newly checked value. The other group supplies its last
     * checked value, or null when nothing is checked there, and saveSpecChoose receives both.
     */
    @Override
    public void onCheckedChanged(BZRadioGroup group, @IdRes int checkedId) {
        String map1 = null, map2 = null;
        switch (group.getId()) {
            case R.id.lin1:
                BZRadioGroup bzRadioGroup2 = (BZRadioGroup) findViewById(R.id.lin2);
                if (bzRadioGroup2 != null && bzRadioGroup2.getCheckedRadioButtons().size() > 0) {
                    map2 =BZValue.asString( ((Map) (bzRadioGroup2.getLastCheckedRadioButton()).getTag()).get("value"));

                }
                map1 = BZValue.asString(((Map) group.findViewById(checkedId).getTag()).get("value"));
                saveSpecChoose(group, map1, map2);
                break;
            case R.id.lin2:

                BZRadioGroup bzRadioGroup1 = (BZRadioGroup) findViewById(R.id.lin1);
                map1 = null;
                if (bzRadioGroup1 != null && bzRadioGroup1.getCheckedRadioButtons().size() > 0) {
                    map1 = BZValue.asString(((Map) (bzRadioGroup1.getLastCheckedRadioButton()).getTag()).get("value"));

                }
                map2 = BZValue.asString(((Map) group.findViewById(checkedId).getTag()).get("value"));
                saveSpecChoose(group, map1, map2);

                break;
        }
    }

    //保存选中的规格
    private void saveSpecChoose(BZRadioGroup group, String map1, String map2) {
        // Nothing is stored until both groups have a value.
        if (map1 != null && map2 != null) {
            if (mChooseSpecification.containsKey(map1)) {
                Map map = mChooseSpecification.get(map1);

                // A checked button adds the pair at quantity 1 unless it is already stored, which
                // keeps any earlier quantity; an unchecked button removes the pair.
                if (group.getLastCheckedRadioButton().isChecked()) {
                    if (!map.containsKey(map2)) {
                        map.put(map2, 1);
                    }
                } else {
                    mChooseSpecification.get(map1).remove(map2);
                }
            } else {
                // The first choice under a new first-group value starts its inner map at quantity
                // 1.
                Map temp = new HashMap<String,Integer>();
                temp.put(map2, 1);
                mChooseSpecification.put(map1, temp);
            }
            if (mChooseSpecification.get(map1) != null) {
                // Restores the stepper to the stored quantity of this pair; for example, with
                // {red:{L:3}}, selecting L under red sets it to 3.
                amountView.setNum(BZValue.asInt(mChooseSpecification.get(map1).get(map2)));
            }
        }
    }
}
