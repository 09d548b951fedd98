/*
 * Binds one palette-index row of the summary list to its DetailItemBinding views and acts as the
 * PaletteIndexView the presenter writes into. The constructor colours the background and text once
 * from context.mapColor. createPresenter then links a PaletteIndexPresenter to this holder. Each
 * setter maps one view operation onto one or two fixed views, and the visibility toggles use GONE,
 * so hidden rows take no space.
 */
package com.draveno.wooltasia.summary;

import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.draveno.wooltasia.common.context.AppContext;

import app.binding.DetailItemBinding;

import app.screen.SubscribingPresenter;

import tint.ViewTinter;

public class PaletteIndexViewHolder extends SummaryViewHolder implements PaletteIndexView {

    private final DetailItemBinding binding;

    public PaletteIndexViewHolder(View itemView) {
        super(itemView);

        binding = DetailItemBinding.bind(itemView);
        // Colours come from context.mapColor by numeric key. titleText, subtitleText, thirdText
        // and fourthText share one key, while secondText and detailText share another.
        binding.getRoot().setBackgroundColor(context.mapColor(0, Integer.class));
        binding.secondText.setTextColor(context.mapColor(7, Integer.class));

        binding.titleText.setTextColor(context.mapColor(9, Integer.class));
        binding.subtitleText.setTextColor(context.mapColor(9, Integer.class));
        binding.thirdText.setTextColor(context.mapColor(9, Integer.class));
        binding.fourthText.setTextColor(context.mapColor(9, Integer.class));

        binding.detailText.setTextColor(context.mapColor(7, Integer.class));
        binding.firstText.setTextColor(context.mapColor(10, Integer.class));
    }

    @Override
    public SubscribingPresenter createPresenter(final AppContext context) {
        // The presenter receives this holder as its view, which is why it can cast view to
        // PaletteIndexView.
        return new PaletteIndexPresenter(context, this);
    }

    @Override
    public void setLeftImageColor(int color) { ViewTinter.tint(binding.leftImage, color); }

    @Override
    public void setName(String name) { binding.secondText.setText(name); }

    @Override
    public void setWarning(String warning) {
        binding.firstText.setText(warning);
    }
    @Override
    public void setAmountRemaining(String amount) {
        binding.thirdText.setText(amount);
    }

    @Override
    public void setAmountVisible(boolean visible) {
        binding.detailText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Progress spans two rows, the label in fourthText and the remaining amount in thirdText, so
     * both toggle together.
     */
    @Override
    public void setProgressVisible(boolean visible) {
        binding.fourthText.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.thirdText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgressText(String progress) {
        binding.fourthText.setText(progress);
    }

    @Override
    public void setIconVisible(boolean visible) {
        binding.leftImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAmountText(String text) {
        binding.detailText.setText(text);
    }

    @Override
    public void loadSymbolTexture(String textureFile, int symbolIndex, int symbolsX, int symbolsY, boolean outlined, boolean embroidery) {
        // the symbol textures are always laid out as an 8x8 grid
        binding.progressCircle.configure(textureFile, symbolIndex, 8, 8, outlined, embroidery);
    }

    /**
     * The warning icon and firstText, which holds the warning message from setWarning, are shown
     * or hidden as a pair.
     */
    @Override
    public void setWarningVisible(boolean visible) {

        binding.rightImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.firstText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setTotalText(String total) {
        binding.titleText.setText(total);
    }

    @Override
    public void setPercentageText(String percentage) {
        binding.subtitleText.setText(percentage);
    }

    @Override
    public void setCircleColor(int colorInt) {
        // Alpha is forced to 255, so a colour such as 0x80FF0000 is drawn as 0xFFFF0000.
        binding.progressCircle.setCircleColor(ColorUtils.setAlphaComponent(colorInt, 255));
    }
}
