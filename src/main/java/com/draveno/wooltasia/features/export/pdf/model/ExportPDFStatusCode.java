/*
 * Enumerates status values for a PDF export; JsonExportInfo carries one of them in its Gson-mapped
 * code field.
 */
package com.draveno.wooltasia.features.export.pdf.model;

public enum ExportPDFStatusCode {
    PDF_REQUEST_ADDED,
    PDF_REQUEST_PENDING,
    PDF_REQUEST_OK,
    PDF_UPLOAD_OK,
    PDF_RENDERED,
    PDF_GENERATE_OK,
    PDF_OK,

    PDF_GENERATE_ERROR,
    PDF_REQUEST_ERROR,
    PDF_NOT_FOUND_ERROR,

    PDF_EXPORT_UNKNOWN;
}
