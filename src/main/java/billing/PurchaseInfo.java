package billing;

/**
 * One purchase as the store reports it: the product bought, its token and the raw purchase data,
 * and whether it was acknowledged and consumed yet.
 */
public class PurchaseInfo {

    private final String productId;
    private final String purchaseToken;
    /** the store's original purchase record, sent to the backend as proof of purchase */
    private final String data;
    private final boolean acknowledged;
    private final boolean consumed;

    public PurchaseInfo(String productId, String purchaseToken, String data, boolean acknowledged, boolean consumed) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.data = data;
        this.acknowledged = acknowledged;
        this.consumed = consumed;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getData() {
        return data;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isConsumed() {
        return consumed;
    }

    @Override
    public String toString() {
        return String.format("%s (acknowledged %s, consumed %s)", productId, acknowledged, consumed);
    }
}
