/*
 * Status of a PDF export with an optional URL.
 */
package app.export;

import com.draveno.wooltasia.features.export.pdf.model.ExportPDFStatusCode;
import com.draveno.wooltasia.features.export.pdf.model.json.JsonExportInfo;

public class PdfExportResult {
    private String url;
    private ExportPDFStatusCode status;

    /**
     * Takes the status code and URL from the JSON info.
     */
    public PdfExportResult(JsonExportInfo exportInfo) {
        this(exportInfo.getCode(), exportInfo.getUrl());
    }

    public ExportPDFStatusCode getStatus() {
        return this.status;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * The status-only form leaves the URL null.
     */
    public PdfExportResult(ExportPDFStatusCode status) {
        this(status, null);
    }

    public PdfExportResult(ExportPDFStatusCode status, String url) {
        this.status = status;
        this.url = url;
    }
}
