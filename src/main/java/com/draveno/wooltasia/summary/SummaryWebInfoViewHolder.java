/*
 * Defines a row holder that shows a web info entry in a WebView and creates its presenter. The
 * WebView draws on a transparent background with a software layer. Its client lets navigation
 * happen in place until any page has finished loading. After that, a link whose URL does not start
 * with the base URL is handed to an external app.
 */
package com.draveno.wooltasia.summary;

import app.binding.WebViewBinding;
import app.display.PixelConverter;
import app.screen.Presenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import api.BaseUrls;

import com.draveno.wooltasia.common.context.AppContext;

public class SummaryWebInfoViewHolder extends SummaryViewHolder implements SummaryWebInfoView {
    private final WebViewBinding binding;

    public SummaryWebInfoViewHolder(View view) {
        super(view);

        binding = WebViewBinding.bind(view);
        binding.webView.setBackgroundColor((Color.TRANSPARENT));
        binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        binding.webView.setClient(new WebViewClient() {
            // Once any page finishes, this stays true for the life of the holder and is never
            // reset when a new URL is loaded.
            private boolean pageFinished = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageFinished = true;
            }

            // Once the page has loaded, links outside the base URL open in an external app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String baseUrl = BaseUrls.baseUrl();
                String requestUrl = request
                        .getUrl()
                        .toString();
                // Before the first page finishes, every URL loads in place; after that, only URLs
                // starting with the base URL do. The test is a plain prefix match on the full URL
                // text.
                if (pageFinished && !requestUrl
                        .startsWith(baseUrl)) {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        // No installed app can open the link; it is not loaded.
                    }
                    // Returning true stops the WebView from loading the URL itself, whether or not
                    // an external app opened it.
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        binding.webView.loadUrl(url);
    }

    @Override
    public void setHeight(int height) {
        // The height is converted to pixels before it is stored in the layout params, and the
        // change applies when the view is next laid out.
        binding.webView.getLayoutParams().height = PixelConverter.toPixels(binding.webView.getContext(), height);
    }

    @Override
    public Presenter createPresenter(AppContext wtContext) {
        return new SummaryWebInfoPresenter(wtContext, this);
    }
}
