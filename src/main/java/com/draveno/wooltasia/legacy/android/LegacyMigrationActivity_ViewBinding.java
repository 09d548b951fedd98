/*
 * Binds the three views of a migration screen into fields of the activity and clears them again.
 * The constructor finds each view by id in the given root and fails when one is missing or of the
 * wrong type. Unbind may run only once, since a second call finds the reference already cleared
 * and throws.
 */
package com.draveno.wooltasia.legacy.android;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.draveno.wooltasia.R;

public class LegacyMigrationActivity_ViewBinding implements Unbinder {
  private LegacyMigrationActivity activity;

  @UiThread
  public LegacyMigrationActivity_ViewBinding(LegacyMigrationActivity activity, View view) {
    this.activity = activity;

    activity.migrationInfo = Utils.findRequiredViewAsType(view, R.id.migration_info, "field 'migrationInfo'", TextView.class);
    activity.migrationOverallProgress = Utils.findRequiredViewAsType(view, R.id.migration_overall_progress, "field 'migrationOverallProgress'", RoundCornerProgressBar.class);
    activity.migrationProgress = Utils.findRequiredViewAsType(view, R.id.migration_progress, "field 'migrationProgress'", RoundCornerProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LegacyMigrationActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call stops at the guard
    // above.
    this.activity = null;

    activity.migrationInfo = null;
    activity.migrationOverallProgress = null;
    activity.migrationProgress = null;
  }
}
