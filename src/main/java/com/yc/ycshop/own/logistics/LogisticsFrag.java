/*
 * Shows delivery tracking for one order: a list of the order's shops and goods, the rider's
 * waybills in a pager, and the rider's driving route on an AMap map. Two requests are sent at
 * start, and onConnComplete routes each reply by its actionMode. Mode 1 builds the draggable shop
 * list, and mode 3 builds the waybill pager, whose current page is passed to bindOrderInfo.
 * bindOrderInfo sets the rider, shop and user points and, when rider data is present, adds markers
 * and starts searchRoute; the async answer arrives in onDriveRouteSearched, which clears the map
 * and draws the first path. The map view is created in onActivityCreated and gets the fragment's
 * lifecycle calls forwarded to it.
 */
package com.yc.ycshop.own.logistics;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkimageloader.GlideCircleTransform;
import com.quavitec.bzframeworkpublic.BZService;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.UtilsPrice;
import com.yc.ycshop.utils.XViewHolder;
import com.yc.ycshop.weight.DotsIndicator;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click, map-click, marker-click and route-search listener; these are
 * registered in initView, setMapListeners and initMap.
 */
public class LogisticsFrag extends BZNetFrag implements View.OnClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {
    private TextureMapView mapView;
    private AMap aMap;
    private RouteSearch routeSearch;
    /**
     * Start of the route; set only by bindOrderInfo when rider data is present, and searchRoute
     * refuses to run while it is null.
     */
    private LatLonPoint riderPoint;//骑手定位点
    /**
     * Holds at most one point, because bindOrderInfo clears it before adding; it is used as a
     * waypoint only while waybillStatus is 1.
     */
    private List<LatLonPoint> shopPoints = new ArrayList<>();//商家位置点
    /**
     * Destination of the route; it keeps the previous page's value when a newly bound waybill has
     * no user_lat.
     */
    private LatLonPoint userPoint;//客户收获点
    /**
     * Last drive result that had at least one path.
     */
    private DriveRouteResult routeResult;
    /**
     * Created on first use by showProgress2 and reused for later searches.
     */
    private ProgressDialog progressDialog2 = null;// 搜索路线dialog
    private final int mode = 2;
    private String riderPhone;
    private String riderImage;
    private String[] statusNames = new String[]{"待取件", "配送中", "完成运单", "拒收", "配送员拒接"};
    /**
     * Read from rider_info; the value 1 makes both the route query and the drawn overlay pass
     * through shopPoints.
     */
    private int waybillStatus = 0;
    /**
     * Raw Y of the last handled touch; zero means no reference yet, so the next MOVE takes its own
     * Y as the start and moves nothing.
     */
    private float touchStartY;
    /**
     * Shared translationY of the shop list and the top anchor; both touch listeners and the scroll
     * listener update it.
     */
    private float contentOffsetY;
    private View topAnchor;

    @Override
    protected int setContentView() {
        return R.layout.lay_logistics;
    }

    @Override
    protected void initView() {
        DataBindingUtil.bind(getContentView());
        loadOrderData();
        setOnClick(this, R.id.iv_back);
        // Returning true consumes every touch on the bottom layout, so views stacked beneath it do
        // not receive those gestures.
        findViewById(R.id.bottom_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
    }

    private void loadOrderData() {
        // The order number from the "s_order_no" argument keys both requests below.
        String mOrderNo = BZValue.stringValue(getArgument("s_order_no").get("s_order_no"));     //订单号

        BZLogger.logIfDebug(getArgument("s_order_id") + "   :" + getArgument("s_order_id").get("s_order_id") + "   :" + getArgument("s_order_no").get("s_order_no"));

        BBCRequestParams params = new BBCRequestParams();
        //商家订单详情
        openUrl(API.buildHostUrl("app/order/" + mOrderNo), 0, params, 1);
        //定位骑手
        BBCRequestParams params1 = new BBCRequestParams(new String[]{"invoice_number", "client_id", "device_open_id"}, new String[]{mOrderNo, "4", "1"});
        openUrl(API.buildStaticUrl("admin/Invoice/invoiceDetailByBusiness"), 1, params1, 3);
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map view is looked up here, and onCreate must get the saved state before initMap
        // asks it for the map.
        mapView = (TextureMapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onConnComplete(String result, int actionMode, Object... obj) {
        // Only a "200" code is handled; any other code, for either request, shows a network-error
        // toast.
        switch (BZValue.stringValue(BZJson.toMap(result).get("code"))) {
            case "200":
                switch (actionMode) {
                    case 1:
                        // data.orderList holds one map per shop, each read by ShopsAdapter for
                        // shopName and orderGoodsList.
                        List<Map<String, Object>> listOrderInfo = (List<Map<String, Object>>) ((Map<String, Object>) BZJson.toMap(result).get("data")).get("orderList");

                        RecyclerView shopRecycler = (RecyclerView) findViewById(R.id.shop_recycler);
                        shopRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                        ShopsAdapter adapter = new ShopsAdapter(R.layout.logistics_goods_item);
                        adapter.addData(listOrderInfo);
                        shopRecycler.setAdapter(adapter);

                        topAnchor = findViewById(R.id.top_anchor);
                        touchStartY = 0;
                        // The panel starts shifted up by 200 scaled units; the shop list and the
                        // top anchor always get the same offset, so they move as one.
                        contentOffsetY = -AutoUtils.getPercentHeightSize(200);
                        ViewHelper.setTranslationY(shopRecycler, contentOffsetY);
                        ViewHelper.setTranslationY(topAnchor, contentOffsetY);
                        // Dragging the anchor moves both views by the finger delta. A move is
                        // dropped when it would lift the panel by more than the list height minus
                        // 50 scaled units, or lower it past the anchor's height. Example: list
                        // height 800 and a strip of 50 give a floor of -750; at offset -200, a
                        // 30-pixel move down gives -170, which is accepted.
                        topAnchor.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                switch (motionEvent.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        touchStartY = motionEvent.getRawY();
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        if (touchStartY == 0)
                                            touchStartY = motionEvent.getRawY();
                                        if (contentOffsetY + motionEvent.getRawY() - touchStartY < -(shopRecycler.getHeight() - AutoUtils.getPercentHeightSize(50)))
                                            return true;
                                        if (contentOffsetY + motionEvent.getRawY() - touchStartY > topAnchor.getHeight())
                                            return true;
                                        contentOffsetY += motionEvent.getRawY() - touchStartY;
                                        ViewHelper.setTranslationY(shopRecycler, contentOffsetY);
                                        ViewHelper.setTranslationY(topAnchor, contentOffsetY);
                                        touchStartY = motionEvent.getRawY();
                                        break;
                                }
                                // The anchor always consumes its events, so views beneath it never
                                // receive them.
                                return true;
                            }
                        });
                        // On the list, ACTION_DOWN returns false so the RecyclerView still gets
                        // the gesture. A MOVE inside the limits drags the panel and consumes the
                        // event; when the panel would pass its top limit or go below offset 0, it
                        // returns false, so the list scrolls its own content instead.
                        shopRecycler.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                switch (motionEvent.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        touchStartY = motionEvent.getRawY();
                                        return false;
                                    case MotionEvent.ACTION_MOVE:
                                        if (touchStartY == 0)
                                            touchStartY = motionEvent.getRawY();
                                        if (contentOffsetY + motionEvent.getRawY() - touchStartY < -(shopRecycler.getHeight() - AutoUtils.getPercentHeightSize(50)))
                                            return false;
                                        if (contentOffsetY + motionEvent.getRawY() - touchStartY > 0)
                                            return false;
                                        contentOffsetY += motionEvent.getRawY() - touchStartY;
                                        ViewHelper.setTranslationY(shopRecycler, contentOffsetY);
                                        ViewHelper.setTranslationY(topAnchor, contentOffsetY);
                                        touchStartY = motionEvent.getRawY();
                                        break;
                                }
                                return true;
                            }
                        });
                        // Each content scroll of dy pixels also shifts the stored offset by dy
                        // without moving the views, so the next drag starts from the adjusted
                        // value.
                        shopRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                contentOffsetY += dy;
                            }
                        });
                        // Runs only when at least one shop was returned.
                        if (listOrderInfo.size() > 0)
                            shopRecycler.scrollToPosition(1);
                        break;
                    case 3:
                        // data is a list of waybill maps. The first one is bound at once, and the
                        // others are bound when their pager page is selected.
                        List<Map<String, Object>> orderList = (List<Map<String, Object>>) BZJson.toMap(result).get("data");
                        if (orderList != null && orderList.size() > 0) {
                            bindOrderInfo(orderList.get(0));
                            ViewPager vpLogistics = (ViewPager) findViewById(R.id.vp_logistics);
                            vpLogistics.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {

                                }

                                @Override
                                public void onPageSelected(int i) {
                                    bindOrderInfo(orderList.get(i));
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            });
                            LogisticsPagerAdapter logisticsPagerAdapter = new LogisticsPagerAdapter(getActivity(), orderList);
                            // The button on each page runs the drive search again in mode 0, but
                            // only once a destination is known.
                            logisticsPagerAdapter.setClickListener(() -> {
                                if (!BZUtils.anyEmpty(userPoint))
                                    searchRoute(2, 0);
                            });
                            vpLogistics.setAdapter(logisticsPagerAdapter);
                            DotsIndicator di = (DotsIndicator) findViewById(R.id.dots_indicator);
                            di.setViewPager(vpLogistics);
                        }
                        break;
                }
                break;
            default:
                BZToast.showString("网络错误");
                break;
        }
    }

    private void bindOrderInfo(Map<String, Object> orderInfo) {
        // The destination is replaced only when user_lat is present; user_lng is read without its
        // own check.
        if (!BZUtils.anyEmpty(orderInfo.get("user_lat")))
            userPoint = new LatLonPoint(BZValue.doubleValue(orderInfo.get("user_lat")), BZValue.doubleValue(orderInfo.get("user_lng")));//目的地
        // The shop point is replaced only when shop_lat is present, which keeps shopPoints at one
        // entry.
        if (!BZUtils.anyEmpty(orderInfo.get("shop_lat"))) {
            shopPoints.clear();
            LatLonPoint shopPoint = new LatLonPoint(BZValue.doubleValue(orderInfo.get("shop_lat")), BZValue.doubleValue(orderInfo.get("shop_lng")));//途经点
            shopPoints.add(shopPoint);
        }
        // The string form of rider_info must be longer than five characters; shorter values take
        // the no-rider branch, which hides the call button.
        if (BZValue.stringValue(orderInfo.get("rider_info")).length() > 5) {
            Map<String, Object> rider_info = (Map<String, Object>) orderInfo.get("rider_info");
            riderPoint = new LatLonPoint(BZValue.doubleValue(rider_info.get("rider_lat")), BZValue.doubleValue(rider_info.get("rider_lng")));//起点
            // Markers added here stay only until the route answer arrives, because
            // onDriveRouteSearched clears the whole map.
            showMarkers(true);

            riderImage = BZValue.stringValue(rider_info.get("img"));
            riderPhone = BZValue.stringValue(rider_info.get("rider_phone"));
            ((TextView) findViewById(R.id.courier_name)).setText(String.format("配送人：%s", BZValue.stringValue(rider_info.get("rider_name"))));
            ((TextView) findViewById(R.id.courier_phone)).setText(String.format("电话：%s", riderPhone));
            BZImageLoader.getInstance()
                    .loadImage(rider_info.get("img"), (ImageView) findViewById(R.id.courier_iv), BZImageLoader.LoadType.HTTP, new GlideCircleTransform(getContext()));
            // The call button gets its click handler only once a rider exists; onClick dials the
            // riderPhone stored just above.
            setOnClick(this, R.id.courier_phone_iv);
            waybillStatus = BZValue.intValue(rider_info.get("waybill_status"));
            // Type 2 is the driving query in searchRoute, and 0 is passed as the drive mode.
            searchRoute(2, 0);
        } else {
            showMarkers(false);
            findViewById(R.id.courier_phone_iv).setVisibility(View.GONE);
        }
    }

    /**
     * 根据不同的模式，显示对应的Marker
     */
    private void showMarkers(boolean userMarkerShow) {
        if (riderPoint != null) {
            aMap.addMarker(new MarkerOptions().position(AMapUtil.toLatLng(riderPoint))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start)));
        }
        // Only the rider branch of bindOrderInfo passes true, so this relies on userPoint having
        // been set for the current or an earlier waybill.
        if (userMarkerShow) {
            aMap.addMarker(new MarkerOptions().position(AMapUtil.toLatLng(userPoint))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.default_rider)));
        }
    }


    private void initMap() {
        // The map object is fetched and configured once; the route-search object below is created
        // again on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings aMapSettings = aMap.getUiSettings();
            aMapSettings.setZoomControlsEnabled(false);
            // A negative bottom margin of -100 moves the map logo down by that amount.
            aMapSettings.setLogoBottomMargin(-100);
        }
        setMapListeners();
        routeSearch = new RouteSearch(getContext());
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * Only type 2 builds a query; routeSearchMode is passed through as the drive mode of
     * DriveRouteQuery.
     */
    public void searchRoute(int type, final int routeSearchMode) {
        if (riderPoint == null) {
            BZToast.showString("起点未设置");
            return;
        }
        if (userPoint == null) {
            BZToast.showString("终点未设置");
        }
        showProgress2();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                riderPoint, userPoint);//起点和终点
        if (type == 2) {
            RouteSearch.DriveRouteQuery query;
            // The shop is added as a waypoint only when waybillStatus is 1. Example: with status 1
            // and one shop point the route is rider→shop→user; with status 2 it is rider→user.
            if (waybillStatus == 1 && shopPoints.size() > 0)
                query = new RouteSearch.DriveRouteQuery(fromAndTo, routeSearchMode, shopPoints, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点
            else
                query = new RouteSearch.DriveRouteQuery(fromAndTo, routeSearchMode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点
            // The answer arrives in onDriveRouteSearched, which also dismisses the dialog shown
            // above.
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    private void setMapListeners() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextureMapView needs resume, pause, save-state and destroy forwarded from the fragment,
        // matching the onCreate call in onActivityCreated.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        dismissProgress2();

        // Clearing removes every earlier marker and route before the new one is drawn.
        aMap.clear();// 清理地图上的所有覆盖物
        BZLogger.logIfDebug("清理地图上的所有覆盖物 errorCode:" + errorCode + "   :" + result);

        // 1000 表示搜索成功
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                // Only the first returned path is drawn.
                if (result.getPaths().size() > 0) {
                    routeResult = result;
                    DrivePath drivePath = routeResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay;
                    // Uses the same waypoint rule as searchRoute, so the overlay matches the query
                    // that was sent.
                    if (waybillStatus == 1 && shopPoints.size() > 0)
                        drivingRouteOverlay = new DrivingRouteOverlay(
                                getContext(), aMap, drivePath,
                                routeResult.getStartPos(),
                                routeResult.getTargetPos(), shopPoints);
                    else
                        drivingRouteOverlay = new DrivingRouteOverlay(
                                getContext(), aMap, drivePath,
                                routeResult.getStartPos(),
                                routeResult.getTargetPos(), null);
                    drivingRouteOverlay.setVisible2(false);
                    drivingRouteOverlay.setRouteVisible(true);
                    drivingRouteOverlay.removeOverlays();
                    // Passes the rider image URL stored by the last bindOrderInfo, then fits the
                    // camera to the route.
                    drivingRouteOverlay.drawRoute(riderImage);
                    drivingRouteOverlay.zoomToFitRoute();
                } else if (result != null && result.getPaths() == null) {
                    BZToast.showString("对不起，没有搜索到相关数据！");
                }

            } else {
                BZToast.showString("对不起，没有搜索到相关数据！");
                BZLogger.logIfDebug("对不起，没有搜索到相关数据！");
            }
        } else {
            // The AMap error code is shown to the user for any code other than 1000.
            BZToast.showString("路线搜索失败：" + errorCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.courier_phone_iv: {
                // riderPhone comes from the last waybill that had rider data.
                BZService.dialPhone(getContext(), riderPhone);
            }
            break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void showProgress2() {
        // The dialog is built once, then restyled and shown on each search; it is cancelable, so
        // the user can dismiss a slow search.
        if (progressDialog2 == null)
            progressDialog2 = new ProgressDialog(getContext());
        progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog2.setIndeterminate(false);
        progressDialog2.setCancelable(true);
        progressDialog2.setMessage("正在搜索...");
        progressDialog2.show();
    }

    private void dismissProgress2() {
        if (progressDialog2 != null)
            progressDialog2.dismiss();
    }

    /**
     * Each shop row holds its own nested goods list, built from that shop's orderGoodsList; the
     * constructor argument is the item layout passed to BaseQuickAdapter.
     */
    public class ShopsAdapter extends BaseQuickAdapter<Map<String, Object>, XViewHolder> {

        public ShopsAdapter(int mode) {
            super(mode);
        }

        @Override
        protected void convert(XViewHolder helper, Map<String, Object> item) {
            bindShop(helper, item);
        }

        protected void bindShop(XViewHolder holder, Map<String, Object> data) {
            RecyclerView goodsRecycler = (RecyclerView) holder.getView(R.id.rv_goods);
            // Each bind sets a new layout manager and adapter, so a recycled row always shows the
            // goods of its current shop.
            goodsRecycler.setLayoutManager(new LinearLayoutManager(LogisticsFrag.this.getContext()));
            goodsRecycler.setAdapter(new GoodsAdapter(LogisticsFrag.this.getContext(), (List<Map<String, Object>>) data.get("orderGoodsList")));

            holder.setText(R.id.shop_name, String.format("%s", data.get("shopName")));
        }
    }

    /**
     * Lists one goods map per row, all rows using the same layout; the list is inserted once, in
     * the constructor.
     */
    public class GoodsAdapter extends BZRecycleAdapter {
        public GoodsAdapter(Context context, List<Map<String, Object>> orderInfo) {
            super(context);
            insertAll(orderInfo);
        }

        @Override
        protected int getItemViewResource(int position) {
            return R.layout.lay_list_goods_item;
        }

        @Override
        protected void onBindViewHolder(Object data, BZRecycleHolder holder, int position) {
            bindGoods((Map<String, Object>) data, holder, position);
        }

        protected void bindGoods(Map<String, Object> orderInfo, BZRecycleHolder holder, int position) {
            holder.setText2(R.id.tv_name,
                    orderInfo.get("materialName"));
            holder.loadImage(orderInfo.get("materialCoverImage"), R.id.iv_img, BZImageLoader.LoadType.HTTP);
            holder.setText2(R.id.goodsnum,
                    String.format("x %s", orderInfo.get("num")));
            // With a non-empty skuName, the spec line is shown and the price text becomes
            // money/sku, e.g. 12.5 and "500g" give "12.5/500g". Otherwise the spec line is hidden
            // and "¥12.5" is passed to UtilsPrice for formatting.
            if (!BZValue.stringValue(orderInfo.get("skuName")).equals("")&&orderInfo.get("skuName")!=null) {
                holder.setVisibility(holder.findView(R.id.tv_specification), View.VISIBLE);
                holder.setViewText(holder.findView(R.id.tv_specification), String.format("规格 %s", BZValue.stringValue(orderInfo.get("skuName"))));
                holder.setViewText(holder.findView(R.id.tv_total_price), orderInfo.get("adjustUnitMoney")+"/"+BZValue.stringValue(orderInfo.get("skuName")));
            } else {
                holder.setVisibility(holder.findView(R.id.tv_specification), View.GONE);
                String price = String.format("¥%s", orderInfo.get("adjustUnitMoney"));
                UtilsPrice.setPriceText(getContext(),(TextView)holder.findView(R.id.tv_total_price),""+price);
            }
        }
    }
}
