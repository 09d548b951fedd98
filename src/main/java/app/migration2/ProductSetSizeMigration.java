/*
 * Schema step 52: stores in `product_set.size`, for each of six known sets, the number of `color`
 * rows tagged with that `set_id`. A set without a `product_set` row is untouched, and a set with
 * no colors gets 0.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;

/**
 * update `size` of product set
 */
public class ProductSetSizeMigration extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // %1$s reuses the single argument twice, so the subquery and the where clause name the
        // same set. For example, with 'default_01' that row gets the count of colors whose set_id
        // is default_01. A rerun just recomputes the counts.
        db.execSQL(String.format(""
                + "update `product_set` "
                + "set size=(select count(*) from `color` where `set_id`='%1$s') "
                + "where `set_id`='%1$s';", "default_01"));
        db.execSQL(String.format(""
                + "update `product_set` "
                + "set size=(select count(*) from `color` where `set_id`='%1$s') "
                + "where `set_id`='%1$s';", "hama_01"));
        db.execSQL(String.format(""
                + "update `product_set` "
                + "set size=(select count(*) from `color` where `set_id`='%1$s') "
                + "where `set_id`='%1$s';", "artkal_a26_01"));
        db.execSQL(String.format(""
                + "update `product_set` "
                + "set size=(select count(*) from `color` where `set_id`='%1$s') "
                + "where `set_id`='%1$s';", "artkal_c26_01"));
        db.execSQL(String.format(""
                + "update `product_set` "
                + "set size=(select count(*) from `color` where `set_id`='%1$s') "
                + "where `set_id`='%1$s';", "artkal_r50_01"));
        db.execSQL(String.format(""
                + "update `product_set` "
                + "set size=(select count(*) from `color` where `set_id`='%1$s') "
                + "where `set_id`='%1$s';", "artkal_s50_01"));

        MigrationProgress.messages.onNext(MigrationMessage.create("update product set table (size=count)", 100));
    }

    public int getVersion() {
        return 52;
    }

}
