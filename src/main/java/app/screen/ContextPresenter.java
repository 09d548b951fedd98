/*
 * Answers alertPlateSizeView with a SummaryBoardView built on the Android Context given as
 * contextHost; the AppContext goes to AlertPlateSizePresenter.
 */
package app.screen;

import android.content.Context;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.summary.SummaryBoardView;

import io.reactivex.Maybe;

public class ContextPresenter extends AlertPlateSizePresenter {

    private final Context context;

    public ContextPresenter(AppContext context, Context contextHost) {
        super(context);
        this.context = contextHost;
    }

    @Override
    public Maybe alertPlateSizeView() {
        // Built on every call, before anything subscribes to the Maybe.
        SummaryBoardView summaryBoardView = new SummaryBoardView(context);
        return Maybe.just(summaryBoardView);
    }
}
