/*
 * Presenter for a property row. refresh casts the item to SamplePropertyDetail and copies its
 * label, value and editable flag to the view. createObservable starts the detail's own edit flow
 * only when the detail is editable and a screen is current.
 */
package app.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

import app.screen.ScreenView;
import app.screen.SubscribingPresenter;
import io.reactivex.Single;

public class PropertyDetailPresenter extends SubscribingPresenter {
    public PropertyDetailPresenter(AppContext context, PropertyDetailView view) {
        super(context, view);
    }

    @Override
    public void refresh(Object detail, boolean firstBind) {
        // The cast assumes the bound item is a SamplePropertyDetail; any other type throws
        // ClassCastException.
        bindDetail((SamplePropertyDetail) detail, firstBind);
    }

    @Override
    public void release() {
        // nothing to do
    }

    @Override
    public Single createObservable(Object detail) {
        return createPropertyObservable((SamplePropertyDetail) detail);
    }

    public void bindDetail(SamplePropertyDetail detail, boolean firstBind) {
        ((PropertyDetailView) view).setLabel(detail.getLabel());
        ((PropertyDetailView) view).setValue(detail.getValue());
        ((PropertyDetailView) view).setEditable(detail.isEditable());
    }

    public Single createPropertyObservable(SamplePropertyDetail detail) {
        final Single result;
        // The current screen is read on each call, so the edit runs against whichever screen is
        // current at that moment.
        final ScreenView screen = wtContext.getSettings().currentScreen();
        // Editing starts only for an editable detail while a screen is active. Otherwise this uses
        // the same Single.just(false) result as read-only rows.
        if (detail.isEditable() && screen != null) {
            result = detail.edit(screen);
        } else {
            result = Single.just(false);
        }
        return result;
    }
}
