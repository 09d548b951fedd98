/*
 * Binds the toolbar and the cloud and PDF export buttons of BackupProjectTeaserActivity on top of
 * the base binding, and clears them on unbind.
 */
package com.draveno.wooltasia.backup;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

public class BackupProjectTeaserActivity_ViewBinding extends WooltasiaActivity_ViewBinding {

    private BackupProjectTeaserActivity backupActivity;

    @UiThread
    public BackupProjectTeaserActivity_ViewBinding(
            BackupProjectTeaserActivity backupActivity,
            View view
    ) {
        // The base constructor runs first and sets toolbar through the optional lookup.
        super(backupActivity, view);
        this.backupActivity = backupActivity;
        // This repeats the toolbar lookup as required, so here a missing id or a
        // non-MaterialToolbar view throws IllegalStateException.
        backupActivity.toolbar = Utils.findRequiredViewAsType(
            view, R.id.toolbar,
            "field 'toolbar'",
            MaterialToolbar.class
        );
        backupActivity.btnExportCloud = Utils.findRequiredViewAsType(
            view, R.id.btn_export_cloud,
            "field 'btnExportCloud'",
            MaterialButton.class
        );
        backupActivity.btnExportPDF = Utils.findRequiredViewAsType(
            view, R.id.btn_export_pdf,
            "field 'btnExportPDF'",
            MaterialButton.class
        );
    }

    @Override
    public void unbind() {
        // Subclass fields are cleared before super.unbind, which clears toolbar again and drops
        // the base reference; a repeated call throws here before super runs.
        BackupProjectTeaserActivity backupActivity = this.backupActivity;
        if (backupActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.backupActivity = null;
        backupActivity.toolbar = null;
        backupActivity.btnExportCloud = null;
        backupActivity.btnExportPDF = null;
        super.unbind();
    }
}
