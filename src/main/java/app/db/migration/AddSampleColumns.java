/*
 * Migration version 14 widens the sample table with fourteen nullable columns for weight, needle,
 * purchase and wool details, plus sample_method. The statements run one after another in the
 * listed order, and each adds a single column. Existing samples hold null in every new column.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AddSampleColumns extends Migration {

    @Override
    public int getVersion() {
        return 14;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        // weight, needle and price are real columns, so they keep fractional values.
        sqlDatabase.execute("alter table sample add column weight real;");
        sqlDatabase.execute("alter table sample add column needle real;");
        sqlDatabase.execute("alter table sample add column needle_brand text;");
        sqlDatabase.execute("alter table sample add column brand text;");
        sqlDatabase.execute("alter table sample add column shop text;");
        // price carries no currency; version 17 adds price_currency beside it.
        sqlDatabase.execute("alter table sample add column price real;");
        sqlDatabase.execute("alter table sample add column wool_name text;");
        sqlDatabase.execute("alter table sample add column wool_area text;");
        sqlDatabase.execute("alter table sample add column wool_color text;");
        sqlDatabase.execute("alter table sample add column wool_color_id text;");
        // The yarn count and run length and weight are integers, unlike the real weight above.
        sqlDatabase.execute("alter table sample add column wool_num_yarns integer;");
        sqlDatabase.execute("alter table sample add column wool_run_length integer;");
        sqlDatabase.execute("alter table sample add column wool_run_weight integer;");
        sqlDatabase.execute("alter table sample add column sample_method text;");
    }
}
