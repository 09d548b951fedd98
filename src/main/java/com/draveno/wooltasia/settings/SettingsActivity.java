/*
 * Activity hosting the settings list. It supplies a PreferenceListPresenter as its screen adapter
 * and a PreferenceRecyclerAdapter bound to the list view. attachView inflates the layout and sets
 * up the toolbar.
 */
package com.draveno.wooltasia.settings;

import app.binding.RecyclerScreenBinding;

import android.content.Context;
import android.content.Intent;

import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.common.context.AppContext;

import app.screen.ScreenAdapter;

public class SettingsActivity extends BaseActivity implements PreferenceListView {

    private RecyclerScreenBinding binding;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    public ScreenAdapter createAdapter(AppContext wtContext) {
        return new PreferenceListPresenter(wtContext, this);
    }

    @Override
    public void attachView() {
        binding = RecyclerScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar);
    }

    @Override
    public PreferenceAdapter createPreferenceAdapter(AppContext wtContext) {
        // binding is assigned only in attachView, so that must run before this adapter is created.
        return new PreferenceRecyclerAdapter(wtContext, binding.listView);
    }
}
