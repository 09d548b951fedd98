/*
 * Schema step 45: moves the data of `Gauge` into a new `sample` table and then drops `Gauge`. It
 * creates `sample` with its full column set, then copies `id`, `gaugeS`/`gaugeR` as `x`/`y`, and a
 * brand column. Every other `sample` column stays null. The copy has to finish before the drop, or
 * the rows are lost.
 */
package app.migration2;

import migration.Migration;

import android.database.SQLException;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;

/**
 * In this version rename the table `Gauge` to `sample` with {@link SQLException} workaround
 */
public class GaugeToSampleMigration extends LegacyMigration implements Migration  {

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        String sql = "create table if not exists `sample` (" +
                "`id` integer primary key autoincrement," +
                "`x` integer,`y` integer," +
                "`weight` real," +
                "`needle` real," +
                "`needle_brand` text," +
                "`brand` text," +
                "`shop` text," +
                "`price` real," +
                "`wool_name` text," +
                "`wool_color` text," +
                "`wool_area` text," +
                "`wool_run_weight` integer," +
                "`wool_run_length` integer," +
                "`wool_num_yarns` integer," +
                "`wool_color_id` text," +
                "`working_type` text" +
                ");";
        db.execSQL(sql);

        sql = "insert into `sample` (`id`,`x`,`y`,`brand`)" +
                "select`id`,`gaugeS`,`gaugeR`,`brand`" +
                "from `Gauge`;";
        // If the insert that reads `brand` throws, the copy is retried reading `woolBrandName`
        // instead; if that fails too, the exception propagates.
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            sql = "insert into `sample` (`id`,`x`,`y`,`brand`) " +
                    "select `id`,`gaugeS`,`gaugeR`,`woolBrandName`" +
                    "from `Gauge`;";
            db.execSQL(sql);
        }

        // This is reached only after one of the two copies succeeded, because any exception above
        // leaves the method first.
        db.execSQL("drop table `Gauge`;");

        MigrationProgress.messages.onNext(MigrationMessage.create("rename gauge to sample", 100));
    }

    public int getVersion() {
        return 45;
    }

}
