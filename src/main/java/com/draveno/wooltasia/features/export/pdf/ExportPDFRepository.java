/*
 * Talks to PdfExportApi for PDF exports and keeps one BehaviorSubject per project to carry export
 * status to observers. observeExportStatus creates the subject, fetches the current status,
 * publishes it into the subject and then follows the subject; requestExport and emitStatus add
 * further statuses. Statuses for a project whose subject was never created are dropped. dispose
 * completes every subject and clears the map.
 */
package com.draveno.wooltasia.features.export.pdf;

import app.log.ListenerRegistry;
import app.export.PdfExportResult;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.json.JsonContent;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.features.export.pdf.model.ExportPDFStatusCode;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.repository.Repository;
import util.RepositoryRegistry;

public class ExportPDFRepository extends ListenerRegistry implements Repository {

	/**
	 * A ConcurrentHashMap, because requestExport and observeExportStatus write to it from io
	 * threads while emitStatus reads it.
	 */
	private final Map<UUID, BehaviorSubject<PdfExportResult>> statusSubjects = new ConcurrentHashMap<>();
	private PdfExportApi api;

	public ExportPDFRepository(AppContext context) {
		super(context);
		api = new PdfExportApi();
	}

	private void onExportRequestPending(Project project) {
		emitStatus(project.getId(), new PdfExportResult(ExportPDFStatusCode.PDF_REQUEST_PENDING));
	}

	private void onExportFailed(Project project, Throwable error) {
		emitStatus(project.getId(), new PdfExportResult(ExportPDFStatusCode.PDF_EXPORT_UNKNOWN));
	}

	private void onStatusUpdated(UUID projectId, PdfExportResult result) {
		emitStatus(projectId, result);
	}

	@Override
	public void initialize() {
		RepositoryRegistry.register(this);
	}

	/**
	 * The presenter passes its view's two checkbox states in this parameter order.
	 */
	JsonExportPDFOptions buildExportOptions(boolean showSymbols, boolean showCount, float size) {

		JsonExportPDFOptions options = new JsonExportPDFOptions();
		options.setShowSymbols(showSymbols);
		options.setCount(showCount);
		options.setPixelSize(size);

		return options;

	}

	Completable requestExport(Project project, JsonExportPDFOptions exportOptions, String purchaseToken, String syncToken) {

		JsonExportPDFRequest request = new JsonExportPDFRequest();
		request.setProject(wtContext.getService(ProjectService.class).toJsonPdfProject(project));
		request.setOptions(exportOptions);
		request.setUserPurchaseToken(purchaseToken);

		// Steps run in order: submit the request with the sync token, save the project, then start
		// the export. Success publishes PDF_REQUEST_PENDING; a failure at any step publishes
		// PDF_EXPORT_UNKNOWN and the error still propagates.
		return api.requestPdfExport(request, syncToken)
				.andThen(wtContext.getService(ProjectService.class).saveProject(project))
				.andThen(api.startPdfExport(project.getId()))
				.doOnComplete(() -> onExportRequestPending(project))
				.doOnError(e -> onExportFailed(project, e))
				.subscribeOn(Schedulers.io());

	}

	public Single<String> observeExportInfo() {
		return api.getDataRegulations()
				.subscribeOn(Schedulers.io())
				.map(JsonContent::getContent);
	}

	public Single<String> observeDocumentName() {
		return api.getExampleContent()
				.subscribeOn(Schedulers.io())
				.map(JsonContent::getContent);
	}

	public Flowable<PdfExportResult> observeExportStatus(UUID projectId) {
		// The subject is created before the fetch so that emitStatus does not drop statuses that
		// arrive in the meantime.
		statusSubjects.computeIfAbsent(projectId, id -> BehaviorSubject.create());
		return api.getExportInfo(projectId)
				// map received info
				.map(PdfExportResult::new)
				// in case there was an error, publish an unknown status
				.onErrorResumeNext(Single.just(new PdfExportResult(ExportPDFStatusCode.PDF_EXPORT_UNKNOWN)))
				// trigger push event
				.doOnSuccess(status -> onStatusUpdated(projectId, status))
				.ignoreElement()
				// then follow the status updates pushed for this project
				.andThen(statusSubjects.get(projectId).toFlowable(BackpressureStrategy.LATEST))
				.subscribeOn(Schedulers.io());
	}

	public void emitStatus(UUID projectId, PdfExportResult result) {
		// With no subject, nobody observes this project and the status is discarded.
		if (!statusSubjects.containsKey(projectId))
			return;
		statusSubjects.get(projectId).onNext(result);
	}

	@Override
	public void dispose() {
		// Completing each subject lets the flowables built from it finish.
		for (BehaviorSubject<PdfExportResult> subject : statusSubjects.values())
			subject.onComplete();
		statusSubjects.clear();
	}
}
