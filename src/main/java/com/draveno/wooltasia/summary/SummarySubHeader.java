/*
 * Defines a section header row whose text is resolved from a string resource once, at
 * construction. Two headers are the same summary slot only when their sorting indexes match. They
 * have the same contents when their text matches.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.ViewModel;

import util.ByteRuns;

public class SummarySubHeader extends SummaryDetail {

    private final String sortingIndex;
    private final String header;

    public SummarySubHeader(AppContext context, Project project, int headerId, String sortingIndex) {
        super(context, project);
        // The header text is looked up here only, and getHeader returns this stored value.
        this.header = context.getString(headerId);
        this.sortingIndex = sortingIndex;
    }

    public String getHeader() {
        return header;
    }

    @Override
    protected String getSortingIndex() {
        return sortingIndex;
    }

    @Override
    public boolean hasSameContents(ViewModel<?> other) {
        return ByteRuns.equal(((SummarySubHeader) other).header, header);
    }

    @Override
    public boolean isSameInSummary(SummaryDetail other) {
        return other instanceof SummarySubHeader && ByteRuns.equal(sortingIndex, ((SummarySubHeader) other).sortingIndex);
    }
}
