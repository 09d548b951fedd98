/*
 * Serializable holder for a PDF export status code and a URL, filled by Gson from the JSON keys
 * "code" and "url".
 */
package com.draveno.wooltasia.features.export.pdf.model.json;

import com.google.gson.annotations.SerializedName;
import com.draveno.wooltasia.features.export.pdf.model.ExportPDFStatusCode;

import java.io.Serializable;

public class JsonExportInfo implements Serializable {
    /**
     * Gson turns an unrecognized code string into null, so callers must allow for a null code.
     */
    @SerializedName("code")
    private ExportPDFStatusCode code;

    @SerializedName("url")
    private String url;

    public ExportPDFStatusCode getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(ExportPDFStatusCode code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
