/*
 * Fills the color table with several built-in palettes through the seed methods inherited from
 * ColorSeeder, and publishes a 100-percent message after each palette. It then registers one
 * default product set (type 0) and five vendor product sets (type 100). Product sets are written
 * with REPLACE, so a row that conflicts on a unique or primary key is overwritten instead of
 * raising an error.
 */
package app.migration2;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;

import app.migration2.MigrationProgress.MigrationMessage;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ColorSeedMigration extends ColorSeeder {
    /**
     * Builds and writes one product_set row. The two labels are put into the JSON name without
     * escaping, so they must not contain double quotes or backslashes if the JSON is to stay
     * valid.
     */
    private static void insertProductSet(DatabaseWrapper db, int setType, String setId, String setName, String setNameEnglish, long refreshTimestamp) {
        final ContentValues contentValues = new ContentValues();

        contentValues.put("set_id", setId);
        contentValues.put("set_type", setType);
        // For example, ("Standardfarben", "Default colors") becomes
        // {"de":"Standardfarben","en":"Default colors"}.
        contentValues.put("name", String.format("{\"de\":\"%s\",\"en\":\"%s\"}", setName, setNameEnglish));
        contentValues.put("refresh_timestamp", refreshTimestamp);

        db.insertWithOnConflict("product_set", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(ConflictAction.REPLACE));
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        // Each palette gets its own 100-percent message, so the progress display shows completion
        // per palette rather than an overall fraction.
        seedDefault(db);

        MigrationProgress.messages.onNext(MigrationMessage.create("added default colors", 100f));

        seedExt1(db);

        MigrationProgress.messages.onNext(MigrationMessage.create("added default ext colors", 100f));

        seedPyssla(db);

        MigrationProgress.messages.onNext(MigrationMessage.create("added pyssla colors", 100f));

        seedPysslaExt(db);

        MigrationProgress.messages.onNext(MigrationMessage.create("added pyssla new colors", 100f));

        seedHama(db);

        MigrationProgress.messages.onNext(MigrationMessage.create("added hama colors", 100f));

        seedArtkal(db);

        MigrationProgress.messages.onNext(MigrationMessage.create("added artkal colors", 100f));

        // create a default product set
        insertProductSet(db, 0, "default_01", "Standardfarben", "Default colors", System.currentTimeMillis());

        // create specific product sets
        insertProductSet(db, 100, "hama_01", "Hama Bügelperlen", "Hama fuse beads", System.currentTimeMillis());
        // These four sets share the same display names and differ only in set_id. Each call reads
        // the clock again, so their refresh_timestamp values can differ by a few milliseconds.
        insertProductSet(db, 100, "artkal_a26_01", "Artkal® Bügelperlen", "Artkal® fuse beads", System.currentTimeMillis());
        insertProductSet(db, 100, "artkal_c26_01", "Artkal® Bügelperlen", "Artkal® fuse beads", System.currentTimeMillis());
        insertProductSet(db, 100, "artkal_r50_01", "Artkal® Bügelperlen", "Artkal® fuse beads", System.currentTimeMillis());
        insertProductSet(db, 100, "artkal_s50_01", "Artkal® Bügelperlen", "Artkal® fuse beads", System.currentTimeMillis());
    }
}
