/*
 * Fills a PaletteIndexView from a SummaryPaletteIndexDetail. refresh casts the data and calls
 * bindDetail. bindDetail looks up the index's Color2 through the PaletteRepository service and
 * sets the circle colour and name. It then picks a layout by the project's valtanex and finally
 * shows or hides the availability warning. The private bind helpers share the same view cast and
 * context strings. createObservable supplies a Single from observeAvailability.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Color2;
import com.draveno.wooltasia.common.entity.PaletteIndex;

import color.PaletteRepository;

import io.reactivex.Single;

import app.screen.SubscribingPresenter;

import androidx.core.graphics.ColorUtils;

import util.ByteRuns;

public class PaletteIndexPresenter extends SubscribingPresenter {

    public PaletteIndexPresenter(AppContext context, PaletteIndexView view) {
        super(context, view);
    }

    /**
     * Takes the plain symbol from symbols.png, addressed by the index's colour index within an 8x8
     * grid, with outlined on and embroidery off.
     */
    private void bindSymbolTexture(final PaletteIndex index) {
        ((PaletteIndexView)view).loadSymbolTexture("data/textures/symbols.png", index.getColorIndex(), 8, 8, true, false);
    }

    /**
     * Embroidery variant: uses the same grid addressing but reads the embroidery sheet, with
     * outlined off and the embroidery flag on.
     */
    private void bindEmbroiderySymbol(final PaletteIndex index) {
        ((PaletteIndexView)view).loadSymbolTexture("data/textures/symbols_embroidery.png", index.getColorIndex(), 8, 8, false, true);
    }

    /**
     * Used by every non-bead branch. It hides the icon, amount and progress rows explicitly, which
     * undoes the visible state a bead binding leaves on the same view.
     */
    private void bindCommonFields(final PaletteIndex index) {
        ((PaletteIndexView)view).setPercentageText(wtContext.getStringArg(220));
        ((PaletteIndexView)view).setTotalText(index.getPercentage());
        ((PaletteIndexView)view).setProgressVisible(false);
        ((PaletteIndexView)view).setIconVisible(false);
        ((PaletteIndexView)view).setAmountVisible(false);
    }

    @Override
    public void refresh(Object data, boolean async) {
        // The async flag reaches bindDetail as its showProgress argument.
        bindDetail((SummaryPaletteIndexDetail)data, async);
    }
    
    @Override
    public void release() {
        
    }

    @Override
    public Single createObservable(Object arg) {
        return observeAvailability((SummaryPaletteIndexDetail)arg);
    }

    /**
     * Layout depends on the project's valtanex. Bead projects show amounts and the colour id.
     * Every other valtanex shows a symbol from an 8x8 texture grid plus the index percentage,
     * with the icon, amount and progress rows hidden.
     */
    public void bindDetail(final SummaryPaletteIndexDetail detail, boolean showProgress) {

        final PaletteIndex      index   = detail.getPaletteIndex();
        final PaletteRepository repo    = wtContext.getService(PaletteRepository.class);
        // This colour supplies the circle colour, the name, the bead icon tint and the
        // availability flag checked after the switch.
        final Color2            color   = repo.fetchProject(index.getColorId());

        ((PaletteIndexView)view).setCircleColor(color.getColorInt());
        ((PaletteIndexView)view).setName(color.getName());

        switch(detail.project.getValtanex()) {
            case FUSE_BEADS:

                ((PaletteIndexView)view).setPercentageText(wtContext.getStringArg(222));
                ((PaletteIndexView)view).setTotalText(index.getAmountTotal().toString());

                // The remaining amount appears only once the project's progress is above zero;
                // otherwise both progress rows are hidden.
                if(detail.project.getProgress() > 0) {

                    ((PaletteIndexView)view).setProgressVisible(true);
                    ((PaletteIndexView)view).setProgressText(wtContext.getStringArg(223));
                    ((PaletteIndexView)view).setAmountRemaining(String.valueOf(index.getRemainingAmount()));
                } else {
                    ((PaletteIndexView)view).setProgressVisible(false);
                }

                ((PaletteIndexView)view).setLeftImageColor(ColorUtils.setAlphaComponent(color.getColorInt(), 255));
                ((PaletteIndexView)view).setIconVisible(true);

                ((PaletteIndexView)view).setAmountText(index.getColorId());
                ((PaletteIndexView)view).setAmountVisible(true);
                break;

            case EMBROIDERY:
                bindEmbroiderySymbol(index);
                bindCommonFields(index);
                break;

            default:
                // Valtanex values other than beads and embroidery still use the embroidery sheet
                // when ByteRuns.matches finds "embroidery" in the technique; anything else gets
                // the plain symbol sheet.
                if(ByteRuns.matches(detail.project.getValtanexTechnique().technique, "embroidery")) {
                    bindEmbroiderySymbol(index);
                } else {
                    bindSymbolTexture(index);
                }

                bindCommonFields(index);
                break;
        }

        // This runs after every branch, so the warning behaves the same for all valtanex values.
        if(color.getAvailable()) {
            ((PaletteIndexView)view).setWarningVisible(false);
        } else {
            ((PaletteIndexView)view).setWarningVisible(true);
            ((PaletteIndexView)view).setWarning(wtContext.getStringArg(272));
        }
    }

    /**
     * Emits false at once, whatever the detail, and createObservable returns this Single as the
     * presenter's observable.
     */
    public Single observeAvailability(final SummaryPaletteIndexDetail detail) {
        return Single.just(Boolean.FALSE);
    }
}
