/*
 * Shows the shops the user follows as a paged list and lets the user unfollow one from its row.
 * Pages come from the followed-shops endpoint ten at a time. `pageNumber` is the next page to ask
 * for: `onConnComplete` advances it after each non-empty page, and a pull-to-refresh resets it to
 * 1. Tapping a row opens that shop's home page, and coming back from it reloads the list. The row
 * button asks for confirmation before the unfollow request goes out; when that request completes,
 * the list refreshes from page one.
 */
package com.yc.ycshop.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZMaterialRecyclerFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.weight.GoodsSpecificationPopup;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShopCollectionFrag extends BZMaterialRecyclerFrag<BZRecycleAdapter<Map<String, Object>>,
        Map<String, Object>> implements UltimateRecyclerView.OnLoadMoreListener,
        BZAlertDialog.OnIOSAlertClickListener, OnRefreshListener,
        BZRecycleAdapter.OnItemClickListener<Map<String, Object>> {
    /**
     * Page sent as "page" in the next list request: 1 before the first load and after a refresh,
     * then one more after each non-empty page is shown.
     */
    private int pageNumber = 1;
    private boolean showCartButton = true;

    @Override
    protected void bindItemView(final Map<String, Object> map, final BZRecycleHolder bzRecycleHolder, final int i) {
        // The row's text combines two counts, so attention_count 12 and shelf_count 30 read "12人关注
        // | 30件在售商品"; a missing key shows as "null".
        bzRecycleHolder.loadImage(map.get("avatar"), R.id.shop_img, BZImageLoader.LoadType.HTTP);
        bzRecycleHolder.setText2(R.id.shop_name, map.get("shop_name"));
        bzRecycleHolder.setText2(R.id.shop_desc, map.get("attention_count") + "人关注 | "
                + map.get("shelf_count") + "件在售商品");
        // Visibility is set both ways on every bind because recycled holders keep whatever the
        // last row left.
        if (showCartButton) {
            bzRecycleHolder.findView(R.id.tv_add_cart).setVisibility(View.VISIBLE);
        } else {
            bzRecycleHolder.findView(R.id.tv_add_cart).setVisibility(View.GONE);
        }
        bzRecycleHolder.setClickListener(R.id.tv_add_cart, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialog id 1 carries this row's shop_id as its argument; onPrepareDialog stores
                // it on the dialog, and onButtonClick sends it in the unfollow request.
                showDialog(1, null, map.get("shop_id"));

            }
        });
    }

    @Override
    public void onStart2() {
        setFlexTitle("关注品牌");
    }

    @Override
    protected void initEvent(Bundle bundle) {
        super.initEvent(bundle);
        // -1 has the same value as Activity.RESULT_OK, which is the result this fragment reports
        // back.
        setResultCode(-1);
        setOnRefreshListener((OnRefreshListener) this);
        setOnLoadMoreListener((UltimateRecyclerView.OnLoadMoreListener) this);
        setOnItemClickListener((BZRecycleAdapter.OnItemClickListener) this);
        getRecyclerView().setBackgroundColor(getColor(R.color.color_ffffff));
    }

    @Override
    protected void initView() {

    }

    @Override
    public int getItemViewResource2(int viewType) {
        return R.layout.lay_collectionshop_item;
    }

    @Override
    public void openUrl() {
        int jsonMessageNo = 0;
        // The same 0 is passed as both flags, and 0 is the case in onConnComplete that parses a
        // page of shops; pre_page fixes the page size at 10.
        super.openUrl(API.buildBaseInfoUrl("user/attention/shops"), jsonMessageNo,
                new BBCRequestParams(new String[]{"pre_page", "page"}, new String[]{"10", String.valueOf(pageNumber)}),
                jsonMessageNo);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args, Object argument) {
        // One confirmation dialog serves every row; the shop it acts on is set per showing in
        // onPrepareDialog.
        return new BZAlertDialog(getContext()).setTitle("确定取消关注此店铺?").setOnIOSAlertClickListener(this);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args, Object argument) {
        BZAlertDialog dialog1= (BZAlertDialog) dialog;
        // The tag holds the shop_id of the row whose button opened the dialog.
        dialog1.setTag(argument);
    }
    @Override
    protected PopupWindow onCreatePopup(int id, Bundle args, Object argument) {
        return new GoodsSpecificationPopup(getContext(), null);
    }

    @Override
    protected void onPreparePopup(int id, PopupWindow popupWindow, Bundle args, Object argument) {
        ((GoodsSpecificationPopup)popupWindow).setArgument((Map<String, Object>) argument);
        ((GoodsSpecificationPopup)popupWindow).show(getRootView());
    }
    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // The next page comes from pageNumber, which onConnComplete has already advanced, so the
        // item counts passed in are not needed.
        openUrl();
    }

    @Override
    public void onRefresh2() {
        // Reset before the request so the reload starts from the first page.
        pageNumber = 1;
        openUrl();
    }

    @Override
    public void onItemClick2(Map<String, Object> data, View holder, int position, long arg1, int viewType) {
        // Request code 1; onActivityResult ignores the codes and reloads whenever this screen gets
        // a result back.
        startActivityForResult(ShoppingAct.class, new
                String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"}, new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, data.get("shop_id")}, 1);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads after any return, even when nothing changed in the shop page.
        refreshList();
    }

    @Override
    public void onConnComplete(String result, int flag, Object... ext) {
        switch (flag) {
            case 0:
                Map<String, Object> map = BZJson.toMap(result);
                List<Map<String, Object>> data = (List<Map<String, Object>>) map.get("data");
                // An empty page means either nothing is followed (while refreshing) or no more
                // pages exist (while loading more).
                if (BZUtils.isEmptyCollection(data)) {
                    if (isRefreshing()) {
                        // Clearing here removes the rows left over from before the refresh, such
                        // as the last shop after it was unfollowed.
                        clearData();
                        finishRefresh();
                    } else
                        getUltimateRecyclerView().finishLoadMore((String) null);
                } else {
                    if (isRefreshing()) {
                        // A refresh restarts paging, so rows are cleared before the new first page
                        // is added.
                        pageNumber = 1;
                        clearData();
                        finishRefresh();
                    }
                    // finishRefresh is also called for a first page that was not loaded by a
                    // refresh, such as the initial load.
                    if (pageNumber == 1) finishRefresh();
                    // After page 1 is shown, pageNumber becomes 2, so the next loadMore requests
                    // page 2.
                    pageNumber++;
                    setListData(data, false);
                }
                // showCartButton starts true and is set true again when the list is empty after
                // this response, and nothing here sets it back to false. Rows bound from then on
                // show the add-to-cart button.
                boolean isEmpty = BZUtils.isEmptyCollection(getAdapter().getAdapterData());
                if (isEmpty) {
                    showCartButton = true;
                    getAdapter().notifyDataSetChanged();
                }
                break;
            case 1:
                // Unfollow finished, so the whole list is fetched again from its first page.
                startRefresh();
                break;
            case 4:
                // On flag 4, a toast is shown and ShoppingCartFrag is told, by event code 74040,
                // that the basket changed.
                BZToast.showString("加入购物篮成功");
                EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));

                break;
            default:
                break;
        }
    }

    @Override
    public boolean isShowProgress(int flag) {
        // A progress indicator is shown for every request flag.
        return true;
    }

    @Override
    public void initEmptyView() {
        setEmptyView(R.layout.lay_empty_view);
        // The empty layout is set and shown first, so that getEmptyView can find iv_empty in the
        // next step.
        showEmptyView();
        ImageView imageView = (ImageView) getEmptyView()
                .findViewById(R.id.iv_empty);
        imageView.setImageResource(R.drawable.ic_empty_collection);
    }

    @Override
    public void onButtonClick(View button, Object argument, int index) {
        if (button.getId() == R.id.btn_positive) {
            // Only the positive button sends the unfollow request; its flag 1 makes onConnComplete
            // refresh the list.
            openUrl(API.buildBaseInfoUrl("user/attention/shop"), new BBCRequestParams(
                            new String[]{"shop_id"}, new String[]{String.valueOf(argument)}),
                    1);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


}
