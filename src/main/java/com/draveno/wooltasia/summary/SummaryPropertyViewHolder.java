/*
 * Android list row implementing SummaryPropertyRowView over a FrameItemBinding. The label goes to
 * subtitle, the value to date, the icon to thumbnail and the accessory to the icon view, and
 * createPresenter pairs the row with SummaryPropertyPresenter.
 */
package com.draveno.wooltasia.summary;

import android.view.View;

import com.draveno.wooltasia.common.context.AppContext;

import app.binding.FrameItemBinding;
import app.screen.SubscribingPresenter;

public class SummaryPropertyViewHolder extends SummaryViewHolder implements SummaryPropertyRowView {

    private final FrameItemBinding binding;

    public SummaryPropertyViewHolder(View itemView) {
        super(itemView);

        this.binding = FrameItemBinding.bind(itemView);

		FrameItemBinding itemBinding = this.binding;
		// Colors are resolved once, at construction, through the inherited context's mapColor.
		itemBinding.getRoot().setBackgroundColor((Integer) context.mapColor(0, Integer.class));
		itemBinding.subtitle.setTextColor(((Integer) context.mapColor(7, Integer.class)).intValue());
		itemBinding.date.setTextColor(((Integer) context.mapColor(9, Integer.class)).intValue());
		itemBinding.title.setTextColor(((Integer) context.mapColor(10, Integer.class)).intValue());
    }

    @Override
    public SubscribingPresenter createPresenter(AppContext context) {
        return new SummaryPropertyPresenter(context, this);
    }

    @Override
    public void setLabel(String text) {
        this.binding.subtitle.setText(text);
    }

    @Override
    public void setValue(String text) {
        this.binding.date.setText(text);
    }

    @Override
    public void setIconVisible(boolean isVisible) {
        // GONE, rather than INVISIBLE, also frees the thumbnail's space in the layout.
        this.binding.thumbnail.setVisibility((isVisible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setIconResource(Integer iconResId) {
        // The icon id is mapped through context.getEnumValue before being used as an image
        // resource.
        binding.thumbnail.setImageResource((Integer) context.getEnumValue(iconResId));
    }

	@Override
	public void setAccessoryVisible(boolean z) {
		this.binding.icon.setVisibility(z ? View.VISIBLE : View.GONE);
	}
}
