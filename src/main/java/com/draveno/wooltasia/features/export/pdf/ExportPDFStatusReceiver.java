/*
 * Turns a push payload into an export status on the repository's per-project stream. Both the
 * project_id and status keys must be present; otherwise nothing happens.
 */
package com.draveno.wooltasia.features.export.pdf;

import app.log.AppLogger;
import app.export.PdfExportResult;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;
import com.draveno.wooltasia.features.export.pdf.model.ExportPDFStatusCode;

import java.util.Map;
import java.util.UUID;

public class ExportPDFStatusReceiver extends ContextAware {

	public ExportPDFStatusReceiver(AppContext context, Map<String, String> payload) {

		super(context);

		if (!payload.containsKey("project_id"))
			return;

		if (!payload.containsKey("status"))
			return;

		// A malformed UUID or an unknown status name throws and is only logged. A payload without
		// url gives a null URL.
		try {
			UUID projectId = UUID.fromString(payload.get("project_id"));
			ExportPDFStatusCode status = ExportPDFStatusCode.valueOf(payload.get("status"));
			context.getService(ExportPDFRepository.class)
					.emitStatus(projectId, new PdfExportResult(status, payload.get("url")));
		} catch (Exception e) {
			AppLogger.logThrowable(e);
		}

	}

}
