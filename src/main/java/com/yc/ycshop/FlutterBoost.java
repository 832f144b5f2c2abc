/*
 * Registers the app with FlutterBoostPlugin through an anonymous IPlatform.
 * Application.initApplication calls it once. The platform returns the captured application and the
 * activity held by MainActivity.activityRef. It hands each page URL to PageRouter and reports
 * debug as false.
 */
package com.yc.ycshop;

import android.app.Activity;
import android.content.Context;

import com.taobao.idlefish.flutterboost.FlutterBoostPlugin;
import com.taobao.idlefish.flutterboost.interfaces.IPlatform;
import com.yc.ycshop.main.MainActivity;

public class FlutterBoost {

    static void installPlatform(Application application){
        FlutterBoostPlugin.init(new IPlatform() {
            // This method has no @Override, so it is not part of the interface. It returns the
            // captured com.yc.ycshop.Application, and getApplication widens that to the
            // android.app type. That type has to be written out in full because this package's
            // Application shadows it.
            public Application getShopApplication() {
                return application;
            }

            @Override
            public Activity getMainActivity() {
                return MainActivity.activityRef.get();
            }

            @Override
            public boolean startActivity(Context context, String url,int requestCode) {
               // Uses the two-argument overload, which passes request code 0 and no params. The
               // result is PageRouter's success flag.
               return PageRouter.openPage(context,url);
            }

            @Override
            public android.app.Application getApplication() {
                return getShopApplication();
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        });
    }
}
