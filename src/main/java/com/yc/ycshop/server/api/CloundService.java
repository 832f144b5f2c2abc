/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable that emits
 * the server's BaseResponse wrapping the typed result. Most calls are parameterless GETs. The
 * area, address and shop-list calls take path or query values. The area calls add a Domain-Name
 * header of baseinfo and the order-finish POST one of erp, while the other calls send no such
 * header.
 */
package com.yc.ycshop.server.api;

import com.yc.ycshop.mvp.bean.AddressBox;
import com.yc.ycshop.mvp.bean.Area;
import com.yc.ycshop.mvp.bean.BannerItem;
import com.yc.ycshop.mvp.bean.Brand;
import com.yc.ycshop.mvp.bean.Category;
import com.yc.ycshop.mvp.bean.CategoryRecommend;
import com.yc.ycshop.mvp.bean.IndexIcon;
import com.yc.ycshop.mvp.bean.RecommendInfo;
import com.yc.ycshop.server.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CloundService {
    @GET("goods/category/list")
    Observable<BaseResponse<List<Category>>> getList();

    @GET("goods/category/recommend/list")
    Observable<BaseResponse<CategoryRecommend>> getCategoryRecommends();


    /**
     * The three area calls form a chain: a province id from this list feeds getCitys, and a city
     * id from that result feeds getDistricts.
     */
    @GET("area/newprovince")
    @Headers("Domain-Name: baseinfo")
    Observable<BaseResponse<List<Area>>> getProvinces();

    @GET("area/newcity/{provinceId}")
    @Headers("Domain-Name: baseinfo")
    Observable<BaseResponse<List<Area>>> getCitys(@Path("provinceId") int provinceId);

    @GET("area/newdistrict/{cityId}")
    @Headers("Domain-Name: baseinfo")
    Observable<BaseResponse<List<Area>>> getDistricts(@Path("cityId") int cityId);

    /**
     * page and pre_page are sent as query parameters, so each call returns one page of the store's
     * addresses.
     */
    @GET("store/address/list/{storeId}")
    Observable<BaseResponse<AddressBox>> getAddress(@Path("storeId") String storeId, @Query("page") int page, @Query("pre_page") int pre_page);

    @GET("goods/recommended/list")
    Observable<BaseResponse<RecommendInfo>> getRecommends();

    @GET("shop/ad/list")
    Observable<BaseResponse<List<BannerItem>>> getBanner(@Query("type") String type);

    @GET("app/home/lists")
    Observable<BaseResponse<List<IndexIcon>>> getIndexIcon();

    /**
     * The caller builds the RequestBody, and the headers declare a JSON content type, so the body
     * is expected to hold JSON.
     */
    @Headers({"Domain-Name: erp", "Content-Type: application/json;charset=UTF-8",
              "User-Agent: Retrofit-your-App"})
    @POST("Sale/Order/mallFinish")
    Observable<BaseResponse<String>> finish(@Body RequestBody requestBody);

    /**
     * shop_name and shop_state are passed as query filters alongside the same page and pre_page
     * paging pair used elsewhere.
     */
    @GET("shop/street/list")
    Observable<BaseResponse<List<Brand>>> getBrandsStreet(@Query("shop_name") String shop_name, @Query("shop_state") String shop_state, @Query("page") int page, @Query("pre_page") int pre_page);

    @GET("shop/good/list")
    Observable<BaseResponse<List<Brand>>> getBrands(@Query("page") int page, @Query("pre_page") int pre_page);
}
