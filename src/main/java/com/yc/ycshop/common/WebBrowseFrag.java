package com.yc.ycshop.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;

import com.quavitec.bzframeworkfoundation.BZDevice;
import com.quavitec.bzframeworkfoundation.BZVersion;
import com.quavitec.bzframeworkfoundation.JsonFormat;
import com.quavitec.bzframeworkui.BZFragment;
import com.quavitec.bzframeworkui.BZWebFrag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Opens a web page with user identity parameters and lets the page navigate the app. Before
 * super.initEvent loads the page, the device id, the stored account name, the user token and any
 * caller-supplied s_http_params are joined into one query string and written back into the
 * arguments together with i_http_method 1. After super.initEvent, a "youxian" JavaScript object is
 * added that reports the app version and, through smartControl, opens an activity or swaps in a
 * fragment named by the page.
 */
public class WebBrowseFrag extends BZWebFrag {

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initEvent(Bundle savedInstanceState) {

        StringBuilder sb = new StringBuilder();
        sb.append("user_unionid=");
        sb.append(BZDevice.getDeviceId());
        sb.append("&");
        sb.append("user_name=");
        Object userName = getPreference("user_info", new String[]{"s_account"}).get("s_account");
        // StringBuilder appends a null account as the text "null", so the parameter is still sent.
        sb.append(userName);
        sb.append("&");
        sb.append("user_token=");
        sb.append(getUserToken());

        Object params = getArgument(new String[]{"s_http_params"}).get("s_http_params");
        if (!isEmpty(params)) {
            sb.append("&");
            sb.append(params);
        }

        // The combined string replaces the original s_http_params, and this must happen before
        // super.initEvent reads the arguments.
        getArguments().putString("s_http_params", sb.toString());
        getArguments().putInt("i_http_method", 1);

        super.initEvent(savedInstanceState);

        getWebView().addJavascriptInterface(new YouXian(), "youxian");
    }


    private class YouXian {

        private Class<?> loadClass(String name, Class<?> base) throws ClassNotFoundException {
            // Passing false to forName means the class's static initializers do not run during
            // this check. A failed check throws ClassNotFoundException, which smartControl turns
            // into a false result for the page.
            Class<?> c = Class.forName(name, false, WebBrowseFrag.class.getClassLoader());
            // Only the app's own screens may be opened from a page.
            if (!base.isAssignableFrom(c) || !name.startsWith(getContext().getPackageName() + ".")) {
                throw new ClassNotFoundException(name);
            }
            return c;
        }

        @JavascriptInterface
        public String versionCompat() {

            return BZVersion.getVersionName(getContext());
        }

        @JavascriptInterface
        public boolean smartControl(String activityClassName, String fragClassName, String params) {

            // The three-argument form is the same call with transition set to false.
            return smartControl(activityClassName, fragClassName, params, false);

        }

        @JavascriptInterface
        public boolean smartControl(String activityClassName, String fragClassName, String params, boolean transition) {
            // The JSON object's entries are split into parallel key and value arrays in iteration
            // order, which is how both setArgument and startActivity take their extras.
            Map<String, Object> p = JsonFormat.toMap(params);

            List<String> keys = new ArrayList<>();
            List<Object> values = new ArrayList<>();
            try {


                for (Map.Entry<String, Object> entry : p.entrySet()) {
                    keys.add(entry.getKey());
                    values.add(entry.getValue());
                }

                Class<?> activityClass = loadClass(activityClassName, Activity.class);
                // Activities are compared by simple class name. A match keeps the current activity
                // and only swaps the fragment.
                if (getActivity().getClass().getSimpleName().equals(activityClass.getSimpleName())) {
                    //如果同Activity，则走Frag切换
                    try {
                        // newInstance needs a public no-argument constructor. A failure here, or
                        // any other exception in this branch, returns false to the page.
                        Object frag = loadClass(fragClassName, BZFragment.class).newInstance();
                        if (frag instanceof BZFragment) {
                            ((BZFragment) frag).setArgument(keys.toArray(new String[0]), values.toArray(new Object[0]));
                            // The flag is inverted before it is passed, so transition true reaches
                            // replaceFragment as false.
                            replaceFragment((BZFragment) frag, !transition);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                } else {
                    // When a fragment is named, the target activity receives a jump key and the
                    // loaded Fragment class as extras. A class that fails the check aborts the
                    // start and returns false.
                    if (!isEmpty(fragClassName)) {
                        keys.add("what_ultimate_key");
                        values.add("key_ultimate_frag_jump");

                        keys.add("ultimate_jump_class");
                        values.add(loadClass(fragClassName, Fragment.class));
                    }

                    startActivity(activityClass,
                            keys.toArray(new String[0]),
                            values.toArray(new Object[0]),
                            transition);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }


    }
}
