/*
 * Binds the views of ExportProjectActivity with ButterKnife: root, toolbar, tab layout, backup
 * pager, progress bar, export container and the feature panel with its icon, texts and purchase
 * button. Each field uses a required lookup, so construction fails with IllegalStateException if
 * the layout lacks an id or holds a view of another type. Unbinding clears every field and then
 * delegates to the base binding.
 */
package com.draveno.wooltasia.features.export;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.LockableTabLayout;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

public class ExportProjectActivity_ViewBinding extends WooltasiaActivity_ViewBinding {

    private ExportProjectActivity exportActivity;

    @UiThread
    public ExportProjectActivity_ViewBinding(ExportProjectActivity exportActivity, View view) {
        // The base constructor runs first and binds toolbar optionally, then the lookups below run
        // in order.
        super(exportActivity, view);
        this.exportActivity = exportActivity;
        // A failing lookup stops construction at that point, so fields bound earlier stay set
        // while later ones keep their previous values.
        exportActivity.root = Utils.findRequiredViewAsType(
            view, R.id.root,
            "field 'root'",
            ViewGroup.class
        );
        // Repeats the base toolbar lookup as required, so a missing toolbar fails here rather than
        // leaving null.
        exportActivity.toolbar = Utils.findRequiredViewAsType(
            view, R.id.toolbar,
            "field 'toolbar'",
            MaterialToolbar.class
        );
        // The declared class is the type the found view must match; another view type under this
        // id throws.
        exportActivity.tabLayout = Utils.findRequiredViewAsType(
            view, R.id.tab_layout,
            "field 'tabLayout'",
            LockableTabLayout.class
        );
        // The description string such as "field 'backupPager'" is what the exception message names
        // when this lookup fails.
        exportActivity.backupPager = Utils.findRequiredViewAsType(
            view, R.id.backup_pager,
            "field 'backupPager'",
            ViewPager2.class
        );
        exportActivity.progress = Utils.findRequiredViewAsType(
            view,
            R.id.progress,
            "field 'progress'",
            ProgressBar.class
        );
        exportActivity.exportContainer = Utils.findRequiredViewAsType(
            view,
            R.id.export_container,
            "field 'exportContainer'",
            ViewGroup.class
        );
        // The feature panel views below are bound from the same view tree passed to the
        // constructor.
        exportActivity.featureContainer = Utils.findRequiredViewAsType(
            view, R.id.feature_container,
            "field 'featureContainer'",
            ViewGroup.class
        );
        exportActivity.featureIcon = Utils.findRequiredViewAsType(
            view,
            R.id.feature_icon,
            "field 'featureIcon'",
            ImageView.class
        );
        exportActivity.featureLabel = Utils.findRequiredViewAsType(
            view,
            R.id.feature_label,
            "field 'featureLabel'",
            TextView.class
        );
        exportActivity.featureDescription = Utils.findRequiredViewAsType(
            view,
            R.id.feature_description,
            "field 'featureDescription'",
            TextView.class
        );
        exportActivity.featurePrice = Utils.findRequiredViewAsType(
            view,
            R.id.feature_price,
            "field 'featurePrice'",
            TextView.class
        );
        // Bound last, so it is only set once every earlier lookup has succeeded.
        exportActivity.purchaseButton = Utils.findRequiredViewAsType(
            view,
            R.id.purchase_button,
            "field 'purchaseButton'",
            MaterialButton.class
        );
    }

    @Override
    public void unbind() {
        // Reading the reference into a local first lets the fields be cleared after the stored
        // reference is dropped.
        ExportProjectActivity exportActivity = this.exportActivity;
        if (exportActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference before clearing fields makes any later unbind call throw instead
        // of clearing twice.
        this.exportActivity = null;
        exportActivity.root = null;
        exportActivity.toolbar = null;
        exportActivity.tabLayout = null;
        exportActivity.backupPager = null;
        exportActivity.progress = null;
        exportActivity.exportContainer = null;
        exportActivity.featureContainer = null;
        exportActivity.featureIcon = null;
        exportActivity.featureLabel = null;
        exportActivity.featureDescription = null;
        exportActivity.featurePrice = null;
        exportActivity.purchaseButton = null;
        // The base unbind then clears toolbar again and its own activity reference.
        super.unbind();
    }
}
