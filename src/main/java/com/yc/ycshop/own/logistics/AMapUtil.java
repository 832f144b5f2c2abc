/*
 * Holds map helpers: a LatLonPoint to LatLng conversion and a location request that stops after
 * its first success. startLocating builds a high-accuracy AMap location client with a 60-second
 * interval. On the first successful fix it stores the latitude and longitude as strings under
 * user_info, posts refresh events to four screens through EventBus, then stops and destroys the
 * client. Failed fixes are only logged, and the client is left running.
 */
package com.yc.ycshop.own.logistics;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.yc.ycshop.Application;
import com.yc.ycshop.own.OwnFrag;
import com.yc.ycshop.shopping.IndexFrag;
import com.yc.ycshop.shopping.QuickBuyFrag;
import com.yc.ycshop.shopping.ShoppingCartFrag;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AMapUtil {

    /**
     * 把LatLonPoint对象转化为LatLng对象
     */
    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }


    /**
     * The client exists only as a local variable captured by its listener, so only that callback
     * stops it. The listener is attached before startLocation is called.
     */
    public static void startLocating(){
        //初始化定位
        AMapLocationClient mLocationClient=new AMapLocationClient(Application.getAppInstance());
        //初始化定位参数
        AMapLocationClientOption mLocationOption=new AMapLocationClientOption();
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location is ignored, and an error code of 0 marks success.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        aMapLocation.getLocationType();//获取当前定位结果来源
                        aMapLocation.getLatitude();//获取纬度
                        aMapLocation.getLongitude();//获取经度
                        aMapLocation.getAccuracy();//获取精度信息
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(aMapLocation.getTime());
                        df.format(date);//定位时间
                        String[] userInfo = new String[2];
                        userInfo[0] = String.valueOf(aMapLocation.getLatitude());
                        userInfo[1] = String.valueOf(aMapLocation.getLongitude());
                        // The coordinates are stored before any event is posted, so a handler that
                        // reads these keys sees the new position. The values are decimal strings;
                        // for example, latitude 31.23 is saved as "31.23".
                        BZPreferenceHelper.putStrings("user_info", new String[]{"s_latitude", "s_longitude"}, userInfo);
                        //定位成功后通知相关界面刷新数据

                        EventBus.getDefault().post(BZEventMessage.create(
                                OwnFrag.class.getSimpleName(), 74040));
                        EventBus.getDefault().post(BZEventMessage.create(
                                IndexFrag.class.getSimpleName(), 74041));
                        EventBus.getDefault().post(BZEventMessage.create(
                                QuickBuyFrag.class.getSimpleName(), 74041));
                        // The "me" page and the shopping cart receive code 74040 (reload); the
                        // home and category screens receive 74041.
                        EventBus.getDefault().post(BZEventMessage.create(
                                ShoppingCartFrag.class.getSimpleName(), 74040));
                        // Stopping and destroying the client here ends locating after the first
                        // success, even though a 60-second interval is set below.
                        mLocationClient.stopLocation();
                        mLocationClient.onDestroy();
                        Log.e("123", "定位成功");
                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔
        mLocationOption.setInterval(60000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
}
