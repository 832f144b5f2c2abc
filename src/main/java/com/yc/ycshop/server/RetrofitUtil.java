package com.yc.ycshop.server;

import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;

import java.io.IOException;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app (CloundService). Paths are relative to the shop API
 * ({API.shopUrl}/shopapp/); a "Domain-Name" header switches a call to another base (baseinfo →
 * {API.baseInfoUrl}/baseinfo/, erp → {API.erpUrl}/). Every call carries the same common
 * parameters and headers as the Volley requests (BBCRequestParams). transform unwraps the
 * envelope's data when its code is 200, otherwise fails with ExceptionHandle.ResponseThrowable.
 */
public class RetrofitUtil {
    private static final String DOMAIN_HEADER = "Domain-Name";
    /** Placeholder base; the interceptor puts the real base in front of each path. */
    private static final String PLACEHOLDER = "http://retrofit.local/";
    private static RetrofitUtil instance;

    private final Retrofit retrofit;

    private RetrofitUtil() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CommonInterceptor()).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(PLACEHOLDER)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitUtil getInstance() {
        if (instance == null) {
            instance = new RetrofitUtil();
        }
        return instance;
    }

    public <T> T createApi(Class<T> service) {
        return retrofit.create(service);
    }

    /** Unwraps data of a code-200 envelope; any other code becomes a ResponseThrowable. */
    public static <T> Observable<T> transform(Observable<BaseResponse<T>> observable) {
        return observable.map(new Function<BaseResponse<T>, T>() {
            @Override
            public T apply(BaseResponse<T> response) throws Exception {
                if (response.getCode() != NetConstant.SUCESS_CODE) {
                    throw new ExceptionHandle.ResponseThrowable(response.getCode(), response.getMsg());
                }
                return response.getData();
            }
        }).onErrorResumeNext(new Function<Throwable, Observable<T>>() {
            @Override
            public Observable<T> apply(Throwable throwable) {
                return Observable.error(ExceptionHandle.handleException(throwable));
            }
        });
    }

    /** Runs the call on the io scheduler and delivers data (or the error) on the main thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void execute(Observable observable, Observer observer) {
        transform((Observable<BaseResponse<Object>>) observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static String baseFor(String domain) {
        if ("baseinfo".equals(domain)) {
            return API.baseInfoUrl + "/baseinfo/";
        }
        if ("erp".equals(domain)) {
            return API.erpUrl + "/";
        }
        return API.shopUrl + "/shopapp/";
    }

    private static class CommonInterceptor implements Interceptor {
        @Override
        @SuppressWarnings("unchecked")
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String domain = request.header(DOMAIN_HEADER);
            String relative = request.url().toString().substring(PLACEHOLDER.length());
            HttpUrl.Builder url = HttpUrl.get(baseFor(domain) + relative).newBuilder();
            Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_HEADER);
            for (Map.Entry<String, Object> entry : new BBCRequestParams().entrySet()) {
                if (entry.getValue() instanceof Map) {
                    for (Map.Entry<String, String> header : ((Map<String, String>) entry.getValue()).entrySet()) {
                        builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
                    }
                } else if (entry.getValue() != null) {
                    url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return chain.proceed(builder.url(url.build()).build());
        }
    }
}
