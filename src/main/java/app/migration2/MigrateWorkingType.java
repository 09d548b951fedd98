/*
 * Schema step 56 rewrites each project's working_type from key:value pairs separated by semicolons
 * into the JSON form of a ValtanexTechnique. It uses CursorMigration to visit every project row,
 * and rows with a null working_type keep it.
 */
package app.migration2;

import migration.Migration;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.raizlabs.android.dbflow.annotation.ConflictAction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class MigrateWorkingType extends CursorMigration implements Migration {

    /**
     * One Gson instance, built in the constructor, serialises every row.
     */
    private Gson gson;

    public MigrateWorkingType() {
        gson = new Gson();
    }

    @Override
    protected boolean shouldMigrateRow(DatabaseWrapper database, Cursor cursor) {
        // Every row is passed on; the null check happens inside migrateRow.
        return true;
    }

    @Override
    public String[] getColumns() {
        return new String[]{
                "id", "working_type"
        };
    }

    @Override
    public String getTableName() {
        return "project";
    }

    @Override
    public void migrateRow(DatabaseWrapper database, Cursor cursor, int index) {
        // Progress is reported once per row, so the same overall value is published repeatedly.
        MigrationProgress.publishProgress(getVersion());

        int idIndex = cursor.getColumnIndex("id");
        int workingTypeIndex = cursor.getColumnIndex("working_type");

        int id = cursor.getInt(idIndex);
        String workingType = cursor.getString(workingTypeIndex);

        if (workingType == null) {
            return;
        }

        ValtanexTechnique valtanexTechnique = parseTechnique(workingType);

        ContentValues contentValues = new ContentValues();
        contentValues.put("working_type", gson.toJson(valtanexTechnique));
        database.updateWithOnConflict("project", contentValues, "id = ?",
                new String[]{Integer.toString(id)},
                ConflictAction.getSQLiteDatabaseAlgorithmInt(ConflictAction.REPLACE)
        );

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("update project table (working_type=x)", 100f));
    }

    private ValtanexTechnique parseTechnique(String input) {
        ValtanexTechnique valtanexTechnique = new ValtanexTechnique();

        // For example, type:pattern;handedness:left gives technique pattern and handedness left.
        // Segments with other keys are ignored, and fields with no matching segment stay as
        // ValtanexTechnique's constructor leaves them.
        String[] splits = input.split(";");
        for (String split : splits) {
            // Each segment is split on every colon, and only the text between the first and second
            // colon is kept as the value.
            String[] splitSplit = split.split(":");
            switch (splitSplit[0]) {
                case "type":
                    valtanexTechnique.technique = splitSplit[1];
                    break;
                case "handedness":
                    valtanexTechnique.handedness = splitSplit[1];
                    break;
            }
        }

        return valtanexTechnique;
    }

    public int getVersion() {
        return 56;
    }

}
