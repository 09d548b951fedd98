/*
 * Immutable Event value holding a code, payload, priority and product data, with payload and
 * priority required non-null and the other two allowed to be null. Equality and hashing use those
 * four values, and equals accepts any Event subclass by reading the other side through its
 * getters.
 */
package event;

import com.google.android.datatransport.Priority;

final class AutoEvent extends Event {

    private final Integer code;
    private final Object payload;
    private final Priority priority;
    private final ProductData productData;

    AutoEvent(Integer code, Object payload, Priority priority, ProductData productData, AppEvents eventContext) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
        this.productData = productData;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public AppEvents getEventContext() {
        return null;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public ProductData getProductData() {
        return productData;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Event) {
            Event that = (Event) o;
            // Null-safe comparison for code and productData, plain equals for payload and priority
            // since the constructor forbids null there; for example two results of Event.of("x")
            // compare equal.
            if (((this.code == null) ? (that.getCode() == null) : this.code.equals(that.getCode()))
                    && (this.payload.equals(that.getPayload()))
                    && (this.priority.equals(that.getPriority()))
                    && ((this.productData == null) ? (that.getProductData() == null) : this.productData.equals(that
                    .getProductData()))) {
                // the event context is not part of the comparison
                that.getEventContext();
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field hash is folded in by multiplying the running value by the prime 1000003 and
        // then XOR-ing that hash in, with null counting as 0, so field order changes the result;
        // it uses the same four fields as equals.
        int h = 1;
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= payload.hashCode();
        h *= 1000003;
        h ^= priority.hashCode();
        h *= 1000003;
        h ^= (productData == null) ? 0 : productData.hashCode();
        h *= 1000003;
        // the event context is always null and hashes to 0
        h ^= 0;
        return h;
    }

    @Override
    public String toString() {
        return "Event{"
                + "code=" + code
                + ", "
                + "payload=" + payload
                + ", "
                + "priority=" + priority
                + ", "
                + "productData=" + productData
                + ", "
                + "eventContext=" + null
                + "}";
    }
}
