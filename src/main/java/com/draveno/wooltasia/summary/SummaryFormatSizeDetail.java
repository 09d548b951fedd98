/*
 * Summary row that shows the project's format width and height converted into the unit chosen in
 * the settings, together with that unit's name, sorted among the property rows at "201".
 */
package com.draveno.wooltasia.summary;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.core.math.metric.Unit;
import com.draveno.wooltasia.settings.PreferenceScreenContract;

import app.log.Formatter;
import app.rx.TextFormats;

public class SummaryFormatSizeDetail extends SummaryPropertyDetail {

    public SummaryFormatSizeDetail(AppContext wtContext, Project project) {
        super(wtContext, project);
    }

    @Override
    public String getPropertyLabel() {
        return wtContext.getString(259);
    }

    @Override
    public String getPropertyValue() {
        // blockingFirst waits on the calling thread for the settings stream's first value and
        // throws if the stream completes without one; the value is recomputed on every call.
        Unit systemUnit = (Unit) wtContext.getService(PreferenceScreenContract.class).getSettings().blockingFirst();
        Float x = Unit.convertTo(systemUnit, project.getFormatX());
        Float y = Unit.convertTo(systemUnit, project.getFormatY());
        String unit = wtContext.getService(Formatter.class).formatUnit(systemUnit);

        return TextFormats.formatPair(wtContext, x, y, unit);
    }

    @Override
    public boolean isSameInSummary(@NonNull SummaryDetail other) {
        return other instanceof SummaryFormatSizeDetail;
    }

    @NonNull
    @Override
    protected String getSortingIndex() {
        return SORTING_INDEX_PROPERTY;
    }
}
