/*
 * ProductData implementation that keeps one possibly null product id and compares by it.
 */
package event;

final class SimpleProductData extends ProductData {

    private final Integer productId;

    SimpleProductData(Integer productId) {
        this.productId = productId;
    }

    @Override
    public Integer getProductId() {
        return productId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ProductData) {
            ProductData that = (ProductData) o;
            // Matches any ProductData subclass with an equal id, treating two null ids as equal.
            return (this.productId == null) ? (that.getProductId() == null) : this.productId.equals(that.getProductId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Yields 1000003 XOR the id's hash, so id 7 gives 1000004 and a null id gives 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (productId == null) ? 0 : productId.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "ProductData{productId=" + productId + "}";
    }

}
