/*
 * Declares an empty abstract class with no fields, methods or behavior.
 */
package com.draveno.wooltasia.features.export.pdf;

public abstract class ExportPDFBaseComponent {}
