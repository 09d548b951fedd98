/*
 * Presenter for the top page row. refresh casts the item to SamplePageTopDetail and shows string
 * 209 formatted with its page number and count. createObservable returns a constant false Single.
 */
package app.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.features.elvelio.SamplePageTopDetail;

import app.screen.SubscribingPresenter;
import io.reactivex.Single;

public class TopDetailPresenter extends SubscribingPresenter {
    public TopDetailPresenter(AppContext context, TopPageView view) {
        super(context, view);
    }

    @Override
    public void refresh(Object detail, boolean firstBind) {
        // The cast assumes the bound item is a SamplePageTopDetail; any other type throws
        // ClassCastException.
        bindDetail((SamplePageTopDetail) detail, firstBind);
    }

    @Override
    public void release() {
        // nothing to do
    }

    @Override
    public Single createObservable(Object detail) {
        return createTopObservable((SamplePageTopDetail) detail);
    }

    /**
     * firstBind is not read, so each refresh rewrites the text.
     */
    public void bindDetail(SamplePageTopDetail detail, boolean firstBind) {
        ((TopPageView) view).setPageText(wtContext.getString(209, detail.getPageNumber(), detail.getPageCount()));
    }

    public Single createTopObservable(SamplePageTopDetail detail) {
        // The detail is not read, so every call returns the same Single.just(false) result.
        return Single.just(false);
    }
}
