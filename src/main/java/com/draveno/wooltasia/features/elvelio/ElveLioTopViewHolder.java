package com.draveno.wooltasia.features.elvelio;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

import mvp.ItemPresenter;

/**
 * Layout-class for the information rendered on top of the ElveLio view.
 */
public class ElveLioTopViewHolder extends WooltasiaViewHolder implements ElveLioTopView {

    /**
     * The only bound view. Binding throws if the inflated layout lacks page_top or it is not a
     * TextView.
     */
    @BindView(R.id.page_top)
    TextView pageTop;

    public ElveLioTopViewHolder(final View v) {
        super(v);
    }

    /**
     * Sets the text shown at the top of the page.
     *
     * @param text text to display
     */
    @Override
    public void setPageTop(final String text) {
        pageTop.setText(text);
    }

    @Override
    public ItemPresenter<?, ?> createPresenter(final AppContext context) {
        // Each holder builds its own presenter and passes itself in as that presenter's view.
        return new ElveLioTopPresenter(context, this);
    }
}
