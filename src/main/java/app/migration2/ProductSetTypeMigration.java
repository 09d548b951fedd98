/*
 * Schema step 53: writes `set_type` for the six known product sets, 0 for `default_01` and 100 for
 * the hama and artkal sets. Each statement only touches rows with its `set_id`, so rerunning
 * yields the same values.
 */
package app.migration2;

import migration.Migration;

import java.util.Locale;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;

/**
 * update `set_type` of product sets
 */
public class ProductSetTypeMigration extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // Locale.ENGLISH keeps %d as ASCII digits whatever the device locale, so the generated SQL
        // stays parseable.
        db.execSQL(String.format(Locale.ENGLISH, ""
                + "update `product_set` "
                + "set set_type=%d where `set_id`='%s';", 0
                , "default_01"));
        // The number is substituted unquoted and the set id quoted; 100 is shared by every
        // non-default set.
        db.execSQL(String.format(Locale.ENGLISH, ""
                + "update `product_set` "
                + "set set_type=%d where `set_id`='%s';", 100
                , "hama_01"));
        db.execSQL(String.format(Locale.ENGLISH, ""
                + "update `product_set` "
                + "set set_type=%d where `set_id`='%s';", 100
                , "artkal_a26_01"));
        db.execSQL(String.format(Locale.ENGLISH, ""
                + "update `product_set` "
                + "set set_type=%d where `set_id`='%s';", 100
                , "artkal_c26_01"));
        db.execSQL(String.format(Locale.ENGLISH, ""
                + "update `product_set` "
                + "set set_type=%d where `set_id`='%s';", 100
                , "artkal_r50_01"));
        db.execSQL(String.format(Locale.ENGLISH, ""
                + "update `product_set` "
                + "set set_type=%d where `set_id`='%s';", 100
                , "artkal_s50_01"));

        MigrationProgress.messages.onNext(MigrationMessage.create("update product set table (set_id=x)", 100));
    }

    public int getVersion() {
        return 53;
    }

}
