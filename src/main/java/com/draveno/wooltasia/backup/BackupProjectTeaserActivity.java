/*
 * A screen reached through the Intent from createIntent; it sets its layout on creation and closes
 * itself when the toolbar navigation button is tapped.
 */
package com.draveno.wooltasia.backup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draveno.wooltasia.android.BaseActivity;

import app.resources.PrimaryResourceIds;

import app.binding.PagerTabBinding;

public class BackupProjectTeaserActivity extends BaseActivity {
  public static Intent createIntent(Context context) {
    // Builds an explicit intent with no extras; callers start it themselves.
    return new Intent(context, BackupProjectTeaserActivity.class);
  }

  /**
   * Ignores the clicked view, so any navigation click ends the activity.
   */
  private void onNavigationClick(View v) {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(PrimaryResourceIds.k);

    PagerTabBinding b = PagerTabBinding.inflate(getLayoutInflater());

    b.toolbar.setNavigationOnClickListener(this::onNavigationClick);
  }

}
