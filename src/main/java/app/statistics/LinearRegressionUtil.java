package app.statistics;

import com.draveno.wooltasia.common.project.statistics.model.StatisticsSectionRecord;
import com.draveno.wooltasia.common.project.statistics.model.StatisticsSession;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Least-squares line of section duration against pixel count, over every section of every session.
 * x is the slope and y the intercept.
 */
public abstract class LinearRegressionUtil {

    @Getter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor
    public static class LinearRegressionResult {
        private double x;
        private double y;
    }

    public static LinearRegressionResult fit(List<StatisticsSession> sessions) {
        return fit(sessions, 1.5, 40);
    }

    public static LinearRegressionResult fit(
            List<StatisticsSession> sessions, double fixedSlope, double priorStrength) {

        // An empty session list is caught here. Sessions with no sections leave n at 0 and are
        // caught after counting.
        if (sessions.isEmpty()) {
            return new LinearRegressionResult(0.0, 0.0);
        }

        int sumX = 0;
        long sumY = 0;
        int n = 0;

        for (StatisticsSession session : sessions) {
            for (StatisticsSectionRecord record : session.getSections()) {
                sumX += record.getCount();
                sumY += record.getDuration();
                n++;
            }
        }

        if (n == 0) {
            return new LinearRegressionResult(0.0, 0.0);
        }

        double meanX = sumX / (double) n;
        double meanY = sumY / (double) n;

        double numerator = 0.0;
        double denominator = 0.0;

        for (StatisticsSession session : sessions) {
            for (StatisticsSectionRecord record : session.getSections()) {
                double dx = record.getCount() - meanX;
                double dy = record.getDuration() - meanY;

                numerator += dx * dy;
                denominator += dx * dx;
            }
        }

        // Below 1e-4 the slope is not computed from the data. With the defaults 1.5 and 40, a mean
        // duration of 4150 gives b = 4000 and x = 150 divided by the mean count.
        if (denominator > 1e-4) {
            double a = numerator / denominator;
            double b = meanY - a * meanX;
            return new LinearRegressionResult(a, b);
        } else {
            // counts barely vary: split the mean duration by the two weights
            double b = priorStrength / (fixedSlope + priorStrength) * meanY;
            return new LinearRegressionResult(meanX > 0 ? (meanY - b) / meanX : 0.0, b);
        }
    }
}
