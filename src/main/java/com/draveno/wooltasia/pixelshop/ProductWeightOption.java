/*
 * Wraps a product weight chosen for the cart request; toString builds its label from the context's
 * string 30 with the weight and "g" as the arguments.
 */
package com.draveno.wooltasia.pixelshop;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;

public class ProductWeightOption extends ContextAware {
    private Integer productWeight;

    public ProductWeightOption(AppContext context, Integer productWeight) {
        super(context);
        this.productWeight = productWeight;
    }

    public Integer getProductWeight() {
        return productWeight;
    }

    @Override
    public String toString() {
        return this.wtContext.getStringArg(30, productWeight, "g");
    }
}
