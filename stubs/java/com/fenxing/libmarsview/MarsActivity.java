package com.fenxing.libmarsview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenxing.libmarsview.callback.IPayCallBack;

/**
 * Stand-in for the third-party web page host (com.fenxing.libmarsview.MarsActivity): an activity
 * with a WebView that loads the url it was given. The pages' own payment never completes here:
 * leaving the page tells the waiting payment callback in MarsConfig, once, that it failed (unpaid).
 */
public class MarsActivity extends Activity {
    public static final String EXTRA_URL = "url";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, MarsActivity.class).putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        web.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        IPayCallBack callBack = MarsConfig.getInstance().getCallBack();
        MarsConfig.getInstance().setCallBack(null);
        if (callBack != null) {
            callBack.onPayFailure(this, null);
        }
        super.onBackPressed();
    }
}
