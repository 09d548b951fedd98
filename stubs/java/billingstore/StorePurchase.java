// Stand-in: a purchase as the stand-in BillingStore reports it (on a device, Google Play
// Billing's Purchase). Only BillingStore.recordPurchase, called by a test, creates one.
package billingstore;

public final class StorePurchase {

    private final String productId;
    private final String purchaseToken;
    private final String originalJson;
    private boolean acknowledged;
    private boolean consumed;

    StorePurchase(String productId, String purchaseToken, String originalJson) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.originalJson = originalJson;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** the purchase record as JSON: productId, purchaseToken, purchaseTime */
    public String getOriginalJson() {
        return originalJson;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isConsumed() {
        return consumed;
    }

    void acknowledge() {
        acknowledged = true;
    }

    void consume() {
        consumed = true;
    }
}
