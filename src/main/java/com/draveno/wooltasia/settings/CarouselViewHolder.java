/*
 * Row holder that shows a carousel preference in the stats-panel layout and creates the
 * CarouselPresenter that drives it.
 */
package com.draveno.wooltasia.settings;

import app.binding.StatsPanelBinding;
import app.screen.Presenter;

import android.view.View;

import com.draveno.wooltasia.android.BaseViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

public class CarouselViewHolder extends BaseViewHolder implements CarouselView {

    private final StatsPanelBinding binding;

    public CarouselViewHolder(View rootView) {
        super(rootView);
        // The binding is built once from the row view, and every setter below writes through it.
        binding = StatsPanelBinding.bind(rootView);
    }

    @Override
    public void setTitle(String title) {
        // The title goes to the third label, the subtitle to the second and the row label to the
        // first.
        binding.thirdLabel.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        binding.secondLabel.setText(subtitle);
    }

    @Override
    public void setSubtitleVisible(boolean visible) {
        binding.secondLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLabel(String label) {
        binding.firstLabel.setText(label);
    }

    @Override
    public Presenter createPresenter(AppContext wtContext) {
        return new CarouselPresenter(wtContext, this);
    }

}
