package app.db;

import com.draveno.wooltasia.common.entity.Color2;

import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * Model for the `product_set` table.
 */
public class ProductSet extends BaseModel
{
    public String setId;

    public JsonObject name;

    public int runLength;

    public int runWeight;

    public Integer setType;

    public Integer size;

    public Long refreshTimestamp;

    public List images;

    /**
     * Returns the Color2 rows of this set, querying them when none are cached.
     */
    public List getImages()
    {
        List imagesT=this.images;
        // An empty list counts as not cached, so a set with no Color2 rows queries again on every
        // call.
        if (imagesT == null || imagesT.isEmpty()) {
            this.images = (SQLite.select().from(Color2.class).where(ColorTable.SET_ID.eq(this.setId)).queryList());
        }
        return this.images;
    }
}
