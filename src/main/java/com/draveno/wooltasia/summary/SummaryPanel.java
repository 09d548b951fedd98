/*
 * Type that createSummaryPresenter returns; it adds no members to ResultProvider.
 */
package com.draveno.wooltasia.summary;

import app.screen.ResultProvider;

public interface SummaryPanel extends ResultProvider {

}
