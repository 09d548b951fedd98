package com.draveno.wooltasia.features.export.pdf;

import app.log.ListenerRegistry;
import app.export.PdfExportResult;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.json.JsonContent;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.features.export.pdf.model.ExportPDFStatusCode;

import g6.h_2;
import g6.z_2;

import io.reactivex.BackpressureStrategy;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import util.Repository;
import util.RepositoryRegistry;

/**
 * Wraps PdfExportApi and fans out per-project export status, merging fetched status with pushed
 * updates.
 */
public class ExportPDFRepository extends ListenerRegistry implements Repository {

	/**
	 * Holds one subject per project id, created on the first observeExportStatus call. The map is
	 * concurrent so pushes and subscribers can use it together.
	 */
	private final Map<UUID, io.reactivex.subjects.a_2<PdfExportResult>> statusSubjects = new ConcurrentHashMap<>();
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
	public void register() {
		RepositoryRegistry.register(this);
	}

	/**
	 * Argument order is showSymbols, then showCount, then pixel size.
	 */
	JsonExportPDFOptions buildExportOptions(boolean showSymbols, boolean showCount, float size) {

		JsonExportPDFOptions options = new JsonExportPDFOptions();
		options.setShowSymbols(showSymbols);
		options.setCount(showCount);
		options.setPixelSize(size);

		return options;

	}

	/**
	 * Status changes go out through emitStatus, so only projects already observed see PENDING or
	 * UNKNOWN.
	 */
	g6.a_2 requestExport(Project project, JsonExportPDFOptions exportOptions, String purchaseToken, String syncToken) {

		JsonExportPDFRequest request = new JsonExportPDFRequest();
		request.setProject(wtContext.getService(ProjectService.class).toJsonPdfProject(project));
		request.setOptions(exportOptions);
		request.setUserPurchaseToken(purchaseToken);

		return api.requestPdfExport(request, syncToken)
				.d(wtContext.getService(ProjectService.class).saveProject(project))
				.d(api.startPdfExport(project.getId()))
				.s(() -> onExportRequestPending(project))
				.t(e -> onExportFailed(project, e))
				.G(p6.a_2.c());

	}

	public z_2<String> observeExportInfo() {
		return api.getDataRegulations()
				.E(p6.a_2.c())
				.w(JsonContent::getContent);
	}

	public z_2<String> observeDocumentName() {
		return api.getExampleContent()
				.E(p6.a_2.c())
				.w(JsonContent::getContent);
	}

	public h_2<PdfExportResult> observeExportStatus(UUID projectId) {
		// The subject is created before the fetch so that pushed updates reach it. It lives until
		// dispose().
		if (!statusSubjects.containsKey(projectId))
			statusSubjects.put(projectId, io.reactivex.subjects.a_2.d0());
		return api.getExportInfo(projectId)
				// map received info
				.w(PdfExportResult::new)
				// in case there was an error, publish an unknown status
				.y(z_2.v(new PdfExportResult(ExportPDFStatusCode.PDF_EXPORT_UNKNOWN)))
				// trigger push event
				.l(status -> onStatusUpdated(projectId, status))
				.u()
				// then follow the status updates pushed for this project
				.e(statusSubjects.get(projectId).W(BackpressureStrategy.LATEST))
				.q0(p6.a_2.c());
	}

	public void emitStatus(UUID projectId, PdfExportResult result) {
		// A result for a project without a subject is dropped, including a push that arrives
		// before the screen first observes that project.
		if (!statusSubjects.containsKey(projectId))
			return;
		statusSubjects.get(projectId).onNext(result);
	}

	/**
	 * Completes every subscriber and empties the map. A later observeExportStatus call creates
	 * fresh subjects.
	 */
	@Override
	public void dispose() {
		for (io.reactivex.subjects.a_2<PdfExportResult> subject : statusSubjects.values())
			subject.onComplete();
		statusSubjects.clear();
	}
}
