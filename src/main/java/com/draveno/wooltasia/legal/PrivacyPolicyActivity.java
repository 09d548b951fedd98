/*
 * Shows the privacy policy page bundled in the app's assets in a WebView below the toolbar set up
 * through BaseActivity.
 */
package com.draveno.wooltasia.legal;

import app.binding.ToolbarWebBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draveno.wooltasia.android.BaseActivity;

import io.reactivex.disposables.Disposable;

import app.rx.DisposableUtils;

public class PrivacyPolicyActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, PrivacyPolicyActivity.class);
    }

    private ToolbarWebBinding binding;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ToolbarWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        binding.webView.loadUrl("file:///android_asset/privacy_policy_mobile.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DisposableUtils.dispose(disposable);
    }
}
