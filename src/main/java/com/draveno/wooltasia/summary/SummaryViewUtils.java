/*
 * Holds a static summary-visibility hook that takes shop offer views.
 */
package com.draveno.wooltasia.summary;

public abstract class SummaryViewUtils {

	public static void setSummaryVisible(SummaryShopOfferView summaryShopOfferView, boolean visible) {
	}
}
