/*
 * Thin client for the PDF export endpoints, built on BaseApiClient's get and postJson. Calls that
 * only report success or failure drop the response body with ignoreElement. The info,
 * data-regulations and example calls parse the body into typed JSON objects.
 */
package com.draveno.wooltasia.features.export.pdf;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.json.JsonContent;
import com.draveno.wooltasia.features.export.pdf.model.json.JsonExportInfo;

import api.BaseApiClient;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.UUID;

public class PdfExportApi extends BaseApiClient {

    public Completable startPdfExport(@NonNull UUID projectId) {
        // The project id goes into the query as UUID.toString, its standard hyphenated form.
        return get("/v5/export/pdf/start?project-id=" + projectId).ignoreElement();
    }

    public Completable requestPdfExport(@NonNull JsonExportPDFRequest content, String fcmToken) {
        // The token is concatenated into the URL as is; a null token becomes the text "null" in
        // the query.
        return postJson("/v5/export/pdf?fcm-token=" + fcmToken, content).ignoreElement();
    }

    public Single<JsonExportInfo> getExportInfo(@NonNull UUID projectId) {
        return get("/v5/export/pdf/info?project-id=" + projectId)
                .map(typedResponseParser(JsonExportInfo.class));
    }

    public Single<JsonContent> getDataRegulations() { return get("/v5/export/pdf/data-regulations").map(typedResponseParser(JsonContent.class)); }

    public Single<JsonContent> getExampleContent() { return get("/v5/export/pdf/example").map(typedResponseParser(JsonContent.class)); }

}
