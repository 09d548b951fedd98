/*
 * Lists the checks that block saving and gives each one its user-facing message.
 */
package com.draveno.wooltasia.norsalin;

import com.draveno.wooltasia.common.context.AppContext;

public enum NorsalinIssue {

  NOT_ENOUGH_COLORS_SELECTED,

  SAMPLE_NOT_ENTERED_CORRECTLY;

  /**
   * Only NOT_ENOUGH_COLORS_SELECTED reads vararg[0], which must be an Integer.
   */
  public String getIssueText(AppContext factory, Object... vararg) {
    switch (this) {
      case SAMPLE_NOT_ENTERED_CORRECTLY:
        return factory.getString(181);
      case NOT_ENOUGH_COLORS_SELECTED:
        Integer value = (Integer) vararg[0];
        return factory.getString(180, value);
      default:
        throw new RuntimeException(String.format("no text for issues <%s> defined!", this));
    }
  }
}
