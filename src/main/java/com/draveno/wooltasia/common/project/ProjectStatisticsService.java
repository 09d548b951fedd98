/*
 * Contract for keeping per-project progress, statistics and tracked events, and for asynchronous
 * event and duration queries. Mutating calls return nothing, while creation and queries return
 * RxJava Singles that emit one result or an error. It also declares a checked exception hierarchy
 * rooted at EstimationException.
 */
package com.draveno.wooltasia.common.project;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.ProjectEvent;
import com.draveno.wooltasia.pixelgrid.selection.Selection;

import java.util.List;
import java.util.UUID;

import org.joda.time.Duration;
import org.joda.time.Instant;

import io.reactivex.Single;

/**
 * Async queries return Singles. Estimation failures use the checked exceptions declared below.
 */
public interface ProjectStatisticsService extends ResultListener {

    void updateProgress(
        Project project,
        float percentCovered
    );

    void recalculateStatistics(Project project);

    void resetStatistics(Project project);

    void removeProject(Project project);

    void startTracking(Project project);

    void setDateRange(
        Instant from,
        Instant to
    );

    void recordEvent(
        UUID projectId,
        String selection,
        String selectedAtlas
    );

    /**
     * Builds the event asynchronously; callers get the ProjectEvent only by subscribing to the
     * returned Single.
     */
    Single<ProjectEvent> createEvent(
        Selection selection,
        EventType event,
        boolean fullCloth,
        Instant timezone,
        Instant oldDate,
        Instant pixelData
    );

    /**
     * Each query is lazy until subscribed and emits a single value or an error.
     */
    Single<Duration> getTotalDuration(UUID projectID);
    Single<List<ProjectEvent>> filterEvents(List<ProjectEvent> events);
    Single<Duration> getDurationBetween(UUID projectId, Instant from, Instant to);

    /**
     * A checked Exception subclass, so methods that throw it directly must declare it.
     */
    class EstimationException extends Exception{

        public EstimationException() { super(); }

        public EstimationException(String message) { super(message); }

        public EstimationException(String message, Throwable cause) { super(message, cause); }

        public EstimationException(Throwable cause) { super(cause); }

    }

    /**
     * Extends EstimationException, so a handler catching EstimationException also receives this
     * case.
     */
    class NoDurationAvailableException extends EstimationException {

        public NoDurationAvailableException() { super(); }

        public NoDurationAvailableException(String message) { super(message); }

    }

}
