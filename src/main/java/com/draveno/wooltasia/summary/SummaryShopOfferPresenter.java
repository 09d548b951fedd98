/*
 * Drives a shop offer cell: it shows ply and weight choices for a project and, on submit, asks
 * CartUrlGateway for a cart link and opens it. refresh binds a SummaryShopOfferDetail. With
 * variants it fills both dropdowns, sets the submit state from the project lock and shows any
 * server message. Without variants it hides submit and shows string 271. release disposes the one
 * held cart request.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.pixelshop.CartUrlGateway;
import com.draveno.wooltasia.pixelshop.JsonCartUrl;
import com.draveno.wooltasia.pixelshop.JsonProductVariants;
import com.draveno.wooltasia.pixelshop.PlyOption;
import com.draveno.wooltasia.pixelshop.ProductWeightOption;

import util.MainThreadScheduler;
import app.log.AppLogger;
import app.project.ProjectStore;
import app.rx.DisposableUtils;
import app.screen.SubscribingPresenter;
import app.screen.UiService;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

public class SummaryShopOfferPresenter extends SubscribingPresenter {

	/**
	 * Cart request kept so that loadCartUrl can refuse repeated taps and release can cancel it.
	 */
	private Disposable cartSubscription;

	public SummaryShopOfferPresenter(AppContext context, SummaryShopOfferView view) {
		super(context, view);
	}

	private void onOpenShopClicked(final SummaryShopOfferDetail detail) {
		loadCartUrl(wtContext, detail.project);
	}

	private static void onCartAdded() {

	}

	/**
	 * Opens the returned URL through UiService and completes at once, so the chain ends as soon as
	 * the link is opened.
	 */
	private static CompletableSource addToCart(AppContext context, JsonCartUrl result) {
		context.getService(UiService.class)
			.openLink(result.getUrl());
		return Completable.complete();
	}

	private void loadCartUrl(AppContext context, Project project) {
		// Returns early while the previous subscription is not disposed, so a repeated tap sends
		// no second request.
		if(DisposableUtils.isNotDisposed(cartSubscription)){
			return;
		}
		PlyOption plyOption = ((SummaryShopOfferView)view).getSelectedLeftItem();
		final ProductWeightOption weightOption = ((SummaryShopOfferView)view).getSelectedRightItem();
		// The view holder falls back to the first entry of each list, so a null here means that
		// list is empty.
		if(plyOption == null || weightOption == null){
			return;
		}

		// The project is reloaded from ProjectStore by its id, and observeOn moves opening the
		// link to the main thread.
		cartSubscription = context.getService(CartUrlGateway.class)
			.requestCartUrl(context.getEntityManager(ProjectStore.class).findProject(project.getId()), plyOption, weightOption)
			.observeOn(MainThreadScheduler.get())
			.flatMapCompletable((jsonCartUrl) -> addToCart(context, (JsonCartUrl) jsonCartUrl))
			.subscribe(SummaryShopOfferPresenter::onCartAdded, AppLogger::logThrowable);
	}

	private void bindProductVariants(AppContext context, JsonProductVariants variants) {
		((SummaryShopOfferView)view).clearItems();
		for (Integer jsonPly : variants.getPly()) {
			((SummaryShopOfferView)view).addLeftItem(new PlyOption(context, jsonPly));
		}
		for (Integer jsonWeight : variants.getWeights()) {
			((SummaryShopOfferView)view).addRightItem(new ProductWeightOption(context, jsonWeight));
		}

		// A dropdown is shown only when it has two or more choices. For example, ply [4] with
		// weights [50, 100] shows only the weight dropdown, and the summary is visible because one
		// of the lists has several entries.
		boolean hasMultiplePly = variants.getPly().size() > 1;
		boolean hasMultipleWeights = variants.getWeights().size() > 1;
		((SummaryShopOfferView)view).setLeftSpinnerVisible(hasMultiplePly);
		((SummaryShopOfferView)view).setRightSpinnerVisible(hasMultipleWeights);
		((SummaryShopOfferView)view).setSummaryVisible(hasMultiplePly || hasMultipleWeights);
		((SummaryShopOfferView)view).hideLoading();
	}

	private void bindServerMessage(String serverMessage) {
		// A null or empty message hides the error row; any other message becomes the title text.
		if(serverMessage == null || serverMessage.isEmpty()){
			((SummaryShopOfferView)view).setErrorVisible(false);
		}else{
			((SummaryShopOfferView)view).setTitleText(serverMessage);
			((SummaryShopOfferView)view).setErrorVisible(true);
		}
		((SummaryShopOfferView)view).hideLoading();
	}

	private void bindOfferStatus(boolean submitEnabled, boolean submitVisible, String serverError) {
		// The heading is shown only for a non-empty error text, and that text is set before the
		// heading is made visible.
		boolean showStatus = serverError != null && !serverError.isEmpty();
		if(showStatus){
			((SummaryShopOfferView)view).setHeadingText(serverError);
		}
		((SummaryShopOfferView)view).setHeadingVisible(showStatus);
		((SummaryShopOfferView)view).setSubmitEnabled(submitEnabled);
		((SummaryShopOfferView)view).setSubmitVisible(submitVisible);
		((SummaryShopOfferView)view).hideLoading();
	}

	@Override
	public void refresh(Object model, boolean asNew) {
		bindOfferDetail((SummaryShopOfferDetail) model, asNew);
	}

	@Override
	public void release() {
		DisposableUtils.dispose(cartSubscription);
	}

	@Override
	public Single createObservable(Object model) {
		return prepareOffer((SummaryShopOfferDetail)model);
	}

	public void bindOfferDetail(SummaryShopOfferDetail result, boolean asNew) {
		final SummaryController summaryController = wtContext.getService(SummaryController.class);
		// The submit listener is set only when asNew is false.
		if(!asNew){
			((SummaryShopOfferView)view).setOnSubmitListener(() -> {
				onOpenShopClicked(result);
			});
		}
		((SummaryShopOfferView)view).setLoading(false);
		if(result.jsonProductVariants != null){
			bindProductVariants(wtContext, result.jsonProductVariants);
			// A locked project keeps submit visible but disabled, with string 273 as the heading.
			if(summaryController.isProjectLocked(result.project)){
				bindOfferStatus(false, true, wtContext.getStringArg(273));
			}else{
				bindOfferStatus(true, true, null);
			}
			bindServerMessage(result.jsonProductVariants.getServerMessage());
		}else{
			// Without variants, submit is hidden and disabled, string 271 becomes the heading, and
			// the error row and summary are hidden.
			bindOfferStatus(false, false, wtContext.getStringArg(271));
			bindServerMessage(null);
			((SummaryShopOfferView)view).setSummaryVisible(false);
		}
	}

	public Single prepareOffer(SummaryShopOfferDetail model) {
		return Single.just(false);
	}
}
