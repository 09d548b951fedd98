/*
 * Holds one row of the `project` table as a DBFlow model with one public field per column.
 * update() is routed through saveWithEditTimestamp, so each update stamps lastEditTimestamp with
 * the current clock time and drops the cached object before BaseModel.update() writes the row.
 */
package app.db;

import com.draveno.wooltasia.common.CraftMode;
import com.draveno.wooltasia.legacy.core.LegacyAndroidValtanexTechnique;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Project2 extends BaseModel {
    public int id;

    public Boolean archived;

    public String name;
    public float sampleX;
    public float sampleY;
    public int sizeX;
    public int sizeY;
    public int formatX;
    public int formatY;
    public float progress;

    public Integer selectionX;
    public Integer selectionY;
    public boolean flipX;
    public boolean flipY;

    public LegacyAndroidValtanexTechnique workingType = null;

    public CraftMode craftMode;

    public Boolean projectUnlocked;

    public String purchaseToken;


    public int plateSizeX;
    public int plateSizeY;

    public int projectStatus = 0;

    public int projectMode = 0;

    public String accessToken = null;

    public String editToken = null;

    public Long lastSyncTimestamp;

    public Long lastEditTimestamp;

    public Boolean syncEnabled;

    public Integer sampleId;
    /**
     * 缓存，工程每次更新时清空。
     */
    private Object cache;

    /**
     * Use this instead of update() when the stored edit time must be a given value rather than the
     * current clock; the cache is still cleared first.
     */
    public boolean saveWithEditTimestamp(long timestamp) {
        lastEditTimestamp = timestamp;
        cache = null;
        return super.update();
    }

    @Override
    public boolean update() {
        return saveWithEditTimestamp(System.currentTimeMillis());
    }

}
