package com.draveno.wooltasia.features;

import featureapi.FeatureState;

import billing.PurchaseInfo;

import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextFlag;
import com.draveno.wooltasia.common.context.PlatformAware;

/**
 Provides access to app limitation and feature status
 */
public abstract class Feature implements Unlockable, ContextFlag, PlatformAware {

    /** defines how user can get access to the *Feature* */
    public enum UnlockStrategy {
        /**
         * The unlock strategy is looked up per platform, so FREE on one platform does not make the
         * feature free on another.
         */
        FREE,
        IN_APP_PURCHASE,
        WT_BUTTON,
        WT_PREMIUM
    }

    /** thrown when a feature has not been purchased */
    public static class NotPurchasedException extends Throwable {
        /**
         * This extends Throwable rather than Exception, so a catch (Exception) block does not
         * catch it.
         */
        public NotPurchasedException() {
        }
        public NotPurchasedException(String s) {
            super(s);
        }
    }

    /** purchase type of the feature */
    public static enum Type {
        ONE_TIME,
        CONSUMABLE,
        /**
         * FeatureManager.restorePurchases never sets a license for SUBSCRIPTION features; only
         * ONE_TIME and unconsumed CONSUMABLE purchases get one.
         */
        SUBSCRIPTION,
    }

    public enum UnlockBehavior {
        APP,
        PER_PROJECT
    }

    protected AppContext context;

    /** current flag state */
    private FeatureState state = null;
    /**
     * Null means no current purchase. FeatureManager resets it to null before applying each new
     * purchase snapshot.
     */
    private PurchaseInfo license = null;

    /** creates instance for current app context */
    public Feature(AppContext context) {
        this.context = context;
    }

    /** returns the feature key */
    @Override
    public abstract String getKey();

    public abstract String getDescription();

    /** returns true if the feature is enabled and free, licensed or unlocked by the context */
    @Override
    public boolean isUnlocked() {
        // The enabled check comes first, so a disabled feature stays locked even with a license,
        // premium, or all features unlocked.
        if (!context.isFlagEnabled(this)) return false;

        return isFree()
                || license != null
                || context.isPremium()
                || context.isAllFeaturesUnlocked();
    }

    @Override
    public Platform[] getPlatforms() {
        // By default every platform is returned; subclasses override this to narrow the list.
        return Platform.values();
    }

    public abstract int getSortOrder();
    public abstract String getLabel();

    /** returns current flag state */
    public FeatureState getState() {
        return state;
    }

    /** returns current license info */
    public PurchaseInfo getLicense() {
        return license;
    }

    @Override
    public String toString() {
        // The simple class name is what appears in the logged feature lists.
        return getClass().getSimpleName();
    }

    /** returns the purchase type */
    public abstract Type getType();

    /** returns true if the feature is free on the active platform */
    public boolean isFree() {
        return getUnlockStrategy(Platform.getActivePlatform()) == UnlockStrategy.FREE;
    }

    public void setState(FeatureState state) {
        this.state = state;
    }

    /** updates app feature purchase state */
    public void setLicense(PurchaseInfo license) {
        this.license = license;
    }

}
