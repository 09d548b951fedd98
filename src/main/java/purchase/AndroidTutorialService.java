package purchase;

import android.content.Context;

import billing.PurchaseInfo;
import billingstore.BillingStore;
import billingstore.StorePurchase;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.FeatureRegistry;
import com.draveno.wooltasia.features.Feature;

import featureapi.FeatureState;

import app.log.AppLogger;
import app.screen.ScreenView;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's bridge to the store's billing: tells the store which products the features are, turns
 * the store's purchases into {@link PurchaseInfo} items for FeatureManager, acknowledges and
 * consumes them.
 */
public class AndroidTutorialService extends FeatureRegistry implements BillingStore.PurchasesListener {

    /** features sold through the store, set by FeatureManager */
    private final List<Feature> products = new ArrayList<>();
    /** product ids of the purchases last reported, so vanished ones can be removed */
    private final List<String> heldProducts = new ArrayList<>();
    private ScreenView screen;
    private boolean ready = false;

    /** the stand-in store needs no Android context; the Play client would be built from it */
    public AndroidTutorialService(Context androidContext, AppContext context) {
        super(context);
    }

    private static PurchaseInfo toPurchaseInfo(StorePurchase purchase) {
        return new PurchaseInfo(
                purchase.getProductId(),
                purchase.getPurchaseToken(),
                purchase.getOriginalJson(),
                purchase.isAcknowledged(),
                purchase.isConsumed());
    }

    private static boolean isSold(Feature feature) {
        return feature.getUnlockStrategy(Platform.getActivePlatform()) == Feature.UnlockStrategy.IN_APP_PURCHASE;
    }

    private Feature findProduct(String productId) {
        for (Feature feature : products) {
            if (feature.getKey().equals(normalizeKey(productId))) return feature;
        }
        return null;
    }

    @Override
    public synchronized void onPurchasesUpdated(List<StorePurchase> purchases) {
        List<String> reported = new ArrayList<>();
        for (StorePurchase purchase : purchases) {
            if (findProduct(purchase.getProductId()) == null) continue;

            reported.add(purchase.getProductId());
            addItem(toPurchaseInfo(purchase));
        }
        // a purchase the store no longer reports is gone (refunded or expired)
        for (String productId : heldProducts) {
            if (!reported.contains(productId)) removeItem(productId);
        }
        heldProducts.clear();
        heldProducts.addAll(reported);
    }

    @Override
    public void setItems(List items) {
        products.clear();
        List<String> productIds = new ArrayList<>();
        for (Object item : items) {
            Feature feature = (Feature) item;
            if (isSold(feature)) {
                products.add(feature);
                productIds.add(feature.getKey());
            }
        }

        for (String productId : BillingStore.queryProducts(productIds)) {
            addNotice(new FeatureState(productId));
        }
        AppLogger.logFor(this, "store offers %s", productIds);

        BillingStore.removeListener(this);
        BillingStore.addListener(this);
        onPurchasesUpdated(BillingStore.queryPurchases());
        ready = true;
    }

    @Override
    public void handleItem(PurchaseInfo item) {
        // a purchase the app does not acknowledge is refunded by the store
        BillingStore.acknowledge(item.getPurchaseToken());
    }

    private static boolean isConsumed(String purchaseToken) {
        for (StorePurchase purchase : BillingStore.queryPurchases()) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) return purchase.isConsumed();
        }
        return false;
    }

    /**
     * consumes the purchase that unlocked the feature, so it can be bought again; there is none
     * left when an earlier backup or the PDF export consumed it (the feature keeps its licence)
     */
    @Override
    public Completable resolveFeature(Feature feature) {
        return Completable.defer(() -> {
            PurchaseInfo license = feature.getLicense();
            if (license == null || isConsumed(license.getPurchaseToken())) {
                return Completable.complete();
            }
            if (!BillingStore.consume(license.getPurchaseToken())) {
                return Completable.error(new Feature.NotPurchasedException(String.format("product <%s> not purchased!", feature.getKey())));
            }
            return Completable.complete();
        });
    }

    /**
     * The backend takes the store's purchase token as it is (tokens older versions stored with a
     * platform prefix are mended by PurchaseTokenPrefixMigration).
     */
    @Override
    public String resolveKey(String key) {
        return key;
    }

    /** store product ids are the feature keys */
    @Override
    public String normalizeKey(String key) {
        return key;
    }

    /** the purchase token inside the store's purchase record */
    public String createToken(String data) {
        JsonObject purchase = JsonParser.parseString(data).getAsJsonObject();
        return purchase.get("purchaseToken").getAsString();
    }

    /** the records of the unconsumed purchases held, as a JSON array; null without any */
    public String getPayload() {
        List<String> records = new ArrayList<>();
        for (StorePurchase purchase : BillingStore.queryPurchases()) {
            if (!purchase.isConsumed() && findProduct(purchase.getProductId()) != null) {
                records.add(purchase.getOriginalJson());
            }
        }
        return records.isEmpty() ? null : "[" + String.join(",", records) + "]";
    }

    @Override
    public void attachScreen(ScreenView screen) {
        this.screen = screen;
    }

    @Override
    public void detachScreen(ScreenView screen) {
        if (this.screen == screen) this.screen = null;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /** starts buying the feature from the attached screen */
    @Override
    public void bindFeature(ScreenView screen, Feature feature) {
        if (this.screen != screen) {
            AppLogger.logFor(this, "screen not attached, no purchase of %s", feature.getKey());
            return;
        }
        if (!BillingStore.launchPurchaseFlow(feature.getKey())) {
            AppLogger.logFor(this, "%s not purchased", feature.getKey());
        }
    }

    @Override
    public void dispose() {
        BillingStore.removeListener(this);
        super.dispose();
    }
}
