/*
 * Describes the PDF sync feature to the feature framework: its key, labels, platforms and sort
 * order, and that it is a consumable unlocked by in-app purchase. setLicense is overridden so that
 * a null update does not clear a license that is already held, while a non-null license always
 * replaces the current one.
 */
package com.draveno.wooltasia.features.export.pdf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import featureapi.PurchasableFeature;

import billing.PurchaseInfo;

import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.features.Feature;

import app.log.AppLogger;

public class PdfSyncFeature extends Feature implements PurchasableFeature {

    public PdfSyncFeature(@NonNull AppContext wtContext) {
        super(wtContext);
    }

    @NonNull
    @Override
    public String getKey() {
        return "project_pdf_sync";
    }

    @NonNull
    @Override
    public Feature.UnlockStrategy getUnlockStrategy(@NonNull Platform platform) {
        // The same strategy is returned on every platform; the argument is not read.
        return Feature.UnlockStrategy.IN_APP_PURCHASE;
    }

    @NonNull
    @Override
    public String getDescription() {
        return context.getString(79);
    }

    @NonNull
    @Override
    public Platform[] getPlatforms() {
        return new Platform[]{Platform.ANDROID, Platform.IOS};
    }

    @Override
    public boolean isAvailableFor(@NonNull Project project) {
        return false;
    }

    @Override
    public int getSortOrder() {
        return 35;
    }

    @NonNull
    @Override
    public String getLabel() {
        return context.getString(77);
    }

    @NonNull
    @Override
    public Feature.Type getType() {
        return Feature.Type.CONSUMABLE;
    }

    @Override
    public void setLicense(@Nullable PurchaseInfo license) {
        // The log runs before the check, so null updates that are ignored are still logged.
        AppLogger.logFor(this, "set purchase %s", license);
        // an existing purchase is kept when no new one is given
        if (getLicense() != null && license == null) {
            return;
        }
        super.setLicense(license);
    }
}
