/*
 * Checks the app's web-page hosts and the service dial. A BZWebFrag loads a server URL with its
 * params appended. A MainActivity launch carrying a join advert opens XWebViewFrag, with the user
 * and area tokens added to the URL. OwnFrag's service icon fires a dial intent. PostingWebView
 * shadows WebView to keep what postUrl receives, so the last test can check what WebBrowseFrag
 * posts and then call its JavaScript bridge to open a goods screen. Tokens are read back from the
 * app_info preferences, so the assertions follow whatever token the login stored.
 */
package com.yc.ycshop.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkui.BZWebFrag;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.common.WebBrowseFrag;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.weight.XWebViewFrag;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.OwnFrag;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.ShoppingAct;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/** Web pages (web adverts, WebBrowseFrag) and phone dialling. */
public class WebPageTest extends AppTestBase {

    @Test
    public void webPageLoadsFromServerWithParams() {
        // A local address on the server's port, so the page load goes to that server.
        String url = "http://127.0.0.1:" + server.port() + "/help";
        Activity web = open(OwnAct.class, BZWebFrag.class, "s_web_load_url", url, "s_http_params", "a=1");
        // s_http_params is appended as a query string. The URL has no query yet, so the result is
        // url plus "?a=1".
        assertEquals(url + "?a=1", shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void advertWithWebLinkOpensWebPageWithTokens() {
        loginAs("13800138000", "123456");
        // An area token is stored before launch so that the advert URL also gets &AreaToken=AT1.
        BZPreferenceHelper.edit("app_info", new String[]{"s_user_areatoken"}, new Object[]{"AT1"});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = "http://127.0.0.1:" + server.port() + "/help?id=3";
        // The join extra is JSON whose join_type.url is the advert link. next(main) picks up the
        // screen MainActivity launched from it.
        Activity main = start(MainActivity.class, new Intent().putExtra("join",
                "{\"join_id\":6,\"join_type\":{\"url\":\"" + url + "\",\"name\":\"活动\"}}"));
        Activity web = next(main);
        assertEquals(XWebViewFrag.class, web.getIntent().getSerializableExtra("ultimate_jump_class"));
        String token = (String) BZPreferenceHelper.getValues("app_info", new String[]{"s_user_token"}).get("s_user_token");
        // The URL already carries ?id=3, so the tokens are joined with &, user token first:
        // …/help?id=3&token=<token>&AreaToken=AT1.
        assertEquals(url + "&token=" + token + "&AreaToken=AT1",
                shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void serviceIconDialsServicePhone() {
        // The number is read from app_info's service_phone, so it must be stored before the screen
        // opens.
        BZPreferenceHelper.edit("app_info", new String[]{"service_phone"}, new Object[]{"4008001234"});
        Activity own = open(OwnAct.class, OwnFrag.class);
        click(own, R.id.iv_service);
        Intent dial = shadowOf(own).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialler, so no call permission is needed. The tel: URI is
        // built from the stored number.
        assertEquals("tel:4008001234", dial.getDataString());
    }

    /** The WebView as Robolectric plays it, also keeping what was posted (Robolectric's own drops postUrl). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * These hold the last URL and body passed to postUrl. Both stay null until the page posts.
         */
        String postedUrl;
        String postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The body is decoded as UTF-8 so the test can match the form text, such as its
            // trailing &user_token=…&a=1.
            postedData = new String(postData, StandardCharsets.UTF_8);
        }
    }

    /**
     * Config(shadows) swaps in PostingWebView for this test only, so postUrl calls are kept.
     */
    @Test
    @Config(shadows = PostingWebView.class)
    public void browsePagePostsTheUserAndItsBridgeOpensScreens() throws Exception {
        loginAs("13800138000", "123456");
        String url = "http://127.0.0.1:" + server.port() + "/help";
        Activity web = open(OwnAct.class, WebBrowseFrag.class, "s_web_load_url", url, "s_http_params", "a=1");
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        PostingWebView page = (PostingWebView) Shadow.extract(view);
        // WebBrowseFrag posts to the bare URL. The params travel in the body, not the query.
        assertEquals(url, page.postedUrl);
        String token = (String) BZPreferenceHelper.getValues("app_info", new String[]{"s_user_token"}).get("s_user_token");
        // Only the tail of the body is fixed: the user token followed by the s_http_params value,
        // as in …&user_token=<token>&a=1. Anything before it is not checked, and the body itself
        // serves as the failure message.
        assertTrue(page.postedData, page.postedData.endsWith("&user_token=" + token + "&a=1"));
        // The page registers its bridge under the name youxian. smartControl is reached by
        // reflection, with setAccessible so that access checks on the bridge's class do not stop
        // the call.
        Object bridge = page.getJavascriptInterface("youxian");
        Method open = bridge.getClass().getMethod("smartControl", String.class, String.class, String.class);
        open.setAccessible(true);
        // The arguments are the host activity's class name, the fragment's class name and a JSON
        // object of extras. s_goods_id arrives as a string extra on the started Intent.
        open.invoke(bridge, ShoppingAct.class.getName(), GoodsFrag.class.getName(), "{\"s_goods_id\":\"1\"}");
        Intent goods = shadowOf(web).getNextStartedActivity();
        assertEquals(GoodsFrag.class, goods.getSerializableExtra("ultimate_jump_class"));
        assertEquals("1", goods.getStringExtra("s_goods_id"));
    }
}
