/*
 * Recycler list of a sample page's details. It registers three layouts keyed by the type strings
 * "top", "detail" and "bottom", and newViewHolder maps the same strings to TopPageHolder,
 * DetailHolder and BottomDetailHolder. SampleDetailTypeResolver, returned by createFormatter,
 * produces those strings from each detail's class. Stable ids come from the hash of each item's
 * model id.
 */
package app.elvelio;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.PrimaryResourceIds;
import app.ui.LabelProvider;

import com.draveno.wooltasia.android.BaseViewHolder;
import com.draveno.wooltasia.android.ListScreen;
import com.draveno.wooltasia.android.ViewSpec;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.ViewModel;
import com.draveno.wooltasia.samples.SampleDetail;

public class SampleDetailAdapter extends ListScreen implements SampleDetailListView {

    public SampleDetailAdapter(AppContext context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public BaseViewHolder newViewHolder(View itemView, String type) {
        final BaseViewHolder holder;
        // The case strings must match getLayoutRegistrations and SampleDetailTypeResolver exactly;
        // an unknown type returns null.
        switch (type) {
            case "top":
                holder = new TopPageHolder(itemView);
                break;
            case "detail":
                holder = new DetailHolder(itemView);
                break;
            case "bottom":
                holder = new BottomDetailHolder(itemView);
                break;
            default:
                holder = null;
        }
        return holder;
    }

    @Override
    protected long getStableId(ViewModel item) {
        return stableIdOf((SampleDetail)item);
    }

    @Override
    protected ViewSpec[] getLayoutRegistrations() {
        return new ViewSpec[] {
                new ViewSpec(TopPageHolder.class, PrimaryResourceIds.text_only, "top"),
                new ViewSpec(DetailHolder.class, PrimaryResourceIds.image_divider, "detail"),
                new ViewSpec(BottomDetailHolder.class, PrimaryResourceIds.image_text, "bottom")
        };
    }

    protected long stableIdOf(final SampleDetail item) {
        // The int hash is widened to long, so a hash of -1 becomes -1L; the id stays stable only
        // while getModelId and its hashCode stay the same for an item.
        return item.getModelId().hashCode();
    }

    @Override
    protected int getViewType() {
        return 1;
    }

    @Override
    protected LabelProvider createFormatter() {
        return new SampleDetailTypeResolver();
    }
}
