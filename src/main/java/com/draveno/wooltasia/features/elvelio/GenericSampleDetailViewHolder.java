/*
 * Displays one sample property as a label, a value and an edit icon, and createPresenter pairs the
 * holder with a SamplePropertyPresenter that receives this view.
 */
package com.draveno.wooltasia.features.elvelio;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

import mvp.ItemPresenter;

public class GenericSampleDetailViewHolder extends SamplePropertyViewHolder<SamplePropertyDetail<?>> implements SamplePropertyView {

    @BindView(R.id.label)
    TextView label;

    @BindView(R.id.value)
    TextView value;

    @BindView(R.id.edit)
    View editIcon;

    public GenericSampleDetailViewHolder(final View v) {
        super(v);
    }

    @Override
    public ItemPresenter<?, ?> createPresenter(final AppContext context) {
        return new SamplePropertyPresenter(context, this);
    }

    @Override
    public void setValue(final String value) {
        this.value.setText(value);
    }

    @Override
    public void setEditable(final boolean editable) {
        // GONE rather than INVISIBLE, so a row that is not editable also gives up the icon's space
        // in the layout.
        editIcon.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLabel(final String label) {
        this.label.setText(label);
    }
}
