/*
 * Runs the PDF export screen by calling the view held in the field named presenter. onResume
 * starts three subscriptions and onPause disposes them: the pixel-size unit, the export info text,
 * and the project stream, which switches between following export status and loading document
 * info. onExportRequested builds options from the view, attaches a stored purchase token when one
 * exists and asks the repository to start an export; status updates then drive the labels, icon
 * and buttons. A PDF_OK status stores the download URL, and a granted permission after retry
 * reaches onAppForeground, which downloads that file. onCreate must run first, because it sets
 * projectId and pixelSizeSetting.
 */
package com.draveno.wooltasia.features.export.pdf;

import app.log.AppLogger;
import app.log.ObservableHelper;
import app.export.PdfExportResult;
import app.rx.DisposableUtils;
import app.screen.UiService;

import repository.TechniqueRepository;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.BaseFcmTokenProvider;
import com.draveno.wooltasia.common.download.DownloadService;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.settings.PreferenceSettingCarousel;

import base.ExportBasePresenter;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.UUID;

import notification.Cancelable;

import util.MainThreadScheduler;
import util.ByteRuns;

public class ExportPDFPresenter extends ExportBasePresenter<ExportPdfView> implements ExportPDFActions {
	/**
	 * exportSubscription and downloadSubscription also act as busy flags: while one is not
	 * disposed, a second start is refused.
	 */
	private Disposable exportSubscription;
	private Disposable statusSubscription;
	private Disposable contentSubscription;
	private Disposable unitSubscription;
	private Disposable downloadSubscription;
	private ExportPDFPixelSizeSetting pixelSizeSetting;
	/**
	 * The last progress icon resource sent to the view; it is null until the first setProgress.
	 */
	private Integer progress;
	/**
	 * Set only by a PDF_OK status; downloadPdf does nothing while it is null.
	 */
	private String downloadUrl;
	/**
	 * Loaded by loadExportInfo; openDocument and showDefaultState check it for null.
	 */
	private String documentName;
	private UUID projectId;
	/**
	 * Becomes false after the permission is denied, and setCloseButtonVisible then shows the
	 * bottom layout instead of the close button.
	 */
	private boolean resumed = true;

	public ExportPDFPresenter(AppContext context, ExportPdfView view) {
		super(context, view);
	}

	private void setProgress(Integer progress) {
		// Skips the view call when ByteRuns.equal reports no change. For example, calling
		// setProgress(24) twice updates the icon once.
		if (!ByteRuns.equal(this.progress, progress)) {
			this.progress = progress;
			presenter.setProgress(progress);
		}
	}

	/**
	 * Steps run in order: attach the stored token if there is one, save the project, request the
	 * export with the FCM sync token, then resolve PdfSyncFeature. Any failure clears the token
	 * and saves again, and the original error is dropped, so the subscriber sees completion unless
	 * that save fails.
	 */
	private CompletableSource exportProject(ProjectService projects, ExportPDFRepository repository,
																	 JsonExportPDFOptions exportOptions, Project project) {
		// use the stored purchase token, if there is one
		// otherwise continue with the project as it is
		return
				wtContext.getService(TechniqueRepository.class).getPurchaseDetails(PdfSyncFeature.class)
						.flatMap(token -> saveToken(project, (String) token))
						.switchIfEmpty(Single.just(project))
						.flatMap(p -> projects.updateProject((Project) p))
						.flatMapCompletable(p -> requestExportWithToken(repository, project, exportOptions))
						.andThen(wtContext.getService(TechniqueRepository.class).resolveFeatureOfClass(PdfSyncFeature.class))
						// on error remove the token from the project and save it again
						.onErrorResumeNext(ignore -> clearPurchaseToken(project, projects));
	}

	private CompletableSource requestExportWithToken(ExportPDFRepository repository, Project project,
																						JsonExportPDFOptions exportOptions) {
		// The FCM token is passed as syncToken; requestExport takes the purchase token from the
		// project itself.
		return wtContext.getTokenProvider(BaseFcmTokenProvider.TokenType.FCM_TOKEN)
				.getToken()
				.flatMapCompletable(token -> requestExport(repository, project, exportOptions, (String) token));
	}

	private static CompletableSource clearPurchaseToken(Project project, ProjectService projects) {
		// Changes the same project object that exportProject captured, then saves it.
		project.setPurchaseToken(null);
		return projects.updateProject(project)
				.ignoreElement();
	}

	private static CompletableSource requestExport(ExportPDFRepository repository, Project project, JsonExportPDFOptions exportOptions, String token) {
		// This is null when no stored purchase token was found.
		return repository.requestExport(project, exportOptions, project.getPurchaseToken(), token);
	}

	private static MaybeSource saveToken(Project project, String token) {
		// Changes and returns the same instance, so exportProject's later use of project sees the
		// token.
		project.setPurchaseToken(token);
		return Maybe.just(project);
	}

	private Completable loadExportInfo() {
		ExportPDFRepository repository = wtContext.getService(ExportPDFRepository.class);
		// onErrorComplete swallows load errors, so showDefaultState runs whether or not the name
		// loaded; only a successful load enables the open button.
		return repository.observeDocumentName()
				.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.mainThread())
				.doOnSuccess(this::onExportInfoLoaded)
				.ignoreElement().onErrorComplete()
				.andThen(Completable.fromRunnable(this::showDefaultState));
	}

	private void onExportInfoLoaded(String documentName) {
		this.documentName = documentName;
		// These two calls enable and show thirdButton, the open-document button.
		presenter.setRetryEnabled(true);
		presenter.setSharingEnabled(true);
	}

	private static void doNothing() {
	}

	private void applyUnitPreference(PreferenceSettingCarousel.ValueUnit valueUnit) {
		String unit = valueUnit.getUnit();
		presenter.showFileName(valueUnit.getValue());
		presenter.showTitle(valueUnit.getUnit());
		String unitHint;
		// Only cm and in are handled: cm uses string 73 and in uses string 74, each wrapped by
		// string 72. Any other unit throws, and the onResume subscriber logs the error and its
		// subscription ends.
		if (unit != null) {
			String unitName;
			if (!unit.equals("cm")) {
				if (!unit.equals("in")) {
					throw new RuntimeException(String.format("implement unit <%s>!", unit));
				}
				unitName = wtContext.getString(74);
			} else {
				unitName = wtContext.getString(73);
			}
			unitHint = wtContext.getString(72, unitName);
		} else {
			// With no unit there is no hint, and the view hides the link text while keeping its
			// space.
			unitHint = null;
		}
		presenter.showLink(unitHint);
	}

	private void showDocumentName(String documentName) {
		// showWarning also calls resetState and enables the export button.
		presenter.resetState();
		presenter.showWarning(documentName);
	}

	private void showDownloadError(Throwable error) {
		// The error itself is not displayed. A fixed message built from strings 147 and 149 is
		// shown instead, with export disabled.
		presenter.showStatus(wtContext.getString(147, wtContext.getString(149)));
	}

	private CompletableSource chooseExportSource(boolean hasContent) {
		// Called from switchMapCompletable, so each new project emission cancels the previous
		// source. True follows the export status; false loads the document info.
		return hasContent
				? loadExportStatus(projectId)
				: loadExportInfo();
	}

	private static void doNothingAfterLoad(){}

	private Completable loadExportStatus(UUID projectId) {

		presenter.resetState();
		// Loading is turned off in hideLoadingAfterStatus, which is passed to
		// ObservableHelper.emitOnce.
		presenter.setLoading(true);
		return wtContext.getService(ExportPDFRepository.class)
				.observeExportStatus(projectId)
				.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.mainThread())
				.compose(ObservableHelper.emitOnce(status -> hideLoadingAfterStatus((PdfExportResult) status)))
				.doOnNext(status -> onExportStatusChanged((PdfExportResult) status))
				.ignoreElements();

	}

	private void onExportStatusChanged(PdfExportResult result) {

		// Every case starts from resetState, and a status code without a case leaves the view as
		// resetState left it.
		presenter.resetState();

		switch (result.getStatus()) {

			case PDF_OK:
				// The URL stored here is what downloadPdf later fetches.
				downloadUrl = result.getUrl();
				presenter.setCloseButtonVisible(true);
				presenter.setProgressVisible(false);
				// setCancelEnabled shows secondButton, the retry button, and setLoadingVisible
				// shows firstButton, the cancel button.
				presenter.setCancelEnabled(true);
				presenter.setSharingEnabled(false);
				presenter.setLoadingVisible(true);
				setProgress(39);
				// setLabel upper-cases the string before showing it.
				setLabel(wtContext.getString(93));
				setDescription(wtContext.getString(94));
				// Clears the same notification id as the error case below.
				wtContext.getService(Cancelable.class).cancel(-44873487);
				break;

			// In-progress codes hide the download controls, show icon 25 and strings 91 and 92,
			// and leave notifications alone.
			case PDF_RENDERED:
			case PDF_UPLOAD_OK:
			case PDF_GENERATE_OK:
			case PDF_REQUEST_OK:
			case PDF_REQUEST_PENDING:
				setDownloadVisible(false);
				setCloseButtonVisible(true);
				presenter.setCancelEnabled(false);
				presenter.setLoadingVisible(false);
				setProgress(25);
				setLabel(wtContext.getString(91));
				setDescription(wtContext.getString(92));
				break;

			// An unknown status shows the export controls again and leaves the label, description
			// and icon unchanged.
			case PDF_EXPORT_UNKNOWN:
				setDownloadVisible(true);
				setCloseButtonVisible(false);
				presenter.setCancelEnabled(false);
				presenter.setSharingEnabled(false);
				presenter.setLoadingVisible(true);
				break;

			// Error codes show icon 42 and strings 95 and 96, show cancel, and clear the
			// notification as PDF_OK does.
			case PDF_REQUEST_ERROR:
			case PDF_GENERATE_ERROR:
				setDownloadVisible(false);
				setCloseButtonVisible(true);
				presenter.setCancelEnabled(false);
				presenter.setSharingEnabled(false);
				presenter.setLoadingVisible(true);
				setProgress(42);
				setLabel(wtContext.getString(95));
				setDescription(wtContext.getString(96));
				wtContext.getService(Cancelable.class).cancel(-44873487);
				break;

		}

	}

	@Override
	public void onSizeIncrease() {
		// pixelSizeSetting exists only after onCreate.
		pixelSizeSetting.increment();
	}

	@Override
	public void onExportRequested() {

		// A live export subscription means an export is already running, so repeated taps are
		// ignored.
		if (DisposableUtils.isNotDisposed(exportSubscription))
			return;

		ProjectService projects = wtContext.getService(ProjectService.class);
		ExportPDFRepository repository = wtContext.getService(ExportPDFRepository.class);
		// blockingFirst waits on the calling thread, the main thread for a click, until the
		// setting yields a value.
		JsonExportPDFOptions exportOptions = repository.buildExportOptions(
				presenter.isExportRunning(),
				presenter.isPdfReady(),
				(Float) pixelSizeSetting.getValue().blockingFirst()
		);

		presenter.resetState();
		presenter.setLoading(true);
		setDownloadVisible(false);

		// The project load and the export run on io. onExportFinished clears loading after
		// completion or error, and errors go only to the log.
		exportSubscription = wtContext.getService(ProjectService.class)
				.getViewModelById(projectId)
				.flatMapCompletable(p -> exportProject(projects, repository, exportOptions, (Project) p))
				.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.mainThread())
				.doAfterTerminate(this::onExportFinished)
				.subscribe(ExportPDFPresenter::doNothing, AppLogger::logThrowable);

	}

	private void onExportFinished() {
		presenter.resetState();
		presenter.setLoading(false);
	}

	@Override
	public void onCancelDownload() {
		// Cancel shows the export controls again and hides the close button; after a denied
		// permission it shows the bottom layout instead.
		presenter.resetState();
		setDownloadVisible(true);
		setCloseButtonVisible(false);
	}

	private void setDownloadVisible(boolean visible) {

		presenter.setProgressVisible(visible);

	}

	@Override
	public void onRetryRequested() {
		// The view's dismissDialog launches the storage permission request, and the answer comes
		// back as onAppForeground or onAppBackground.
		presenter.dismissDialog();
	}

	@Override
	public void onCreate() {

		super.onCreate();
		// Read once here; onResume and loadExportStatus use this stored id.
		projectId = presenter.getProjectId();
		pixelSizeSetting = new ExportPDFPixelSizeSetting(wtContext);

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Only the export outlives a pause, and it is disposed here when the presenter is
		// destroyed.
		DisposableUtils.dispose(exportSubscription);

	}

	@Override
	public void onPause() {

		super.onPause();
		// Stops the screen's streams; refresh then clears the message and disables export.
		DisposableUtils.disposeAll(statusSubscription, unitSubscription, contentSubscription);
		presenter.refresh();

	}

	@Override
	public void onResume() {

		super.onResume();
		unitSubscription = pixelSizeSetting.getValueUnit()
				.subscribe(valueUnit -> applyUnitPreference((PreferenceSettingCarousel.ValueUnit) valueUnit), error -> AppLogger.logThrowable((Throwable) error));
		contentSubscription = wtContext.getService(ExportPDFRepository.class)
				.observeExportInfo()
				.observeOn(MainThreadScheduler.mainThread())
				.subscribe(this::showDocumentName, this::showDownloadError);
		// observeProject emits booleans that pick the source in chooseExportSource.
		statusSubscription = wtContext.getService(ProjectService.class)
				.observeProject(projectId)
				.observeOn(MainThreadScheduler.mainThread())
				.switchMapCompletable(hasContent -> chooseExportSource((Boolean) hasContent))
				.observeOn(MainThreadScheduler.mainThread())
				.subscribe(ExportPDFPresenter::doNothingAfterLoad, AppLogger::logThrowable);

	}

	@Override
	public void onStop() {
		super.onStop();
		// Downloads are disposed at stop, earlier than the export, which lasts until onDestroy.
		DisposableUtils.dispose(downloadSubscription);
	}

	@Override
	public void openAppSettings() {
		presenter.openAppSettings();
	}

	@Override
	public void onAppBackground() {
		resumed = false;
		// With resumed false, this always hides the close button and shows the bottom layout.
		setCloseButtonVisible(true);
		presenter.setProgressVisible(false);
	}

	@Override
	public void openDocument() {

		if (documentName == null)
			return;

		// The stored document name is passed to UiService.openLink as the link to open.
		wtContext.getService(UiService.class).openLink(documentName);

	}

	private void downloadPdf() {

		// Returns without doing anything while a download is active or before any PDF_OK has
		// supplied a URL.
		if (DisposableUtils.isNotDisposed(downloadSubscription)
				|| downloadUrl == null)
			return;

		presenter.setLoading(true);
		// Saves the file as wooltasia.pdf with string 88 as its title. doFinally clears loading on
		// success, error or disposal.
		downloadSubscription = wtContext.getService(DownloadService.class)
				.startDownload(downloadUrl, "wooltasia.pdf", wtContext.getString(88))
				.observeOn(MainThreadScheduler.mainThread())
				.doFinally(this::onDownloadComplete)
				.subscribe(file -> presenter.showPdfFile((File) file), error -> AppLogger.logThrowable((Throwable) error));

	}

	private void hideLoadingAfterStatus(PdfExportResult status) {
		presenter.resetState();
		presenter.setLoading(false);
	}

	@Override
	public void onAppForeground() {
		// Set before setCloseButtonVisible, so the call shows or hides the close button as
		// requested.
		resumed = true;
		setCloseButtonVisible(true);
		downloadPdf();
	}

	private void onDownloadComplete() {
		presenter.setLoading(false);
	}

	private void setCloseButtonVisible(boolean visible) {

		// The resumed flag overrides the requested visibility. After a denial the close button
		// stays hidden and the bottom layout is shown.
		if (resumed) {
			presenter.setCloseButtonVisible(visible);
			presenter.setBottomVisible(false);
		} else {
			presenter.setCloseButtonVisible(false);
			presenter.setBottomVisible(true);
		}

	}

	private void setDescription(String description) {
		presenter.setDescription(description);
	}

	private void setLabel(String label) {
		// toUpperCase uses the default locale.
		presenter.setLabel(label.toUpperCase());
	}

	private void showDefaultState() {

		presenter.resetState();
		// Default state: icon 24, strings 87 and 89, the open button only when a document name has
		// loaded, and the export controls hidden.
		setProgress(24);
		setLabel(wtContext.getString(87));
		setDescription(wtContext.getString(89));
		presenter.setSharingEnabled(documentName != null);
		setDownloadVisible(false);
		setCloseButtonVisible(true);

	}

}
