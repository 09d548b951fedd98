/*
 * Gson-serialized body of a PDF export request, holding the project data, the export options and
 * the user's purchase token under the JSON names project, options and purchase_token. All three
 * are plain nullable fields with no checks, so nothing here ensures they are filled before the
 * request is posted through PdfExportApi.requestPdfExport.
 */
package com.draveno.wooltasia.features.export.pdf;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.draveno.wooltasia.data.web.json.JsonPDFProject;

import java.io.Serializable;

public class JsonExportPDFRequest implements Serializable {
    @Nullable
    @SerializedName("project")
    private JsonPDFProject project;
    @Nullable
    @SerializedName("options")
    private JsonExportPDFOptions options;

    @Nullable
    @SerializedName("purchase_token")
    private String userPurchaseToken;

    @Nullable
    public JsonExportPDFOptions getOptions() {
        return options;
    }

    @Nullable
    public JsonPDFProject getProject() {
        return project;
    }

    @Nullable
    public String getUserPurchaseToken() {
        return userPurchaseToken;
    }

    public void setOptions(@Nullable JsonExportPDFOptions options) {
        this.options = options;
    }

    public void setProject(@Nullable JsonPDFProject project) {
        this.project = project;
    }

    public void setUserPurchaseToken(@Nullable String userPurchaseToken) {
        this.userPurchaseToken = userPurchaseToken;
    }
}
