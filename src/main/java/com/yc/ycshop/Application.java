/*
 * Sets up the app process. Android calls attachBaseContext before the application's onCreate, and
 * it installs MultiDex and Tinker. The BZApplication hook initApplication then sets up Bugly crash
 * reporting and starts Flutter. It fills the static API URL fields from manifest meta-data and
 * registers analytics, image loading, sharing, push, default pull-to-refresh views, the helpdesk
 * helper and the FlutterBoost platform. getCustomLoadingDialog gives the framework its loading
 * dialog type.
 */
package com.yc.ycshop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v4.content.res.ResourcesCompat;

import com.hyphenate.helpdesk.hx.DemoHelper;
import com.hyphenate.helpdesk.hx.Preferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tendcloud.tenddata.TCAgent;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpublic.BZApplication;
import com.quavitec.bzframeworkpublic.BZService;
import com.quavitec.bzframeworkpush.jpush.BZPush;
import com.quavitec.bzframeworksharebase.BZShareConfig;
import com.quavitec.bzframeworkui.UltimateOptions;
import com.yc.ycshop.common.API;
import com.yc.ycshop.loginAndRegister.LoginActivity;
import com.yc.ycshop.weight.BZYCLoadingDIalog;
import com.yc.ycshop.weight.GifRefreshHeader;

import io.flutter.view.FlutterMain;

public final class Application extends BZApplication {

    @Override
    protected void initApplication() {

        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);
        FlutterMain.startInitialization(this);

        // Each key is read from the manifest's meta-data through BZService, and the value is kept
        // in a static field of API that other code shares.
        API.rootUrl = BZService.getMetaDataString(this, "root_url1");
        API.cloudUrl = BZService.getMetaDataString(this, "cloud");
        API.cloudBaseUrl = BZService.getMetaDataString(this, "cloud_base");
        API.cloud1Url = BZService.getMetaDataString(this, "cloud1");
        API.mobileUrl = BZService.getMetaDataString(this, "mobile");
        API.erpUrl = BZService.getMetaDataString(this, "erp");
        API.logisticsUrl = BZService.getMetaDataString(this, "logistics");
        API.omsUrl = BZService.getMetaDataString(this, "oms");
        // The builders' bases follow from these: shop/platform on the mall, baseinfo on the cloud.
        API.shopUrl = API.platformUrl = API.serviceUrl = API.cloudUrl;
        // These lines copy the values that are current when they run, so they must follow the
        // meta-data reads above. If a base field is reassigned later, its aliases keep the old
        // value.
        API.baseInfoUrl = API.cloudBaseUrl;
        API.mainUrl = API.cloud1Url;
        API.hostUrl = API.omsUrl;
        API.staticUrl = API.logisticsUrl;
        API.pathUrl = API.mobileUrl;
        // Registers LoginActivity with the UI framework as its custom class.
        UltimateOptions.setCustomClass(LoginActivity.class);
        // TCAgent analytics and its uncaught-exception reporting start only when the build is not
        // a debug build. Its app id and channel id are also read from manifest meta-data.
        if (!BZApplication.isDebug()) {
            TCAgent.init(this, BZService.getMetaDataString(getAppInstance(), "TD_APP_ID"), BZService.getMetaDataString(getAppInstance(), "TD_CHANNEL_ID"));
            TCAgent.setReportUncaughtExceptions(true);
        }
        BZImageLoader.Builder imageLoaderBuilder = new BZImageLoader.Builder();
        // A single drawable, loaded with the current theme, serves as the loader's default
        // placeholder and also as its error image.
        Drawable defaultImageDra = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_image_empty, getTheme());
        imageLoaderBuilder.setPlaceholderDrawable(defaultImageDra);
        imageLoaderBuilder.setErrorDrawable(defaultImageDra);
        BZImageLoader.getInstance().init(imageLoaderBuilder);
        BZShareConfig.init();
        BZPush.init();

        // These are static defaults. A SmartRefreshLayout built afterwards gets a GifRefreshHeader
        // and a ClassicsFooter unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new GifRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });

        Preferences.init(this);
        DemoHelper.getInstance().init(this);
        // Registers the Flutter platform bridge, which sends Flutter page requests to PageRouter.
        FlutterBoost.installPlatform(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before classes from secondary dex files are loaded.
        // Tinker is installed right after it through Bugly's Beta module.
        MultiDex.install(base);
        // 安装tinker
        Beta.installTinker();
    }

    /**
     * Tells the BZApplication base to use BZYCLoadingDIalog as its loading dialog type. It is
     * passed as a class, not as an instance.
     */
    @Override
    public Class getCustomLoadingDialog() {
        return BZYCLoadingDIalog.class;
    }

}
