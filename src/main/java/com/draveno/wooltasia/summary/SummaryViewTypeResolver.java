/*
 * Maps each SummaryDetail subtype to the type string the adapter switches on. Types are tested in
 * a fixed order, so the first matching instanceof wins, and any other model throws a
 * RuntimeException naming it.
 */
package com.draveno.wooltasia.summary;

import app.ui.LabelProvider;

public class SummaryViewTypeResolver extends LabelProvider {

    @Override
    public String format(Object item) { return viewTypeFor((SummaryDetail)item); }

    public String viewTypeFor(final SummaryDetail detail) {
        if(detail instanceof SummarySubHeader) {
            return "property_header";
        } else if(detail instanceof SummaryProjectImage) {
            return "project_image";
        } else if(detail instanceof SummaryPaletteIndexDetail) {
            return "palette_index";
        } else if(detail instanceof SummaryShopOfferDetail) {
            return "shop_offer";
        } else if(detail instanceof SummaryWebInfoDetail) {
            return "web_view";
        } else if(detail instanceof SummaryPropertyDetail) {
            return "property";
        }
        // A null detail also reaches this throw, because instanceof is false for null.
        throw new RuntimeException(String.format("implement view type for model %s", detail));
    }
}
