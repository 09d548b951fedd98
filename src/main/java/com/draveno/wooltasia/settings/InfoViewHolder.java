/*
 * Row holder that renders an info preference in the title-value layout, with the label in the
 * title view and the value in the value view, and creates an InfoPresenter.
 */
package com.draveno.wooltasia.settings;

import app.binding.TitleValueBinding;
import app.screen.Presenter;

import android.view.View;

import com.draveno.wooltasia.android.BaseViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

public class InfoViewHolder extends BaseViewHolder implements InfoView {

    private final TitleValueBinding binding;

    public InfoViewHolder(View rootView) {
        super(rootView);
        // Bound once; setValue may be called many times as the item's stream emits.
        binding = TitleValueBinding.bind(rootView);
    }

    @Override
    public void setValue(String value) {
        binding.valueView.setText(value);
    }

    @Override
    public void setLabel(String label) {
        binding.titleView.setText(label);
    }

    @Override
    public Presenter createPresenter(AppContext wtContext) {
        return new InfoPresenter(wtContext, this);
    }
}
