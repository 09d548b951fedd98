/*
 * Row holder that shows a header label in the single-text layout and creates a HeaderPresenter for
 * itself.
 */
package com.draveno.wooltasia.settings;

import app.binding.SingleTextBinding;
import app.screen.Presenter;

import android.view.View;

import com.draveno.wooltasia.android.BaseViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

public class HeaderViewHolder extends BaseViewHolder implements HeaderView {

    private final SingleTextBinding binding;

    public HeaderViewHolder(View rootView) {
        super(rootView);
        // The binding is made once per holder and reused when the row is rebound to another
        // header.
        binding = SingleTextBinding.bind(rootView);
    }

    @Override
    public void setLabel(String label) {
        binding.textView.setText(label);
    }

    @Override
    public Presenter createPresenter(AppContext wtContext) {
        return new HeaderPresenter(wtContext, this);
    }
}
