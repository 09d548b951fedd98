/*
 * Drives the summary screen's RecyclerView. SummaryViewTypeResolver maps each SummaryDetail to a
 * type string, and that string selects a layout from getLayoutRegistrations and a holder from
 * newViewHolder. The hash of the model id serves as the stable id. A scroll listener added in the
 * constructor shifts the image of each visible SummaryImageViewHolder by its distance from the top
 * of the list, giving a parallax effect. The two location arrays are reused on every scroll
 * callback.
 */
package com.draveno.wooltasia.summary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.draveno.wooltasia.android.ListScreen;
import com.draveno.wooltasia.android.BaseViewHolder;
import com.draveno.wooltasia.android.ScrollTracker;
import com.draveno.wooltasia.android.ViewSpec;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.ViewModel;

import app.resources.Layouts;

import app.ui.LabelProvider;

public class SummaryAdapter extends ListScreen implements SummaryPanel {

    private int scrollState = 0;

    private final int[] recyclerLocation = new int[2];
    private final int[] itemLocation = new int[2];

    private final ScrollTracker scrollListener = new ScrollTracker(0.5f) {

        @Override
        public void onScrollProgress(RecyclerView recyclerView, float progress) {
            // The tracker's progress value is used directly as the parallax factor.
            updateVisibleItemsParallax(recyclerView, progress);
        }
    };

    SummaryAdapter(AppContext context, RecyclerView recyclerView) {
        super(context, recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    private ViewSpec createPaletteIndexDescriptor() {
        return new ViewSpec(PaletteIndexViewHolder.class, Layouts.item_detail, "palette_index");
    }

    private void updateVisibleItemsParallax(RecyclerView recyclerView, float parallaxFactor) {
        final StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        // Returns without acting when no layout manager is set yet. The cast assumes a
        // StaggeredGridLayoutManager.
        if (layoutManager == null) {
            return;
        }

        // Positions come from span 0 only, so the loop walks every adapter position between that
        // span's first and last visible items.
        final int firstVisible = layoutManager.findFirstVisibleItemPositions(null)[0];
        final int lastVisible = layoutManager.findLastVisibleItemPositions(null)[0];

        recyclerView.getLocationOnScreen(recyclerLocation);
        // Holders that are null because a position is not laid out, or that are not image holders,
        // fail the instanceof check and are skipped.
        for (int position = firstVisible; position <= lastVisible; position++) {
            final SummaryViewHolder holder = (SummaryViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder instanceof SummaryImageViewHolder) {
                SummaryImageViewHolder imageViewHolder = (SummaryImageViewHolder) holder;

                imageViewHolder.itemView.getLocationOnScreen(itemLocation);
                // scrolledBy is how far the item's top sits above the list's top on screen. With
                // the list at y=200 and the item at y=80 it is 120, which with a factor of 0.5
                // offsets the image by 60.
                final int scrolledBy = recyclerLocation[1] - itemLocation[1];
                imageViewHolder.setImageOffset(scrolledBy * parallaxFactor);
            }
        }
    }

    @Override
    public BaseViewHolder newViewHolder(View view, String type) {
        // Keys match the strings SummaryViewTypeResolver returns; an unknown type returns null.
        switch (type) {
            case "property_header":
                return new SummarySubHeaderViewHolder(view);
            case "palette_index":
                return new PaletteIndexViewHolder(view);
            case "shop_offer":
                return new SummaryShopOfferViewHolder(view);
            case "property":
                return new SummaryPropertyViewHolder(view);
            case "web_view":
                return new SummaryWebInfoViewHolder(view);
            case "project_image":
                return new SummaryImageViewHolder(view);
        }
        return null;
    }

    @Override
    protected long getStableId(ViewModel model) {
        return getDetailId((SummaryDetail)model);
    }

    @Override
    protected ViewSpec[] getLayoutRegistrations() {
        return new ViewSpec[] {
                new ViewSpec(SummarySubHeaderViewHolder.class, Layouts.item_property_header, "property_header"),
                createPaletteIndexDescriptor(),
                new ViewSpec(SummaryShopOfferViewHolder.class, Layouts.item_shop_offer, "shop_offer"),
                new ViewSpec(SummaryPropertyViewHolder.class, Layouts.item_property, "property"),
                new ViewSpec(SummaryWebInfoViewHolder.class, Layouts.item_web_view, "web_view"),
        };
    }

    protected long getDetailId(final SummaryDetail model) {
        // Widens the int hashCode of the model id to a long.
        return model.getModelId().hashCode();
    }

    @Override
    protected void onEmptyStateChanged(boolean isEmpty) {

    }

    @Override
    protected int getViewType() { return 1; }

    /**
     * Its format returns the same type strings that newViewHolder switches on.
     */
    @Override
    protected LabelProvider createFormatter() { return new SummaryViewTypeResolver(); }
}
