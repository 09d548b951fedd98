/*
 * Estimates remaining and total work time for a project from its stored statistics.
 * estimateRemaining fits section duration against pixel count with LinearRegressionUtil, collects
 * section sizes from the project grid into an Accumulator, and maps that accumulator through the
 * fit with toDuration. Section sizes come from a GridSelector walk when the navigator supplies an
 * origin, and otherwise from a scan of the grid in 5 by 5 blocks. Both public estimates call
 * openStatistics and closeStatistics, so they replace whatever statistics this store had open.
 */
package app.statistics;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.statistics.model.Statistics;
import com.draveno.wooltasia.common.project.statistics.model.StatisticsSectionFuture;
import com.draveno.wooltasia.common.project.statistics.model.StatisticsSession;
import com.draveno.wooltasia.pixelgrid.selection.Selection;
import com.draveno.wooltasia.pixelgrid.selection.SelectionCursor;
import com.draveno.wooltasia.pixelgrid.selection.SelectionNavigator;

import app.counter.Accumulator;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.Duration;

public class TimeEstimator extends StatisticsStore {

    public TimeEstimator(AppContext wtContext) {
        super(wtContext);
    }

    public Duration estimateRemaining(Project project) {
        try {
            Statistics statistics = openStatistics(project.getId());
            if (statistics == null) {
                return Duration.ZERO;
            }

            // Closing before the fit releases the store; if a session is active, closeStatistics
            // throws IllegalStateException, which this method does not catch.
            closeStatistics();

            LinearRegressionUtil.LinearRegressionResult fit = LinearRegressionUtil.fit(statistics.getSessions());
            // A delta of 1.0 asks for all work from the current progress up to completion.
            Accumulator accumulator = sampleSections(project, 1.0f);

            return toDuration(accumulator, fit.getX(), fit.getY());
        } catch (IOException e) {
            e.printStackTrace();
            return Duration.ZERO;
        }
    }

    public Accumulator sampleSections(Project project, float progressDelta) {
        SelectionCursor cursor = new GridSelector(project);
        SelectionNavigator navigator = cursor.getNavigator();
        int[] selectionOrigin = navigator.getOrigin(project);

        if (selectionOrigin == null) {
            // Without an origin the grid bytes are scanned directly; a null grid gives an empty
            // accumulator.
            byte[] grid = project.getGridData().data;
            if (grid == null) {
                return new Accumulator();
            }

            Accumulator accumulator = new Accumulator();
            Map<Integer, StatisticsSectionFuture> colorSectionMap = new HashMap<>();

            // walk the grid in 5x5 blocks and count the pixels of each color per row of a block
            for (int y = 0; y < project.getSizeY(); y += 5) {
                for (int x = 0; x < project.getSizeX(); x += 5) {
                    for (int _y = y; _y < y + 5; _y++) {
                        if (_y >= project.getSizeY()) {
                            continue;
                        }

                        // Cleared per row, so each row of a 5 by 5 block counts its colors
                        // separately: a row with three pixels of color 2 and two of color 5
                        // accumulates (3, 1) and (2, 1).
                        colorSectionMap.clear();

                        for (int _x = x; _x < x + 5; _x++) {
                            if (_x >= project.getSizeX()) {
                                continue;
                            }

                            // Each cell takes two bytes; cells whose first byte is 1 are skipped
                            // and the second byte is the color. On a 10-wide grid cell (3, 2)
                            // starts at offset 46.
                            int start = 2 * (_y * project.getSizeX() + _x);
                            if (grid[start] == 1) {
                                continue;
                            }

                            byte color = grid[start + 1];

                            // The byte is widened to int for the key, so negative color bytes keep
                            // distinct keys.
                            if (!colorSectionMap.containsKey((int) color)) {
                                colorSectionMap.put((int) color, new StatisticsSectionFuture());
                            }

                            StatisticsSectionFuture section = colorSectionMap.get((int) color);
                            section.setCount((short) (section.getCount() + 1));
                        }

                        for (StatisticsSectionFuture section : colorSectionMap.values()) {
                            if (section.getCount() == 0) {
                                continue;
                            }
                            accumulator.accumulate(section.getCount(), 1);
                        }
                    }
                }
            }

            return accumulator;
        }

        float progress = project.getProgress();
        // Progress 0.25 with delta 1.0 clamps to 1.0, a difference of 0.75; on a 40 by 40 grid the
        // target is 1200 pixels.
        float endProgress = Math.min(1, Math.max(0, progressDelta) + progress);

        float diff = endProgress - progress;
        int total = project.getSizeX() * project.getSizeY();
        int nPixelsEstimated = 0;
        int nPixelsEstimateTarget = (int) (diff * total);

        Accumulator accumulator = new Accumulator();
        Selection selection = cursor.getSelection();
        // Passing null makes GridSelector use the "default" action; the move fills the cursor's
        // Selection starting at the origin.
        cursor.hitTest(selectionOrigin[0], selectionOrigin[1], null);

        while (selection.getPointCount() > 0 && nPixelsEstimated < nPixelsEstimateTarget) {
            selection = cursor.getSelection();

            int length = selection.getPointCount();
            accumulator.accumulate(length, 1);

            cursor.next();

            // The count added is taken after next() has advanced, so the walk stops once the
            // selection empties or this sum reaches the target, possibly overshooting it.
            nPixelsEstimated += selection.getPointCount();
        }

        return accumulator;
    }

    public Duration toDuration(Accumulator accumulator, double slope, double intercept) {
        // For example, slope 2.0, intercept 100, getFirst 50 and getSecond 3 give 100 + 300 = 400
        // ms; the fractional part is dropped by the long cast.
        return Duration.millis((long) (slope * accumulator.getFirst() + intercept * accumulator.getSecond()));
    }

    /**
     * Sums the recorded length of every stored session; an IOException from closing is printed and
     * yields zero.
     */
    public Duration getTotalDuration(Project project) {
        try {
            Statistics statistics = openStatistics(project.getId());
            if (statistics == null) {
                return Duration.ZERO;
            }

            long totalDuration = 0;
            for (StatisticsSession session : statistics.getSessions()) {
                totalDuration += session.getDuration();
            }

            closeStatistics();
            return Duration.millis(totalDuration);
        } catch (IOException e) {
            e.printStackTrace();
            return Duration.ZERO;
        }
    }
}
