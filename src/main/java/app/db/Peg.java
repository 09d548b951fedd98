/*
 * Plain DBFlow model with an integer id, x and weight, plus a text label.
 */
package app.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Peg extends BaseModel {

    public int id;

    public int x;

    public String label;

    public int weight;
}
