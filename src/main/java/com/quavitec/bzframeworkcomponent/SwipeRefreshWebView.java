/*
 * Hosts a BZWebView inside a SwipeRefreshLayout so that pulling down reloads the page, and page
 * progress drives the refresh spinner. The built-in chrome client shows the spinner while progress
 * is below 100 and hides it at 100. onRefresh reloads the web view's current URL. Inline HTML
 * shown as a data URL is reloaded through loadHtml, and otherwise the URL is reloaded through
 * loadUrl. The remaining methods pass straight through to the web view.
 */
package com.quavitec.bzframeworkcomponent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavitec.bzframeworkpublic.BZUtils;

public class SwipeRefreshWebView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener
{

	public SwipeRefreshWebView(Context context)
	{
		this(context, null);
	}

	public SwipeRefreshWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		init();
	}

	private void init()
	{
		setColorSchemeColors(getResources().getIntArray(R.array.c_array_light));

		webView = new BZWebView(getContext());
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Replacing this client through setWebChromeClient stops the spinner from following page
		// progress.
		webView.setWebChromeClient(new WebChromeClient()
		{

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				if(newProgress == 100)
				{
					SwipeRefreshWebView.this.setRefreshing(false);
				}
				else
				{
					if(!SwipeRefreshWebView.this.isRefreshing())
					{
						SwipeRefreshWebView.this.setRefreshing(true);
					}
				}
			}
		});

		this.addView(webView);

		setRefreshEnable(true); // default
	}

	public void loadUrl(Object url)
	{
		webView.loadUrl(String.valueOf(url));
	}

	public void loadHtml(Object html)
	{
		// loadData reads its content as URL-encoded, so literal percent and hash signs are escaped
		// first. Empty input passes null.
		String date = BZUtils.anyEmpty(html) ? null : html.toString().replace("%", "%25").replace("#", "%23");
		webView.loadData(date, "text/html;charset=UTF-8", null);
	}

	@Override
	public void onRefresh()
	{
		String url = webView.getUrl();
		if(!BZUtils.anyEmpty(url))
		{
			// Inline HTML loaded through loadData comes back as a data URL. The content after its
			// first comma is reloaded as HTML rather than as a URL.
			if(url.startsWith("data:text/html", 0))
			{
				String html = url.substring(url.indexOf(",") + 1);
				loadHtml(html);
			}
			else
			{
				loadUrl(url);
			}
		}
		else
		{
			// With no page loaded there is nothing to reload, so the spinner is stopped at once.
			this.setRefreshing(false);
		}
	}

	/**
	 * Disabling also detaches this listener and stops any spinner in progress.
	 */
	public void setRefreshEnable(boolean enable)
	{
		setEnabled(enable);

		if(enable)
		{
			setOnRefreshListener(this);
		}
		else
		{
			setOnRefreshListener(null);
			setRefreshing(false);
		}
	}

	public WebView getWebView()
	{
		return webView;
	}

	@SuppressLint("JavascriptInterface")
	public void addJavascriptInterface(Object object, String name)
	{
		webView.addJavascriptInterface(object, name);
	}

	public void setWebViewClient(WebViewClient webViewClient)
	{
		webView.setWebViewClient(webViewClient);
	}

	public void addOnKeyListener(View.OnKeyListener listener)
	{
		webView.addOnKeyListener(listener);
	}

	public void setWebChromeClient(WebChromeClient webChromeClient)
	{
		webView.setWebChromeClient(webChromeClient);
	}

	public void pauseWebView()
	{
		webView.onPause();
	}

	public void resumeWebView()
	{
		webView.onResume();
	}

	public void destroyWebView()
	{
		webView.destroy();
	}

	private BZWebView webView;
}
