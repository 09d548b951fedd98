/*
 * Version 49 removes every occurrence of 'android:' from non-null purchase tokens, for example
 * turning 'android:abc' into 'abc', wherever the text appears in the token.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class PurchaseTokenPrefixMigration extends Migration {

    @Override
    public int getVersion() {
        return 49;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        db.execute("update project set purchase_token = replace(purchase_token, 'android:', '') where purchase_token is not null;");
    }

}
