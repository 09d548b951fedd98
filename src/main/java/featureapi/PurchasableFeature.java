package featureapi;

import billing.PurchaseInfo;

import com.draveno.wooltasia.common.entity.Project;

/**
 * A feature whose use is tied to projects; FeatureManager lists these per project.
 */
public interface PurchasableFeature {

    String getKey();

    boolean isUnlocked();

    PurchaseInfo getLicense();

    void setLicense(PurchaseInfo license);

    /** true if the feature can be used in the given project */
    boolean isAvailableFor(Project project);
}
