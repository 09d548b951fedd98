/*
 * Editable Float row for the sample's price, labelled by string 51; only the amount is written
 * back.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

import java.util.Currency;

public class SamplePropertyDetailPrice extends SamplePropertyDetail<Float> {
    public SamplePropertyDetailPrice(AppContext wtContext, Sample sample) {
        super(wtContext, sample);
    }

    @Override
    public Class<Float> getInputType() {
        return Float.class;
    }

    @Override
    public String getLabel() {
        return wtContext.getString(51);
    }

    @Override
    public String getValue() {
        // Format string 52 receives the price and a currency symbol. A null currency gives an
        // empty symbol, and a non-null code must be a valid ISO 4217 code, because
        // Currency.getInstance throws IllegalArgumentException otherwise.
        return (sample.getPrice() == null) ? "-" : wtContext.getString(52, sample.getPrice(), (sample.getPriceCurrency() != null) ? Currency.getInstance(sample.getPriceCurrency()).getSymbol() : "");
    }

    @Override
    public Float getRawValue() {
        return sample.getPrice();
    }

    @Override
    public void onSetValue(Float value) {
        sample.setPrice(value);
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
