/*
 * Lists the display operations a palette-index row offers to PaletteIndexPresenter: colours, text
 * rows, visibility toggles and a symbol drawn from a texture grid. PaletteIndexViewHolder
 * implements each of them on its bound views.
 */
package com.draveno.wooltasia.summary;

import app.screen.LoadingView;

public interface PaletteIndexView extends LoadingView {

    void setLeftImageColor(int color);

    void setName(String name);

    void setWarning(String warning);

    void setAmountRemaining(String amountRemaining);

    void setAmountVisible(boolean visible);

    void setProgressVisible(boolean visible);

    void setProgressText(String progressText);

    void setIconVisible(boolean visible);

    void setAmountText(String amountText);

    /**
     * symbolIndex picks a cell in a symbolsX by symbolsY grid inside textureFile.
     */
    void loadSymbolTexture(String textureFile, int symbolIndex, int symbolsX, int symbolsY, boolean outlined, boolean embroidery);

    void setWarningVisible(boolean visible);

    void setTotalText(String total);

    void setPercentageText(String percentage);

    void setCircleColor(int colorInt);
}
