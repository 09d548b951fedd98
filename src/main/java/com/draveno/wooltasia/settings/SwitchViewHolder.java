/*
 * Row holder that shows a switch setting in the switch-row layout and creates a SwitchPresenter.
 */
package com.draveno.wooltasia.settings;

import app.binding.SwitchRowBinding;
import app.screen.Presenter;

import android.view.View;

import com.draveno.wooltasia.android.BaseViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

public class SwitchViewHolder extends BaseViewHolder implements SwitchView {

    private final SwitchRowBinding binding;

    public SwitchViewHolder(View rootView) {
        super(rootView);
        binding = SwitchRowBinding.bind(rootView);
        // The switch itself takes no clicks, so tapping it does not toggle it directly; its state
        // follows the setChecked calls.
        binding.switchValue.setClickable(false);
    }

    @Override
    public void setChecked(Boolean value, boolean animated) {
        binding.switchValue.setChecked(value);
    }

    @Override
    public void setDescriptionVisible(boolean visible) {
        // The description goes in the title view, while the label goes in the subtitle view.
        binding.titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDescription(String description) {
        binding.titleView.setText(description);
    }

    @Override
    public void setLabel(String label) {
        binding.subtitleView.setText(label);
    }

    @Override
    public Presenter createPresenter(AppContext wtContext) {
        return new SwitchPresenter(wtContext, this);
    }

}
