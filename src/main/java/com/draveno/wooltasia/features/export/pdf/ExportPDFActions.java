/*
 * Declares the callbacks the PDF export screen sends to its presenter: button actions, permission
 * outcomes and size change.
 */
package com.draveno.wooltasia.features.export.pdf;

import app.screen.BaseView;

public interface ExportPDFActions extends BaseView {

	void onSizeIncrease();
	void onExportRequested();
	void onCancelDownload();
	void onRetryRequested();
	void openAppSettings();
	void onAppBackground();
	void openDocument();
	void onAppForeground();

}
