/*
 * Abstract holder of a product id, created through ofProductId, which accepts a null id.
 */
package event;

public abstract class ProductData {

    public abstract Integer getProductId();

    public static ProductData ofProductId(Integer productId) {
        return new SimpleProductData(productId);
    }
}
