// Stand-in for the app store's billing service (Google Play Billing on a device). It offers every
// product it is asked about but sells nothing: the purchase flow always ends unpaid, and it holds
// no purchase unless a test records one with recordPurchase.
package billingstore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BillingStore {

    /** told whenever the store's purchases change */
    public interface PurchasesListener {
        void onPurchasesUpdated(List<StorePurchase> purchases);
    }

    private static final List<StorePurchase> purchases = new ArrayList<>();
    private static final List<PurchasesListener> listeners = new CopyOnWriteArrayList<>();

    private BillingStore() {
    }

    /** the products of the given ids the store offers; it offers all of them */
    public static List<String> queryProducts(List<String> productIds) {
        return new ArrayList<>(productIds);
    }

    public static synchronized List<StorePurchase> queryPurchases() {
        return new ArrayList<>(purchases);
    }

    /**
     * Starts buying the product. Nothing can be bought here, so the flow always ends without a
     * purchase.
     * @return false: no purchase was made
     */
    public static boolean launchPurchaseFlow(String productId) {
        return false;
    }

    public static void acknowledge(String purchaseToken) {
        StorePurchase purchase = find(purchaseToken);
        if (purchase != null) {
            purchase.acknowledge();
            notifyListeners();
        }
    }

    /** @return false if the store holds no unconsumed purchase with the token */
    public static boolean consume(String purchaseToken) {
        StorePurchase purchase = find(purchaseToken);
        if (purchase == null || purchase.isConsumed()) {
            return false;
        }
        purchase.consume();
        notifyListeners();
        return true;
    }

    public static void addListener(PurchasesListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(PurchasesListener listener) {
        listeners.remove(listener);
    }

    /** For tests only: records a purchase of the product, as if the user had bought it. */
    public static StorePurchase recordPurchase(String productId) {
        String token = UUID.randomUUID().toString();
        String json = String.format("{\"productId\":\"%s\",\"purchaseToken\":\"%s\",\"purchaseTime\":%d}",
                productId, token, System.currentTimeMillis());
        StorePurchase purchase = new StorePurchase(productId, token, json);
        synchronized (BillingStore.class) {
            purchases.add(purchase);
        }
        notifyListeners();
        return purchase;
    }

    /** For tests only: forgets every recorded purchase. */
    public static void reset() {
        synchronized (BillingStore.class) {
            purchases.clear();
        }
        notifyListeners();
    }

    private static synchronized StorePurchase find(String purchaseToken) {
        for (StorePurchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    private static void notifyListeners() {
        List<StorePurchase> current = queryPurchases();
        for (PurchasesListener listener : listeners) {
            listener.onPurchasesUpdated(current);
        }
    }
}
