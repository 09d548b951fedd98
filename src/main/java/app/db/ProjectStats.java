package app.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Model for the legacy `ProjectStats` table: usage times and stitch counts of one project.
 * Durations are kept as longs, like the timestamps.
 */
public class ProjectStats extends BaseModel {

    public int id;

    public int projectId;

    public long lastUsageTimestamp;

    public long averageStitchDuration;

    public long projectDuration;

    public long averageColorChangeDuration;

    public long averageRowDuration;

    public long stitchCheckCount;

    public long stitchUnCheckCount;
}
