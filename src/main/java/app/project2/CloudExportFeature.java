/*
 * Describes a purchasable feature with fixed values: an in-app purchase unlock on every platform,
 * a consumable type, availability for every project, sort order 0 and a placeholder label and
 * description.
 */
package app.project2;

import featureapi.PurchasableFeature;

import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.features.Feature;

public class CloudExportFeature extends Feature
    implements PurchasableFeature {

  public CloudExportFeature(AppContext wtContext) {
    super(wtContext);
  }

  @Override
  public String getKey() {
    return "export_cloud_1_project";
  }

  @Override
  public UnlockStrategy getUnlockStrategy(Platform platform) {
    // The platform argument is not consulted.
    return UnlockStrategy.IN_APP_PURCHASE;
  }

  @Override
  public String getDescription() {
    return "coming soon";
  }

  @Override
  public boolean isAvailableFor(Project project) {
    return true;
  }

  @Override
  public int getSortOrder() {
    return 0;
  }

  @Override
  public String getLabel() {
    return "coming soon";
  }

  @Override
  public Type getType() {
    return Type.CONSUMABLE;
  }
}
