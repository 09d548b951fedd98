/*
 * Presenter for the bottom page row. refresh casts the bound item to SamplePageBottomDetail and
 * pushes its page text and delete action to the view. createObservable always yields a constant
 * false Single.
 */
package app.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.features.elvelio.SamplePageBottomDetail;

import app.screen.SubscribingPresenter;
import io.reactivex.Single;

public class BottomDetailPresenter extends SubscribingPresenter {
    public BottomDetailPresenter(AppContext context, BottomDetailView view) {
        super(context, view);
    }

    @Override
    public void refresh(Object detail, boolean firstBind) {
        // The cast assumes the bound item is a SamplePageBottomDetail; any other type throws
        // ClassCastException here.
        bindDetail((SamplePageBottomDetail) detail, firstBind);
    }

    @Override
    public void release() {
        // nothing to do
    }

    @Override
    public Single createObservable(Object detail) {
        return createBottomObservable((SamplePageBottomDetail) detail);
    }

    /**
     * The page text is string 209 formatted with the detail's page number and page count;
     * firstBind is not read, so each refresh rewrites both text and listener.
     */
    public void bindDetail(SamplePageBottomDetail detail, boolean firstBind) {
        ((BottomDetailView) view).setPageText(wtContext.getString(209, detail.getPageNumber(), detail.getPageCount()));
        ((BottomDetailView) view).setDeleteListener(detail.getDeleteAction());
    }

    public Single createBottomObservable(SamplePageBottomDetail detail) {
        // The detail is not read, so every call returns the same Single.just(false) result.
        return Single.just(false);
    }
}
