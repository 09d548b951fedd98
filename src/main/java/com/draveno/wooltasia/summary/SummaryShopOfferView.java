/*
 * Operations the shop offer presenter needs from its cell. They cover filling and reading two
 * dropdowns (ply on the left, weight on the right); toggling the heading, error, submit and
 * summary parts; setting texts; loading state; and registering the submit action.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.pixelshop.PlyOption;
import com.draveno.wooltasia.pixelshop.ProductWeightOption;

import app.screen.LoadingView;

import app.action.EndAction;

public interface SummaryShopOfferView extends LoadingView {
	void setOnSubmitListener(EndAction l);
	void setRightSpinnerVisible(boolean visibility);
	ProductWeightOption getSelectedRightItem();
	void setHeadingVisible(boolean visibility);
	PlyOption getSelectedLeftItem();
	void setSubmitEnabled(boolean enabled);
	void setTitleText(String text);
	void setErrorVisible(boolean visible);
	void setLeftSpinnerVisible(boolean visibility);
	void setSubmitVisible(boolean visibility);
	void addRightItem(ProductWeightOption option);
	void addLeftItem(PlyOption plyOption);
	void clearItems();
	void setLoading(boolean isLoading);
	void setHeadingText(String message);
	void setSummaryVisible(boolean visible);
}
