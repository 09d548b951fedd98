/*
 * Web tile holder: it binds a web layout, loads a URL with JavaScript and the default cache, and
 * fades the page in when loading finishes. Once the first page has finished, any link outside the
 * base URL opens in an external app instead of the tile. It creates a WebInfoTileAdapter as its
 * presenter.
 */
package com.draveno.wooltasia.myprojects;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import api.BaseUrls;

import app.binding.WebBinding;
import app.screen.Presenter;
import app.ui.ViewAnimations;

import com.draveno.wooltasia.android.BaseViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

import app.display.PixelConverter;

/**
 * Web page view holder.
 */

public class WebPageViewHolder extends BaseViewHolder implements WebPageView {

    private final WebBinding binding;

    /**
     * Constructor.
     *
     * @param itemView item view
     */
    public WebPageViewHolder(View itemView) {
        super(itemView);

        // The binding is taken from the item view once, and every later call uses it.
        binding = WebBinding.bind(itemView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void loadUrl(String url) {

        WebSettings settings = binding.webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        binding.webView.loadUrl(url);

        binding.webView.setWebViewClient(new WebViewClient() {

            // Belongs to this client instance; it stays false until the first page finishes, so
            // navigation during the initial load stays inside the WebView.
            private boolean pageLoaded = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                ViewAnimations.fadeToAlpha(binding.webView, 1f);

                pageLoaded = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String baseUrl = BaseUrls.baseUrl();
                String requestUrl = request.getUrl().toString();

                // A request whose URL string does not begin with the base URL string, made after
                // the first page loaded, goes to an external app; anything else, or anything
                // before that load, stays in the WebView.
                if (pageLoaded && !requestUrl.startsWith(baseUrl)) {

                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this link; stay on the current page.
                    }

                    // True tells the WebView not to load the link itself, even when no app could
                    // open it.
                    return true;
                } else {
                    // False lets the WebView load the request itself.
                    return false;
                }
            }
        });
    }

    @Override
    public void setHeight(int height) {
        // The given height is converted to pixels with PixelConverter and written straight into
        // the item's layout params.
        itemView.getLayoutParams().height = PixelConverter.toPixels(itemView.getContext(),
                height);
    }

    @Override
    public Presenter createPresenter(AppContext wtContext) {
        // The presenter receives this holder as its WebPageView.
        return new WebInfoTileAdapter(wtContext, this);
    }
}
