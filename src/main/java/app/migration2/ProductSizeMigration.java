/*
 * Schema step 51: adds integer columns `run_length`, `run_weight` and `size` for the ProductSet
 * model through the inherited addColumn helper, reporting progress before and after.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;

import app.migration2.MigrationProgress.MigrationMessage;
import app.db.ProductSet;

/**
 * update existing product_set to support product size
 */
public class ProductSizeMigration extends LegacyAlterTableMigration implements Migration  {

    public ProductSizeMigration() {
        super(ProductSet.class);
    }

    @Override
    public void finish() {
        MigrationProgress.publishProgress(getVersion());

        // Columns are added in this order, each as INTEGER with no default given here.
        addColumn(SQLiteType.INTEGER, "run_length");
        addColumn(SQLiteType.INTEGER, "run_weight");
        addColumn(SQLiteType.INTEGER, "size");

        MigrationProgress.messages.onNext(MigrationMessage.create("update product set table (run_length, run_weight, size)", 100));
    }

    public int getVersion() {
        return 51;
    }

}
