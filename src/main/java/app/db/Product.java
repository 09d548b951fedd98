/*
 * Plain DBFlow model with an integer id and three text fields.
 */
package app.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Product extends BaseModel {

    public int id;

    public String articleId;

    public String setId;

    public String name;
}
