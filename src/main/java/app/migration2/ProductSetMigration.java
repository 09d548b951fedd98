/*
 * Schema step 49: rebuilds product sets and links colors to them. It recreates `product_set`, adds
 * `product`, and gives `color` a `set_id` column. It seeds default colors through the inherited
 * seeders, tags each brand's colors with a set id, and then writes one `product_set` row for each
 * of those six ids. Tagging follows seeding so that freshly seeded colors also receive their set
 * id.
 */
package app.migration2;

import migration.Migration;

import android.content.ContentValues;
import android.database.SQLException;

import com.raizlabs.android.dbflow.annotation.ConflictAction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;

/**
 * add `product` table
 */
public class ProductSetMigration extends ColorSeeder implements Migration  {

    /**
     * Stores the name as a JSON object with German and English text. REPLACE overwrites any row
     * with the same `set_id` primary key, so reruns keep one row per set.
     */
    private static void insertProductSet(DatabaseWrapper db, String setId, String nameDe, String nameEn, long timestamp) {
        ContentValues cv = new ContentValues();
        cv.put("set_id", setId);
        cv.put("name", String.format("{\"de\":\"%s\",\"en\":\"%s\"}", nameDe, nameEn));
        cv.put("refresh_timestamp", timestamp);
        db.insertWithOnConflict("product_set", null, cv, ConflictAction.getSQLiteDatabaseAlgorithmInt(ConflictAction.REPLACE));
    }

    /**
     * Despite its name, this updates existing `color` rows: every color of the given brand gets
     * setId. A brand with no colors changes nothing.
     */
    private static void insertColorSet(DatabaseWrapper db, String setId, String brand) {
        ContentValues values1 = new ContentValues();
        values1.put("set_id", setId);
        String where = "brand = ?";
        db.updateWithOnConflict(
                "color", values1, where, new String[] { brand },
                ConflictAction.getSQLiteDatabaseAlgorithmInt(ConflictAction.REPLACE)
        );
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // remove `product_set` table
        db.execSQL("drop table `product_set`;");

        // create product set table
        String sql = "create table if not exists `product_set` (" +
                "`set_id`text," +
                "`set_type`integer default 0," +
                "`name`text," +
                "`refresh_timestamp`integer," +
                "primary key(`set_id`)" +
                ");";
        // This comes right after the drop, which has no 'if exists', so the step requires an
        // existing `product_set` table. The table is then rebuilt empty with `set_type` defaulting
        // to 0 and `set_id` as the key that insertProductSet replaces on.
        db.execSQL(sql);

        // add `product` table
        sql = "create table if not exists `product` (" +
                "`id`integer,`article_id`integer,`set_id`text,`name`text," +
                "primary key(id)" +
                ");";
        db.execSQL(sql);

        // extend color table with `set_id`
        try {
            // Any SQLException here, such as the column already existing, is ignored so the step
            // continues; rows present when the column is added get 'none' from the default.
            db.execSQL(
                    "alter table `color` " +
                            "add column `set_id` text default 'none';"
            );
        } catch (SQLException e) { }

        MigrationProgress.messages.onNext(MigrationMessage.create("add product table", 100));

        // seed the default colors
        seedExt1(db);
        // Seeding runs before the set-id updates below, so newly seeded colors of these brands are
        // tagged as well.
        seedHamaColors(this, db);
        seedArtkalColors(this, db);
        seedPysslaColors(this, db);
        seedPysslaExt(db);

        MigrationProgress.messages.onNext(MigrationMessage.create("added default colors", 100));

        // update color set identifiers
        insertColorSet(db, "default_01", "none");
        // Each brand maps to exactly one set id; colors of brands not listed keep whatever
        // `set_id` they already had.
        insertColorSet(db, "hama_01", "hama");
        insertColorSet(db, "artkal_a26_01", "artkal_a26");
        insertColorSet(db, "artkal_c26_01", "artkal_c26");
        insertColorSet(db, "artkal_r50_01", "artkal_r50");
        insertColorSet(db, "artkal_s50_01", "artkal_s50");

        // update active product sets
        insertProductSet(db, "default_01", "Standardfarben", "Default colors", System.currentTimeMillis());
        // Each call reads the clock separately, so the six timestamps can differ slightly.
        insertProductSet(db, "hama_01", "Hama Bügelperlen", "Hama fuse beads", System.currentTimeMillis());
        insertProductSet(db, "artkal_a26_01", "Artkal® Bügelperlen", "Artkal® fuse beads", System.currentTimeMillis());
        insertProductSet(db, "artkal_c26_01", "Artkal® Bügelperlen", "Artkal® fuse beads", System.currentTimeMillis());
        insertProductSet(db, "artkal_r50_01", "Artkal® Bügelperlen", "Artkal® fuse beads", System.currentTimeMillis());
        insertProductSet(db, "artkal_s50_01", "Artkal® Bügelperlen", "Artkal® fuse beads", System.currentTimeMillis());

        MigrationProgress.messages.onNext(MigrationMessage.create("update color sets (set_id=x)", 100));
    }

    public int getVersion() {
        return 49;
    }

}
