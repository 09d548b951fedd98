/*
 * Row holder that renders a multiline info preference in the title-subtitle layout and creates a
 * MultilineInfoPresenter.
 */
package com.draveno.wooltasia.settings;

import app.binding.TitleSubtitleBinding;
import app.screen.Presenter;

import android.view.View;

import com.draveno.wooltasia.android.BaseViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

public class MultilineInfoViewHolder extends BaseViewHolder implements MultilineInfoView {

    private final TitleSubtitleBinding binding;

    public MultilineInfoViewHolder(View rootView) {
        super(rootView);
        // The binding is created once and reused across rebinds.
        binding = TitleSubtitleBinding.bind(rootView);
    }

    @Override
    public void setValue(String value) {
        // The value lands in the subtitle view, while the label goes in the title view.
        binding.subtitleView.setText(value);
    }

    @Override
    public void setLabel(String label) {
        binding.titleView.setText(label);
    }

    @Override
    public Presenter createPresenter(AppContext wtContext) {
        return new MultilineInfoPresenter(wtContext, this);
    }
}
