/*
 * Web view that grows or shrinks its height to match a page element. When a page finishes loading,
 * its client runs script that measures the element (body by default) and calls resize through the
 * "App" interface bound to this view. resize moves to the UI thread, converts to device pixels and
 * animates the layout height. An optional outside client receives page-finished and URL-override
 * callbacks, and each loadUrl(String) picks its cache mode from connectivity.
 */
package com.draveno.wooltasia.android;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** WebView that resizes its height to fit the content loaded inside. */
public class WrapContentWebView extends WebView {
	private String contentSelector = "body";
	private WebViewClient client;

	public WrapContentWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configure();
	}

	private void animateHeight( int height ) {
		// Animates from the current measured height to the target over 400 ms, setting the layout
		// height on each frame.
		ValueAnimator anim = ValueAnimator.ofInt(getMeasuredHeight(), height);
		anim.setDuration(400);
		anim.addUpdateListener(animation -> applyAnimatedHeight(animation));
		anim.start();
	}

	private void configure() {
		WebSettings settings = getSettings();
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setJavaScriptEnabled(true);

		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished( WebView view, String url ) {
				// This script URL also goes through the overridden loadUrl, so it resets the cache
				// mode too.
				loadUrl(String.format(
						"javascript:App.resize(document.%s.getBoundingClientRect().height)",
						contentSelector));
				notifyPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return notifyOverrideUrl(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView web, WebResourceRequest req) {
				return notifyOverrideRequest(web, req);
			}

			@Override
			public void onReceivedHttpError(
					WebView web, WebResourceRequest req, WebResourceResponse res) {
			}
		});

		// Exposes this view's @JavascriptInterface methods to page script as App, which the resize
		// script above depends on.
		addJavascriptInterface(this, "App");
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	private void applyAnimatedHeight( ValueAnimator animator ) {
		ViewGroup.LayoutParams params = getLayoutParams();
		// The animator was made with ofInt, so each value is an Integer height in pixels.
		params.height = (Integer) animator.getAnimatedValue();
		setLayoutParams(params);
	}

	private void applyVisibility( boolean visible ) {
		setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void animateToHeight( int height ) {
		animateHeight(height);
	}

	@Override
	public void loadUrl(String url) {
		// Online loads skip the cache, and offline loads read only from it.
		getSettings().setCacheMode(
				isNetworkAvailable() ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_CACHE_ONLY);
		super.loadUrl(url);
	}

	/**
	 * Script calls arrive off the UI thread, so the layout change is posted to it; this requires
	 * the context to be an Activity.
	 */
	@JavascriptInterface
	public void resize( float height ) {
		((Activity) getContext()).runOnUiThread(() -> {
			// CSS pixels are multiplied by density, so a 120 px element at density 2.0 becomes 240
			// px. An equal height ends here without animating.
			int newHeight = (int) (height * getResources().getDisplayMetrics().density);
			if (getLayoutParams().height == newHeight) return;

			animateToHeight(newHeight);
		});
	}

	public void setClient( WebViewClient client ) { this.client = client; }

	/** Sets the id of the HTML element whose height the view fits, instead of the default 'body'. */
	public void setContentElementId( String id ) {
		// This yields document.getElementById("id") in the measuring script.
		contentSelector = String.format("getElementById(\"%s\")", id);
	}

	/** Shows or hides the view on the UI thread. */
	private void setVisible( boolean fadeIn ) {
		((Activity) getContext()).runOnUiThread(() -> applyVisibility(fadeIn));
	}

	/* Pass-through WebViewClient methods: */

	private void notifyPageFinished( WebView view, String url ) {
		if (client == null) return;

		client.onPageFinished(view, url);
	}

	private boolean notifyOverrideUrl( WebView view, String url ) {
		if (client == null) return false;

		return client.shouldOverrideUrlLoading(view, url);
	}

	private boolean notifyOverrideRequest( WebView view, WebResourceRequest request ) {
		if (client == null) return false;
		// Below API N the request-based override returns false, letting the web view load the
		// request itself.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return client.shouldOverrideUrlLoading(view, request);
		}
		return false;
	}
}
