package com.draveno.wooltasia.features.export.pdf;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.json.JsonContent;
import com.draveno.wooltasia.features.export.pdf.model.json.JsonExportInfo;

import api.BaseApiClient;

import reactive.AsyncAction;
import reactive.AsyncValue;

import java.util.UUID;

public class PdfExportApi extends BaseApiClient {

    public AsyncAction startPdfExport(@NonNull UUID projectId) {
        // The UUID's toString form is made of hex digits and hyphens only. The response body is
        // dropped, so only completion or error is reported.
        return get("/v5/export/pdf/start?project-id=" + projectId).ignoreElement();
    }

    public AsyncAction requestPdfExport(@NonNull JsonExportPDFRequest content, String fcmToken) {
        // The response body is ignored, so only completion or error is reported.
        return postJson("/v5/export/pdf?fcm-token=" + fcmToken, content).ignoreElement();
    }

    public AsyncValue getExportInfo(@NonNull UUID projectId) {
        // The response is parsed into JsonExportInfo.
        return get("/v5/export/pdf/info?project-id=" + projectId)
                .map(typedResponseParser(JsonExportInfo.class));
    }

    public AsyncValue getDataRegulations() { return get("/v5/export/pdf/data-regulations").map(typedResponseParser(JsonContent.class)); }

    public AsyncValue getExampleContent() { return get("/v5/export/pdf/example").map(typedResponseParser(JsonContent.class)); }

}
