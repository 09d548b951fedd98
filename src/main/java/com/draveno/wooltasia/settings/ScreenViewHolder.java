/*
 * Row holder that shows a screen-link label in the title view of the title-value layout and
 * creates a ScreenPresenter.
 */
package com.draveno.wooltasia.settings;

import app.binding.TitleValueBinding;
import app.screen.Presenter;

import android.view.View;

import com.draveno.wooltasia.android.BaseViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

public class ScreenViewHolder extends BaseViewHolder implements ScreenView {

    private final TitleValueBinding binding;

    public ScreenViewHolder(View rootView) {
        super(rootView);
        binding = TitleValueBinding.bind(rootView);
    }

    @Override
    public void setLabel(String label) {
        // The value view of this layout is left untouched.
        binding.titleView.setText(label);
    }

    @Override
    public Presenter createPresenter(AppContext wtContext) {
        return new ScreenPresenter(wtContext, this);
    }
}
