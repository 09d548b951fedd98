package com.draveno.wooltasia.features.elvelio;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

import mvp.ItemPresenter;

import functional.Action;

/**
 * Layout-class for the information rendered on bottom of the ElveLio view. This includes the
 * page text as well as a button to delete the sample.
 */
public class ElveLioBottomViewHolder extends WooltasiaViewHolder implements ElveLioBottomView {

    @BindView(R.id.page_bottom)
    TextView pageBottom;

    @BindView(R.id.delete)
    View deleteIcon;

    public ElveLioBottomViewHolder(final View v) {
        super(v);
    }

    @Override
    public ItemPresenter<?, ?> createPresenter(final AppContext context) {
        // Each holder builds its own presenter and passes itself in as that presenter's view.
        return new ElveLioBottomPresenter(context, this);
    }

    /**
     * Sets the text shown at the bottom of the page.
     *
     * @param text text to display
     */
    @Override
    public void setPageBottom(final String text) {
        pageBottom.setText(text);
    }

    /**
     * Sets listener that is run when the button to delete the displayed sample is clicked.
     *
     * @param listener listener to run on delete-click
     */
    @Override
    public void setOnDeleteClickListener(final Action listener) {
        // Each call replaces the previous delete listener, and the icon keeps a reference to that
        // listener until it is replaced.
        deleteIcon.setOnClickListener(v -> runAction(listener, v));
    }

    private static void runAction(Action listener, View v) {
        // listener must be non-null, otherwise the click throws a NullPointerException.
        listener.run();
    }

}
