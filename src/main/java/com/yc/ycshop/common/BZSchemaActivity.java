/*
 * Handles incoming deep-link intents. It logs the parts of the data URI, then routes a URI with
 * host goods and path /goodsDetail to GoodsFrag, passing the goods_id query value as s_goods_id.
 * Any other URI, or an intent without data, is only logged or ignored.
 */
package com.yc.ycshop.common;

import android.net.Uri;
import android.os.Bundle;

import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.yc.ycshop.shopping.GoodsFrag;

public class BZSchemaActivity extends BaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
        Uri uri;
        super.initData(savedInstanceState);
        // The URI is assigned inside the condition, so nothing runs when there is no intent or it
        // carries no data.
        if (getIntent() != null && (uri = getIntent().getData()) != null) {
            BZLogger.log("url: " + uri.toString());
            BZLogger.log("scheme: " + uri.getScheme());
            String host = uri.getHost();
            BZLogger.log("host: " + host);
            BZLogger.log("host: " + uri.getPort());
            String path = uri.getPath();
            BZLogger.log("path: " + path);
            BZLogger.log("pathSegments: " + uri.getPathSegments());
            BZLogger.log("query: " + uri.getQuery());
            // A switch on a null String throws NullPointerException, so a missing host or path
            // is treated as empty.
            switch (host == null ? "" : host) {
                case "goods":
                    switch (path == null ? "" : path) {
                        case "/goodsDetail":
                            // getQueryParameter returns null when goods_id is missing, and that
                            // null is passed to GoodsFrag unchanged.
                            startFragment(new GoodsFrag().setArgument(new String[]{"s_goods_id"}, new Object[]{uri.getQueryParameter("goods_id")}));
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
