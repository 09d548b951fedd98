/*
 * Plain DBFlow model for a pegboard, which PegboardTable persists in every field except enabled.
 */
package app.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Pegboard extends BaseModel {

    public int id;

    public Integer pegsX;

    public Integer pegsY;

    public String brand;

    public boolean enabled = false;
}
