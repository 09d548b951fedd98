/*
 * Shows a web banner in a transparent WebView whose adapter is an InfoBannerPresenter created for
 * this view. initViews binds the layout and installs a client: navigation stays inside the banner
 * until the first page finishes loading. After that, links outside the base URL are handed to an
 * external app. The page fades in when each load finishes.
 */
package com.draveno.wooltasia.myprojects;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.binding.WebViewBinding3;
import app.resources.PrimaryResourceIds;
import app.screen.ScreenAdapter;
import app.screen.ScreenAdapterFactory;
import app.screen.ScreenLifecycle;
import app.ui.ViewAnimations;
import app.display.PixelConverter;

import api.BaseUrls;

import com.draveno.wooltasia.android.BaseConstraintView;
import com.draveno.wooltasia.common.context.AppContext;

public class WebInfoBannerView extends BaseConstraintView implements WebBannerView {
    private WebViewBinding3 binding;

    public WebInfoBannerView(Context context) {
        super(context);
    }

    /**
     * The software layer type is set together with the transparent background.
     */
    @Override
    protected void initViews() {
        binding = WebViewBinding3.bind(this);
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        binding.webView.setClient(new WebViewClient() {
            // False until the first page finishes, so redirects and sub-loads of the initial page
            // stay in the banner whatever their host.
            private boolean pageLoaded = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                ViewAnimations.fadeToAlpha(binding.webView, 1.0f);

                pageLoaded = true;
            }

            // Returning true stops the WebView from loading the URL, even when no app was found to
            // open it. Returning false loads the URL inside the banner.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String domain = BaseUrls.baseUrl();
                String url = request.getUrl().toString();

                // links leaving the base url open in an external app once the page is loaded
                if (pageLoaded && !url.startsWith(domain)) {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        // No installed app can open the link; it is not loaded.
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public ScreenAdapter getBaseScreenAdapter() {
        return ScreenAdapterFactory.getScreenAdapter(this);
    }

    @Override
    protected int getLayoutResId() {
        return PrimaryResourceIds.webBannerLayout;
    }

    @Override
    public ScreenAdapter getScreenAdapter() {
        return ScreenAdapterFactory.requireScreenAdapter(this);
    }

    @Override
    public void loadUrl(String url) {
        binding.webView.loadUrl(url);
    }

    /**
     * The height is converted to pixels by PixelConverter and written into the existing layout
     * params, so those params must exist, meaning the view must already be attached to a parent.
     */
    @Override
    public void setHeight(int height) {
        binding.webView.getLayoutParams().height = PixelConverter.toPixels(getContext(), height);
    }

    /**
     * Creates the presenter that setInfoBanners later gets through getViewAdapter to bind the
     * banner.
     */
    @Override
    public ScreenLifecycle createViewAdapter(AppContext core) {
        return new InfoBannerPresenter(this);
    }
}
