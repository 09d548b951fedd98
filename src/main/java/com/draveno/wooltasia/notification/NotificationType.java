/*
 * Maps the type key of an incoming push message to a constant, and a null or unmatched key yields
 * UNKNOWN.
 */
package com.draveno.wooltasia.notification;

public enum  NotificationType {

  PDF_EXPORT("pdf_export"),

  PDF_EXPORT_STATUS("pdf_export_status"),

  UNKNOWN("unknown");

  private String key;

  NotificationType(String key) {
    this.key = key;
  }

  public static NotificationType get(String key) {
    if (key == null) {
      return UNKNOWN;
    }
    for (NotificationType notificationType : values()) {
      // The comparison is exact and case-sensitive.
      if (notificationType.key.equals(key)) {
        return notificationType;
      }
    }
    return UNKNOWN;
  }
}
