/*
 * Reads the bundled licenses.json with the screen factory's Gson, turns each library entry into
 * escaped HTML and shows that page in the toolbar's web view. onCreate does all of it once, in
 * order: inflate, set up the toolbar, read, render, load. A failed read is only logged, so the web
 * view then stays empty.
 */
package com.draveno.wooltasia.legal.licenses;

import app.binding.ToolbarWebBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;

import com.draveno.wooltasia.android.BaseActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.log.AppLogger;

/**
 * Lists the open-source libraries the app is built with, read from the bundled licenses.json, as a
 * page in a web view.
 */
public class LicensesActivity extends BaseActivity {

    /**
     * The screen needs only a context and reads no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LicensesActivity.class);
    }

    private ToolbarWebBinding binding;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ToolbarWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        webView = binding.webView;
        try {
            String page = toHtml(readLicenses());
            // base64, so characters such as '#' in the page reach the web view unchanged
            webView.loadData(Base64.encodeToString(page.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
        } catch (IOException e) {
            // A missing or unreadable asset leaves the page blank instead of closing the screen.
            AppLogger.logThrowable(e);
        }
    }

    private List<JsonLicenseEntry> readLicenses() throws IOException {
        // try-with-resources closes the asset stream even when Gson throws, and reading as UTF-8
        // keeps non-ASCII names intact.
        try (Reader reader = new InputStreamReader(getAssets().open("licenses.json"), StandardCharsets.UTF_8)) {
            return screenFactory.getGson().fromJson(reader, new TypeToken<List<JsonLicenseEntry>>() {}.getType());
        }
    }

    private static String escape(String text) {
        // Null fields become empty text, so an entry without a project name still gets an empty
        // heading.
        return text == null ? "" : Html.escapeHtml(text);
    }

    /**
     * Each entry gives a heading of project and version, then paragraphs for description,
     * developers, link and each license, skipping those that are null.
     */
    private static String toHtml(List<JsonLicenseEntry> entries) {
        StringBuilder html = new StringBuilder("<html><body>");
        for (JsonLicenseEntry entry : entries) {
            html.append("<h3>").append(escape(entry.getProject()));
            if (entry.getVersion() != null) html.append(' ').append(escape(entry.getVersion()));
            html.append("</h3>");
            if (entry.getDescription() != null) html.append("<p>").append(escape(entry.getDescription())).append("</p>");
            if (entry.getDevelopers() != null && !entry.getDevelopers().isEmpty()) {
                html.append("<p>").append(escape(String.join(", ", entry.getDevelopers()))).append("</p>");
            }
            if (entry.getUrl() != null) {
                // The url is escaped both inside the quoted href attribute and as the visible link
                // text.
                html.append("<p><a href=\"").append(escape(entry.getUrl())).append("\">").append(escape(entry.getUrl())).append("</a></p>");
            }
            if (entry.getLicenses() != null) {
                for (JsonLicense license : entry.getLicenses()) {
                    // A license without a url still gets a link, with an empty href.
                    html.append("<p><a href=\"").append(escape(license.getLicenseUrl())).append("\">")
                            .append(escape(license.getLicense())).append("</a></p>");
                }
            }
        }
        return html.append("</body></html>").toString();
    }
}
