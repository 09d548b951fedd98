/*
 * Hosts the pixel-grid editor: a drawer layout with a toolbar, a side settings panel, a control
 * panel behind a ViewStub, and a libGDX fragment. The fragment's listener is the presenter built
 * in onAttachFragment. The activity also serves as that presenter's commands and state source.
 * Through it the presenter shows or tints menu items, locks the drawer, vibrates, shows messages
 * and streams changes to the project whose id came in the launching intent.
 * PixelGridFragment.onCreateView reads the presenter field, so onAttachFragment must have created
 * the presenter before then.
 */
package com.draveno.wooltasia.pixelgrid;

import app.binding.DrawerBinding;
import app.binding.PlaybackPanelBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewStub;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.summary.SummaryActivity;

import app.log.AppLogger;

import editor.GridToggles;
import app.editor.PixelGridActivityView;
import app.editor.PixelGridCommands;
import app.editor.PixelGridPresenter;
import app.editor.PixelGridView;
import app.editor.GridStateSource;
import app.screen.ProjectScoped;

import app.screen.ScreenAdapter;

import io.reactivex.Flowable;

import java.util.UUID;

public class PixelGridActivity extends BaseActivity implements AndroidFragmentApplication.Callbacks, PixelGridActivityView, PixelGridCommands, GridStateSource, LifecycleListener {
	private DrawerBinding binding;
	private PlaybackPanelBinding contentBinding;
	PixelGridPresenter gridPanel;
	GridSettingsPresenter sidePanel;
	PixelGridFragment gridFragment;
	PixelGridScreenBase presenter = null;

	/**
	 * The project id is stored as a Serializable extra under the key that getProjectId reads back.
	 */
	public static Intent createIntent(Context context, UUID projectId) {
		Intent intent = new Intent(context, PixelGridActivity.class);
		intent.putExtra("extra_project_id", projectId);
		return intent;
	}

	/**
	 * Shows and enables the item together, or hides and disables it; the boolean drives both. A
	 * null menu is ignored.
	 */
	private void setMenuItemState(Object dropdown, int checkedMenuToggleFirst, boolean checked) {
		if (dropdown == null) return;
		final MenuItem item = ((Menu)dropdown).findItem(checkedMenuToggleFirst);
		item.setVisible(checked);
		item.setEnabled(checked);
	}
	/**
	 * Tints the item's own icon with the color the context maps from imageColor, then assigns the
	 * icon back to the item.
	 */
	private void tintMenuItem(Object dropdown, int scaleMenuToggleFirst, int imageColor) {
		if (dropdown == null) return;
		final MenuItem item = ((Menu)dropdown).findItem(scaleMenuToggleFirst);
		final Drawable icon = item.getIcon();
		DrawableCompat.setTint(icon, (int)screenFactory.mapColor(imageColor, Integer.class));
		item.setIcon(icon);
	}

	@Override
	public PixelGridView getGridView() {
		// This is null until onAttachFragment has run.
		return presenter;
	}

	@Override
	public void setItemIndex(Object dropdown, int imageColor) {
		// The bead toggle item's icon is tinted with the mapped color.
		tintMenuItem(dropdown, R.id.menu_toggle_beads, imageColor);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DrawerBinding.inflate(getLayoutInflater());
		DrawerLayout root = binding.getRoot();
		contentBinding = binding.contentBinding;
		setContentView(root);
		setupToolbar(binding.toolbar);
		// Both panels are built from screenFactory. The control panel only keeps the stub here; it
		// inflates the stub later in initForWorkingTypeFeature.
		sidePanel = new GridSettingsPresenter(screenFactory, binding);
		ViewStub viewStub = findViewById(R.id.control_panel_stub);
		gridPanel = new PixelGridControlPanel(screenFactory, viewStub);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Each fragment attach creates a new presenter as an anonymous subclass, so its callbacks
		// can reach this activity. The fragment then passes it to initializeForView as the libGDX
		// listener.
		presenter = new PixelGridPresenterBase(screenFactory) {
			@Override
			public void onUnloaded() {
				// With a loaded project, unloading opens that project's summary screen and
				// finishes this activity. Without a project, nothing happens.
				final Project project = this.project;
				if (project == null) return;
				final Intent intent = SummaryActivity.createIntent(PixelGridActivity.this, project.id);
				PixelGridActivity.this.startActivity(intent);
				PixelGridActivity.this.finish();
			}

			@Override
			public PixelGridCommands getCommands() {
				return PixelGridActivity.this;
			}

			@Override
			public void onReady() {
				PixelGridActivity.this.showError("pixelgrid_ready", true);
			}

			@Override
			public void setScale(float scale) {
			}

			@Override
			public GridStateSource getStateSource() {
				return PixelGridActivity.this;
			}

			@Override
			public void setShown(boolean shown) {
			}
		};
	}

	@Override
	public void onBackPressed() {
		// Back does nothing until the presenter exists. Otherwise it asks the presenter to finish
		// rather than closing the activity directly. The local copy makes the null check and the
		// call see the same reference.
		PixelGridScreenBase presenter = this.presenter;
		if (presenter == null) return;
		presenter.requestFinish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// volume keys are consumed so they do not change the volume
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public ScreenAdapter createAdapter(AppContext appContext) {
		return new PixelGridProjectScreen(appContext, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Every start locks the drawer closed; only setItemEnabled(true) unlocks it.
		binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.pixelgrid, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		// The grid and bead items call the GridToggles UI service, and the drawer item opens the
		// drawer at the END edge. Other ids fall through to the superclass.
		if (id == R.id.menu_toggle_grid) {
			((GridToggles)getUI(GridToggles.class)).toggleGrid();
			return true;
		}
		if (id == R.id.menu_toggle_beads) {
			((GridToggles)getUI(GridToggles.class)).toggleBeads();
			return true;
		}
		if (id == R.id.menu_drawer) {
			binding.drawer.openDrawer(Gravity.END);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setItemChecked(Object dropdown, boolean checked) {
		// Shows and enables the bead toggle item, or hides and disables it.
		setMenuItemState(dropdown, R.id.menu_toggle_beads, checked);
	}

	@Override
	public void setItemEnabled(Object dropdown, boolean enabled) {
		// The drawer item's visibility and the drawer's lock both follow enabled. Enabling also
		// refreshes the side panel's adapter.
		if (dropdown == null) return;
		final MenuItem item = ((Menu)dropdown).findItem(R.id.menu_drawer);
		item.setVisible(enabled);
		item.setEnabled(enabled);
		if (enabled) {
			binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			sidePanel.refreshAdapter();
		} else
			binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	@Override
	public PixelGridPresenter getPresenter() {
		return gridPanel;
	}

	@Override
	public void showMessage(String message) {
		contentBinding.subtitleText.setText(message);
	}

	@Override
	public void dispose() {
		AppLogger.logTagged("libGdx", "dispose");
	}

	@Override
	public void resume() {
		AppLogger.logTagged("libGdx", "resume");
	}

	@Override
	public void pause() {
		AppLogger.logTagged("libGdx", "pause");
	}

	/**
	 * AndroidFragmentApplication.Callbacks of libGDX 1.12.1 declares exit(); nothing is done here.
	 */
	@Override
	public void exit() {
	}

	@Override
	public void setItemVisible(Object dropdown, boolean visible) {
		// Shows and enables the grid toggle item, or hides and disables it.
		setMenuItemState(dropdown, R.id.menu_toggle_grid, visible);
	}

	@Override
	public UUID getProjectId() {
		// A missing extra fails with a RuntimeException instead of returning null, so
		// getStateObservable never passes a null id to ProjectService.
		final UUID id = (UUID)getIntent().getSerializableExtra("extra_project_id");
		if (id == null)
			throw new RuntimeException("projectId argument missing!");
		return id;
	}

	@Override
	public void show() {
		final Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		if (vibrator == null) return;
		// On API 26 and later, the waveform timings alternate off and on in milliseconds: 0 off,
		// 40 on, 40 off, 80 on. The -1 means no repeat. Older devices get one 150 ms pulse
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			final long[] pattern = {0, 40, 40, 80};
			vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
		} else
			vibrator.vibrate(150);
	}

	@Override
	public Flowable getStateObservable() {
		final UUID projectId = getProjectId();
		// Streams the changes of the intent's project as reported by ProjectService.
		return ((ProjectService)screenFactory.getService(ProjectService.class)).observeProjectChanges(projectId);
	}

	@Override
	public void setItemLevel(Object dropdown, int sheetCount) {
		// The grid toggle item's icon is tinted with the mapped color.
		tintMenuItem(dropdown, R.id.menu_toggle_grid, sheetCount);
	}

	@Override
	public void hide() {
		final Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		if (vibrator == null) return;
		// On API 26 and later this is one 40 ms pulse at amplitude 128 on the 1 to 255 scale.
		// Older devices vibrate 40 ms at default strength.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			vibrator.vibrate(VibrationEffect.createOneShot(40, 128));
		else
			vibrator.vibrate(40);
	}
}
