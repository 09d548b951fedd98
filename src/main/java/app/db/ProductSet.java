package app.db;

import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.structure.BaseModel;
import z5.l_2;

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
            this.images = (l_2.a().b(Color2.class).p(ColorTable.SET_ID.b(this.setId)).m());
        }
        return this.images;
    }
}
