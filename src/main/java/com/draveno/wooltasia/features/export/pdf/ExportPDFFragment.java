/*
 * Binds the PDF export screen's layout to an actions object and gives the presenter from
 * createAdapter setters to drive the screen. Button clicks and toggle-row clicks go to
 * ExportPDFActions callbacks, and the two checkbox states are read back when an export starts. The
 * storage permission launcher registered in onAttach is launched by dismissDialog, and the user's
 * answer reaches onAppForeground or onAppBackground. The project id is stored in the fragment
 * arguments under extra_project_id: newInstance writes it and getProjectId reads it.
 */
package com.draveno.wooltasia.features.export.pdf;

import app.binding.SettingsBinding;
import app.screen.ScreenAdapter;
import app.ui.ViewAnimations;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.draveno.wooltasia.common.context.AppContext;

import base.ExportBaseFragment;

import java.io.File;
import java.util.UUID;

public class ExportPDFFragment extends ExportBaseFragment implements ExportPdfView {
	private SettingsBinding binding;
	/**
	 * Created in onAttach, so dismissDialog can only launch it after the fragment is attached.
	 */
	private ActivityResultLauncher permissionLauncher;

	/**
	 * The id goes into the arguments Bundle because fragment arguments are kept when Android
	 * recreates the fragment.
	 */
	public static Fragment newInstance(UUID projectId) {
		Fragment fragment = new ExportPDFFragment();
		Bundle args = new Bundle();
		args.putSerializable("extra_project_id", projectId);
		fragment.setArguments(args);
		return fragment;
	}

	private static void onSizeIncreaseClick(ExportPDFActions actions, View view) {
		actions.onSizeIncrease();
	}

	private static void onExportClick(ExportPDFActions actions, View view) {
		actions.onExportRequested();
	}

	private static void onOpenClick(ExportPDFActions actions, View view) {
		actions.openDocument();
	}

	private static void onCancelClick(ExportPDFActions actions, View view) {
		actions.onCancelDownload();
	}

	private static void onRetryClick(ExportPDFActions actions, View view) {
		actions.onRetryRequested();
	}

	private static void onSettingsClick(ExportPDFActions actions, View view) {
		actions.openAppSettings();
	}

	/**
	 * Flips the first checkbox, whose state isPdfReady reports.
	 */
	void onSymbolsToggle(View view) {
		binding.toggleCheck1.toggle();
	}

	/**
	 * Flips the second checkbox, whose state isExportRunning reports.
	 */
	void onCountToggle(View view) {
		binding.toggleCheck2.toggle();
	}

	/**
	 * RequestPermission delivers the granted flag. True continues to onAppForeground, which starts
	 * the download; false goes to onAppBackground.
	 */
	private void onPermissionResult(Boolean result) {
		if (result)
			getUI(ExportPDFActions.class).onAppForeground();
		else
			getUI(ExportPDFActions.class).onAppBackground();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// AndroidX requires result launchers to be registered before the fragment is created, so
		// this happens in onAttach and not in a click handler.
		permissionLauncher = registerForActivityResult(
				new ActivityResultContracts.RequestPermission(),
				this::onPermissionResult
		);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with no parent, so the container passed to onCreateView is not consulted.
		binding = SettingsBinding.inflate(inflater, null, false);

		// Resolved once here, and every click lambda below keeps this same object.
		ExportPDFActions actions = getUI(ExportPDFActions.class);

		// The listeners set the button roles: firstButton cancels, secondButton retries,
		// thirdButton opens the document, fourthButton exports and fifthButton opens the app
		// settings.
		binding.toggleLayout4.setOnClickListener(v -> onSizeIncreaseClick(actions, v));
		binding.fourthButton.setOnClickListener(v -> onExportClick(actions, v));
		binding.thirdButton.setOnClickListener(v -> onOpenClick(actions, v));
		binding.secondButton.setOnClickListener(v -> onRetryClick(actions, v));
		binding.firstButton.setOnClickListener(v -> onCancelClick(actions, v));
		binding.fifthButton.setOnClickListener(v -> onSettingsClick(actions, v));

		// The toggle rows only flip their checkboxes; nothing is sent to the presenter until an
		// export is requested.
		binding.toggleLayout3.setOnClickListener(this::onCountToggle);
		binding.toggleLayout2.setOnClickListener(this::onSymbolsToggle);

		return binding.getRoot();

	}

	@Override
	public ScreenAdapter createAdapter(AppContext context) {
		return new ExportPDFPresenter(context, this);
	}

	@Override
	public void setDescription(String description) {
		binding.headerText.setText(description);
	}

	@Override
	public void setCloseButtonVisible(boolean visible) {
		// toggleLayout1 is the close area; GONE removes its space from the layout.
		binding.toggleLayout1.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setLabel(String label) {
		binding.toggleLabel1.setText(label);
	}

	@Override
	public void setRetryEnabled(boolean enabled) {
		// thirdButton's enabled state is set here and its visibility is set separately in
		// setSharingEnabled.
		binding.thirdButton.setEnabled(enabled);
	}

	@Override
	public void setSharingEnabled(boolean enabled) {
		binding.thirdButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setCancelEnabled(boolean enabled) {
		// secondButton is the retry button, even though this setter is named for cancel.
		binding.secondButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setLoadingVisible(boolean enabled) {
		// firstButton is the cancel button; the presenter shows it for finished or failed exports.
		binding.firstButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean isExportRunning() {
		// Reports the second checkbox's checked state, which onExportRequested passes as the first
		// export option.
		return binding.toggleCheck2.isChecked();
	}

	@Override
	public boolean isPdfReady() {
		// Reports the first checkbox's checked state, which onExportRequested passes as the second
		// export option.
		return binding.toggleCheck1.isChecked();
	}

	@Override
	public void showFileName(String fileName) {
		binding.includedBinding.firstLabel.setText(fileName);
	}

	@Override
	public void showWarning(String message) {
		// Enables the export button together with the message; showStatus sets the same text but
		// disables the button.
		resetState();
		binding.versionText.setText(message);
		binding.fourthButton.setEnabled(true);
	}

	@Override
	public void showPdfFile(File file) {
		// Opens the system downloads list in a new task.
		Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
		startActivity(intent);
	}

	@Override
	public void showStatus(String message) {
		resetState();
		binding.versionText.setText(message);
		binding.fourthButton.setEnabled(false);
	}

	@Override
	public void setProgress(Integer resId) {
		// A null resId skips the drawable lookup and only hides the icon. For example,
		// setProgress(null) leaves the old drawable in place but GONE.
		if (resId != null) {
			binding.iconImage.setImageDrawable(appContext.getMappedObject(resId, Drawable.class));
			ViewAnimations.popIn(binding.iconImage);
		}
		binding.iconImage.setVisibility(resId != null ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showTitle(String title) {
		binding.includedBinding.secondLabel.setText(title);
		// INVISIBLE rather than GONE, so the label keeps its space when the title is null.
		binding.includedBinding.secondLabel.setVisibility(title != null ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public UUID getProjectId() {

		Bundle args = getArguments();

		// Fails fast, because without arguments the presenter cannot know which project to export.
		if (args == null)
			throw new RuntimeException("fragment arguments missing!");

		UUID projectId;
		// Android 13 (TIRAMISU) adds a typed getSerializable; older releases need the untyped call
		// and a cast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			projectId = args.getSerializable("extra_project_id", UUID.class);
		} else {
			projectId = (UUID) args.getSerializable("extra_project_id");
		}

		if (projectId == null)
			throw new RuntimeException("projectId argument missing!");

		return projectId;

	}

	@Override
	public void openAppSettings() {

		// getActivity is null once the fragment is detached, and then nothing opens.
		Context context = getActivity();

		if (context == null)
			return;

		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package URI points the app-details settings screen at this app.
		intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		startActivity(intent);

	}

	@Override
	public void setProgressVisible(boolean visible) {
		// The export button and the footer are always shown or hidden together.
		binding.fourthButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		binding.footerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void dismissDialog() {
		// Retry asks for the storage permission; its result ends in onAppForeground, which attempts
		// the download again, or in onAppBackground, which offers the app settings.
		permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Override
	public void refresh() {
		// Called from the presenter's onPause: it clears the message text and disables export.
		resetState();
		binding.versionText.setText(null);
		binding.fourthButton.setEnabled(false);
	}

	@Override
	public void setBottomVisible(boolean visible) {
		binding.bottomLayout.setVisibility(visible? View.VISIBLE : View.GONE);
	}

	@Override
	public void showLink(String url) {
		binding.footerText.setText(url);
		// A null url hides the footer text but keeps its space.
		binding.footerText.setVisibility(url != null ? View.VISIBLE : View.INVISIBLE);
	}

}
