/*
 * Imprint screen. In onCreate it opens the bundled imprint.json and passes it with the app version
 * to ImprintService. It shows a loading bar while the request runs, then fills text views and a
 * special-thanks list from the result. The subscription is disposed in onDestroy.
 */
package com.draveno.wooltasia.legal;

import app.binding.ScrollScreenBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.TransitionManager;

import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.legal.model.json.JsonImprint;
import com.draveno.wooltasia.legal.model.json.JsonSpecialThanks;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;

import app.rx.DisposableUtils;

import service.ImprintService;

public class ImprintActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, ImprintActivity.class);
    }

    private ScrollScreenBinding binding;
    private Disposable disposable;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ScrollScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        // doOnSubscribe hides the list before loading, and doFinally restores it on success, error
        // or disposal. Errors go to ignoreError, so a failed load leaves the fields unfilled and
        // shows no message.
        disposable = screenFactory.getService(ImprintService.class)
                .loadImprint(screenFactory.getVersion(), openImprintJson())
                .doOnSubscribe(this::showLoading)
                .doFinally(this::showContent)
                .subscribe(this::bindImprint, ImprintActivity::ignoreError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DisposableUtils.dispose(disposable);
    }

    /**
     * An IOException becomes a RuntimeException. It propagates out of onCreate because the stream
     * is opened before the subscription is built.
     */
    private InputStream openImprintJson() {
        try {
            return getAssets().open("imprint.json");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * View names do not match the data. dateText holds street 1, summaryText street 2 and
     * authorText the country, and three more views hold the contact's email, web and Facebook
     * values. getContact must not return null.
     */
    private void bindImprint(JsonImprint imprint) {
        binding.titleText.setText(imprint.getCompany());
        binding.subtitleText.setText(imprint.getName());
        binding.dateText.setText(imprint.getStreet1());
        binding.summaryText.setText(imprint.getStreet2());
        binding.authorText.setText(imprint.getCountry());
        binding.categoryText.setText(imprint.getContact().getEmail());
        binding.ratingText.setText(imprint.getContact().getWeb());
        binding.countText.setText(imprint.getContact().getFacebook());
        setupSpecialThanks(imprint.getSpecialThanks());
        // Starts a delayed transition so the text and list changes animate at the next layout
        // pass.
        TransitionManager.beginDelayedTransition(binding.getRoot());
    }

    private void setupSpecialThanks(JsonSpecialThanks[] thanks) {
        // A missing thanks array leaves the list without an adapter.
        if (thanks == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // screenFactory is passed as the AppContext that each row uses to open its link.
        SpecialThanksAdapter adapter = new SpecialThanksAdapter(screenFactory, thanks);
        binding.itemList.setAdapter(adapter);
        binding.itemList.setLayoutManager(layoutManager);
    }

    private void showLoading(Disposable subscription) {
        binding.itemList.setVisibility(View.INVISIBLE);
        binding.loadingBar.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        binding.itemList.setVisibility(View.VISIBLE);
        binding.loadingBar.setVisibility(View.GONE);
    }

    private static void ignoreError(Throwable throwable) {
    }
}
