/*
 * Defines a summary entry backed by a JsonInfo record, from which its height, URL, sorting index
 * and model id all come. Two entries are the same summary slot when their model ids, the info id
 * as text, are equal.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.info.JsonInfo;

public class SummaryWebInfoDetail extends SummaryDetail {
    private final JsonInfo jsonInfo;

    public SummaryWebInfoDetail(AppContext context, Project project, JsonInfo jsonInfo) {
        super(context, project);
        this.jsonInfo = jsonInfo;
    }

    public int getHeight() {
        return jsonInfo.getHeight();
    }

    @Override
    protected String getSortingIndex() {
        // If get returns null for the key, String.valueOf yields the text "null" rather than
        // failing. getUrl behaves the same way.
        return String.valueOf(jsonInfo.get("sorting_index"));
    }

    public String getUrl() {
        return String.valueOf(jsonInfo.get("url"));
    }

    @Override
    public boolean isSameInSummary(SummaryDetail other) {
        if (!(other instanceof SummaryWebInfoDetail)) {
            return false;
        }

        SummaryWebInfoDetail that = (SummaryWebInfoDetail) other;
        return getModelId().equals(that.getModelId());
    }

    @Override
    public String getModelId() {
        return jsonInfo.getId().toString();
    }
}
