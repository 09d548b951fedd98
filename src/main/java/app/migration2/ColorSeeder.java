/*
 * Seeds the color table with fixed palettes, one public method per palette plus a one-argument
 * wrapper that calls it with a null progress object. Every row passes through insertColor, either
 * directly with a hex literal or via insertRgbColor, which first formats three channel values as a
 * six-digit hex string. insertColor derives an opaque ARGB integer and executes one
 * insert-or-replace statement per row. Localized names arrive as ready-escaped SQL string literals
 * from singleNameJson or bilingualNameJson. Progress checkpoints go to markProgress, whose body is
 * empty, and each palette method ends by publishing one message on MigrationProgress.events after
 * its last insert.
 */
package app.migration2;

import android.database.DatabaseUtils;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Provides color data.
 */
@SuppressWarnings("SameParameterValue")
public abstract class ColorSeeder extends LegacyMigration implements SeedProgress {

    /**
     * Inserts a color by given RGB values and properties.
     *
     * @param database the database adapter.
     * @param brand the brand id.
     * @param setId the set id.
     * @param colorId the unique color id across all sets.
     * @param r red value
     * @param g green value
     * @param b blue value
     * @param properties the properties as an escaped SQL string literal holding JSON with locales.
     */
    @SuppressWarnings("SameParameterValue")
    private static void insertRgbColor(
            final DatabaseWrapper database,
            final String brand,
            final String setId,
            final String colorId,
            final int r, final int g, final int b,
            final String properties
    ) {
        // Produces the "#rrggbb" form that insertColor requires: each %02x prints one channel as
        // lower-case hex padded to two digits, so 255, 163, 139 becomes "#ffa38b". The padding
        // keeps the string six digits long for channels below 16; 6 must print as "06", otherwise
        // 255, 6, 0 would collapse to "#ff60" and parse to a different number. Channels are
        // expected in 0..255: 256 prints as "100" and a negative int as eight hex digits, which
        // lengthens the string and shifts or breaks the parse in insertColor.
        insertColor(
                database,
                brand,
                setId,
                colorId,
                String.format("#%02x%02x%02x", r, g, b),
                properties
        );
    }

    /**
     * Inserts a color by given hex values and properties.
     *
     * @param database the database adapter.
     * @param brand the brand id.
     * @param setId the set id.
     * @param colorId the unique color id across all sets.
     * @param colorHex the hex color in format #123456
     * @param properties the properties as an escaped SQL string literal holding JSON with locales.
     */
    private static void insertColor(
            final DatabaseWrapper database,
            final String brand,
            final String setId,
            final String colorId,
            final String colorHex,
            final String properties
    ) {
        // The leading "#" is the only format check, and it runs before any SQL is built, so a
        // malformed value fails without touching the table. A null colorHex fails here as well,
        // with a NullPointerException from startsWith. Nothing in this class catches either
        // exception, so it ends the calling seed method at that row, skipping every later insert
        // and that method's completion event.
        if (!colorHex.startsWith("#")) {
            throw new RuntimeException("Wrong hex value found.");
        }

        // Strips the "#", reads the rest as base 16 and ORs in 0xff000000 so the top byte is
        // always 0xff. Worked through for "#808080": 0x808080 is 8421504, the OR gives 0xff808080,
        // which as a signed Java int is -8355712. "#ffffff" yields -1 and "#000000" yields
        // -16777216; because the OR sets the sign bit, every value produced here is negative.
        // Upper- and lower-case digits parse alike. An empty remainder or a value above 0x7fffffff
        // throws NumberFormatException, and a three-digit shorthand is not expanded: "#fff"
        // becomes 0xff000fff.
        final int colorInt = Integer.parseInt(colorHex.substring(1), 16) | 0xff000000;

        // Builds one statement with String.format. brand, setId, colorId, the decimal colorInt and
        // colorHex are pasted between single quotes exactly as given, so none of them may contain
        // a quote character. properties goes in without quotes because sqlEscapeString has already
        // produced a complete quoted literal. "insert or replace" makes SQLite delete any existing
        // row that conflicts on a unique or primary key of the color table before inserting, so
        // running a seed method again overwrites those rows instead of failing. colorInt travels
        // as text, for example '-8355712', and the column's declared type decides how SQLite
        // stores it.
        database.execSQL(
                String.format(
                        "insert or replace into `color`" +
                                " (`brand`, `set_id`, `color_id`, `color_int`, `color_hex`, `properties`) " +
                                "values ('%s', '%s', '%s', '%s', '%s', %s);",
                        brand,
                        setId,
                        colorId,
                        String.valueOf(colorInt),
                        colorHex,
                        properties
                )
        );
    }

    // Progress reporting is intentionally a no-op.
    private static void markProgress(final SeedProgress seedProgress, final int progress) {
    }

    // Builds an escaped JSON properties literal using the same name for all locales.
    private static String singleNameJson(final String name) {
        // Passing the name twice fills both locales, so "Lily Pink" yields {"name":{"de":"Lily
        // Pink","en":"Lily Pink"}} before escaping. sqlEscapeString then wraps that text in single
        // quotes and doubles any single quote inside it, which is what lets insertColor place the
        // result in the statement unquoted. The name itself goes into the JSON unchanged, so it
        // must not contain a double quote or a backslash, or the stored properties would no longer
        // parse as JSON.
        return DatabaseUtils.sqlEscapeString(String.format("{\"name\":{\"de\":\"%s\",\"en\":\"%s\"}}", name, name));
    }

    // Builds an escaped JSON properties literal with a German and an English name.
    private static String bilingualNameJson(final String germanName, final String englishName) {
        // Uses the same template as singleNameJson with the German name in "de" and the English
        // one in "en". The escaping shows on the S50 row: "Mandy's Pink" leaves here as
        // '{"name":{"de":"Pastell Orange","en":"Mandy''s Pink"}}', and SQLite turns the doubled
        // quote back into one when it reads the literal, so the stored JSON holds the apostrophe
        // as typed. Non-ASCII letters such as ß or ü pass through untouched; the double-quote and
        // backslash restriction from singleNameJson applies to both arguments.
        return DatabaseUtils.sqlEscapeString(String.format("{\"name\":{\"de\":\"%s\",\"en\":\"%s\"}}", germanName, englishName));
    }

    /**
     * Entry point without a progress object. The null it passes is harmless only because
     * markProgress never reads its first argument; all six wrappers in this class rely on that, so
     * any body added to markProgress has to accept null.
     */
    public void seedArtkal(final DatabaseWrapper database) {
        this.seedArtkalColors(null, database);
    }

    /**
     * Inserts the colors of four related brand ids in one pass. Rows are grouped by color: a group
     * repeats one RGB triple and one name JSON for up to four brands, each with its own set id and
     * a color id prefixed S, R, A or C, so the prefix alone keeps ids apart across brands. The S
     * and R numbers agree only through S54/R54, while A and C numbers always agree with each other
     * but often differ from S/R; the group, not the number, is what links one color across brands.
     */
    public void seedArtkalColors(
            final SeedProgress seedProgress,
            final DatabaseWrapper database
    ) {
        // Checkpoints in this method count from 0 to 17, one after every few groups. They record
        // nothing while markProgress is empty, so moving, adding or removing them leaves the
        // stored rows and the completion event unchanged.
        markProgress(seedProgress, 0);
        // White group: 255, 255, 255 formats to "#ffffff", which insertColor turns into 0xffffffff
        // and stores as '-1'. The four rows carry the same color and name and differ only in
        // brand, set id and the S01, R01, A01 and C01 color ids, the pattern every four-row group
        // in this method follows.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S01", 255, 255, 255, bilingualNameJson("Weiß", "White"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R01", 255, 255, 255, bilingualNameJson("Weiß", "White"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A01", 255, 255, 255, bilingualNameJson("Weiß", "White"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C01", 255, 255, 255, bilingualNameJson("Weiß", "White"));

        // First group where the A/C number departs from the S/R number: the same 255, 163, 139
        // ("#ffa38b", color_int 0xffffa38b, stored as '-23669') is S02 and R02 but A44 and C44.
        // Changing such a color means editing all four lines of the group, or the brands drift
        // apart.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S02", 255, 163, 139, bilingualNameJson("Burning Sand", "Burning Sand"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R02", 255, 163, 139, bilingualNameJson("Burning Sand", "Burning Sand"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A44", 255, 163, 139, bilingualNameJson("Burning Sand", "Burning Sand"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C44", 255, 163, 139, bilingualNameJson("Burning Sand", "Burning Sand"));

        // 181 is 0xb5 and 73 is 0x49, so the triple becomes "#ffb549". The two names differ, so
        // bilingualNameJson stores "Gelb" under "de" and "Tangerine" under "en"; a lookup by
        // locale returns different text for the same row.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S03", 255, 181, 73, bilingualNameJson("Gelb", "Tangerine"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R03", 255, 181, 73, bilingualNameJson("Gelb", "Tangerine"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A03", 255, 181, 73, bilingualNameJson("Gelb", "Tangerine"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C03", 255, 181, 73, bilingualNameJson("Gelb", "Tangerine"));

        // 103 is 0x67 and 31 is 0x1f, giving "#ff671f"; both channels already have two hex digits,
        // so the padding adds nothing here. This group closes the first checkpoint block, before
        // markProgress receives 1.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S04", 255, 103, 31, bilingualNameJson("Orange", "Orange"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R04", 255, 103, 31, bilingualNameJson("Orange", "Orange"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A17", 255, 103, 31, bilingualNameJson("Orange", "Orange"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C17", 255, 103, 31, bilingualNameJson("Orange", "Orange"));
        markProgress(seedProgress, 1);

        // Here the padding in insertRgbColor matters: 6 prints as "06" and 0 as "00", so the hex
        // is "#ff0600" and color_int is 0xffff0600, stored as '-64000'. Unpadded, the digits would
        // run together into a shorter string with a different value.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S05", 255, 6, 0, bilingualNameJson("Rot", "Tall Poppy"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R05", 255, 6, 0, bilingualNameJson("Rot", "Tall Poppy"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A05", 255, 6, 0, bilingualNameJson("Rot", "Tall Poppy"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C05", 255, 6, 0, bilingualNameJson("Rot", "Tall Poppy"));

        // 236, 134, 208 become "#ec86d0" (0xec, 0x86, 0xd0). The A and C ids, A49 and C49, follow
        // their own sequence again, so nothing can derive them from S06.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S06", 236, 134, 208, bilingualNameJson("Pink", "Raspberry Pink"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R06", 236, 134, 208, bilingualNameJson("Pink", "Raspberry Pink"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A49", 236, 134, 208, bilingualNameJson("Pink", "Raspberry Pink"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C49", 236, 134, 208, bilingualNameJson("Pink", "Raspberry Pink"));

        // The German name contains " | " as plain text; neither the JSON template nor
        // sqlEscapeString treats the pipe specially, so both words end up inside the single "de"
        // value while "en" holds "Gray 2". 167, 168, 170 become "#a7a8aa".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S07", 167, 168, 170, bilingualNameJson("Grau 2 | Hellgrau", "Gray 2"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R07", 167, 168, 170, bilingualNameJson("Grau 2 | Hellgrau", "Gray 2"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A33", 167, 168, 170, bilingualNameJson("Grau 2 | Hellgrau", "Gray 2"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C33", 167, 168, 170, bilingualNameJson("Grau 2 | Hellgrau", "Gray 2"));

        // Only S and R rows exist for this color, so the other two brand ids get no entry for it;
        // code reading the table must not expect every color under all four brands. 38, 208, 124
        // become "#26d07c".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S08", 38, 208, 124, bilingualNameJson("Grün", "Emerald"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R08", 38, 208, 124, bilingualNameJson("Grün", "Emerald"));

        markProgress(seedProgress, 2);

        // 0, 104, 94 become "#00685e". color_hex keeps the two leading zeros, while the parsed
        // value 0x685e (26718) has none; after the alpha OR it is 0xff00685e, stored as
        // '-16750498'. Like the group before it, this one is S and R only.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S09", 0, 104, 94, bilingualNameJson("Dunkelgrün", "Dark Green"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R09", 0, 104, 94, bilingualNameJson("Dunkelgrün", "Dark Green"));

        // 65, 182, 230 become "#41b6e6". After two S/R-only groups this one covers all four brands
        // again, with A19 and C19.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S10", 65, 182, 230, bilingualNameJson("Hellblau", "Baby Blue"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R10", 65, 182, 230, bilingualNameJson("Hellblau", "Baby Blue"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A19", 65, 182, 230, bilingualNameJson("Hellblau", "Baby Blue"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C19", 65, 182, 230, bilingualNameJson("Hellblau", "Baby Blue"));

        // 0, 75, 135 become "#004b87"; the zero red channel is padded to "00", and color_int is
        // 0xff004b87.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S11", 0, 75, 135, bilingualNameJson("Dunkelblau", "Dark Blue"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R11", 0, 75, 135, bilingualNameJson("Dunkelblau", "Dark Blue"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A21", 0, 75, 135, bilingualNameJson("Dunkelblau", "Dark Blue"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C21", 0, 75, 135, bilingualNameJson("Dunkelblau", "Dark Blue"));

        // 160, 94, 181 become "#a05eb5"; markProgress receives 3 once this group is in.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S12", 160, 94, 181, bilingualNameJson("Lila", "Pastel Lavender"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R12", 160, 94, 181, bilingualNameJson("Lila", "Pastel Lavender"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A26", 160, 94, 181, bilingualNameJson("Lila", "Pastel Lavender"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C26", 160, 94, 181, bilingualNameJson("Lila", "Pastel Lavender"));
        markProgress(seedProgress, 3);

        // Black: 0, 0, 0 format to "#000000", the parse yields 0, and color_int comes only from
        // the alpha OR, 0xff000000, stored as '-16777216'. So no row stores 0 in color_int, even
        // pure black.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S13", 0, 0, 0, bilingualNameJson("Schwarz", "Black"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R13", 0, 0, 0, bilingualNameJson("Schwarz", "Black"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A02", 0, 0, 0, bilingualNameJson("Schwarz", "Black"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C02", 0, 0, 0, bilingualNameJson("Schwarz", "Black"));

        // 250, 224, 83 become "#fae053". The A/C number is 42 while the S/R number is 14, again
        // showing that the two numbering schemes are independent.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S14", 250, 224, 83, bilingualNameJson("Helles Gelb", "Sandstorm"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R14", 250, 224, 83, bilingualNameJson("Helles Gelb", "Sandstorm"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A42", 250, 224, 83, bilingualNameJson("Helles Gelb", "Sandstorm"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C42", 250, 224, 83, bilingualNameJson("Helles Gelb", "Sandstorm"));

        // 134, 74, 51 become "#864a33". The two locales hold different words, and nothing in the
        // code relates one to the other; each is just the string passed to bilingualNameJson.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S15", 134, 74, 51, bilingualNameJson("Braun", "Redwood"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R15", 134, 74, 51, bilingualNameJson("Braun", "Redwood"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A30", 134, 74, 51, bilingualNameJson("Braun", "Redwood"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C30", 134, 74, 51, bilingualNameJson("Braun", "Redwood"));

        // 92, 71, 56 become "#5c4738"; markProgress receives 4 after this group.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S16", 92, 71, 56, bilingualNameJson("Dunkelbraun", "Brown"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R16", 92, 71, 56, bilingualNameJson("Dunkelbraun", "Brown"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A32", 92, 71, 56, bilingualNameJson("Dunkelbraun", "Brown"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C32", 92, 71, 56, bilingualNameJson("Dunkelbraun", "Brown"));
        markProgress(seedProgress, 4);

        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S17", 123, 77, 53, bilingualNameJson("Hellbraun", "Light Brown"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R17", 123, 77, 53, bilingualNameJson("Hellbraun", "Light Brown"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A31", 123, 77, 53, bilingualNameJson("Hellbraun", "Light Brown"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C31", 123, 77, 53, bilingualNameJson("Hellbraun", "Light Brown"));

        // 221, 188, 176 become "#ddbcb0"; the A/C ids are 23 while the S/R ids are 18.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S18", 221, 188, 176, bilingualNameJson("Hautfarbe", "Sand"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R18", 221, 188, 176, bilingualNameJson("Hautfarbe", "Sand"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A23", 221, 188, 176, bilingualNameJson("Hautfarbe", "Sand"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C23", 221, 188, 176, bilingualNameJson("Hautfarbe", "Sand"));

        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S19", 244, 205, 212, bilingualNameJson("Beige", "Bubble Gum"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R19", 244, 205, 212, bilingualNameJson("Beige", "Bubble Gum"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A22", 244, 205, 212, bilingualNameJson("Beige", "Bubble Gum"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C22", 244, 205, 212, bilingualNameJson("Beige", "Bubble Gum"));

        // 36, 158, 107 become "#249e6b"; 36 is 0x24, two digits already, because zero padding only
        // applies to channels below 16.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S20", 36, 158, 107, bilingualNameJson("Brillantgrün", "Green"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R20", 36, 158, 107, bilingualNameJson("Brillantgrün", "Green"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A14", 36, 158, 107, bilingualNameJson("Brillantgrün", "Green"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C14", 36, 158, 107, bilingualNameJson("Brillantgrün", "Green"));
        markProgress(seedProgress, 5);

        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S21", 124, 204, 108, bilingualNameJson("Apfelgrün", "Pastel Green"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R21", 124, 204, 108, bilingualNameJson("Apfelgrün", "Pastel Green"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A13", 124, 204, 108, bilingualNameJson("Apfelgrün", "Pastel Green"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C13", 124, 204, 108, bilingualNameJson("Apfelgrün", "Pastel Green"));

        // 51, 0, 114 become "#330072", with the zero green channel padded to "00" and color_int
        // 0xff330072.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S22", 51, 0, 114, bilingualNameJson("Mittelblau", "Purple"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R22", 51, 0, 114, bilingualNameJson("Mittelblau", "Purple"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A27", 51, 0, 114, bilingualNameJson("Mittelblau", "Purple"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C27", 51, 0, 114, bilingualNameJson("Mittelblau", "Purple"));

        // Only S and R rows for this color; 125, 85, 199 become "#7d55c7".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S23", 125, 85, 199, bilingualNameJson("Helles Lila", "Royal Purple"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R23", 125, 85, 199, bilingualNameJson("Helles Lila", "Royal Purple"));

        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S24", 20, 123, 209, bilingualNameJson("Helles Blau", "True Blue"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R24", 20, 123, 209, bilingualNameJson("Helles Blau", "True Blue"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A37", 20, 123, 209, bilingualNameJson("Helles Blau", "True Blue"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C37", 20, 123, 209, bilingualNameJson("Helles Blau", "True Blue"));

        // 233, 60, 172 become "#e93cac"; the group ends the block before markProgress receives 6.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S25", 233, 60, 172, bilingualNameJson("Helles Pink", "Hot Pink"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R25", 233, 60, 172, bilingualNameJson("Helles Pink", "Hot Pink"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A08", 233, 60, 172, bilingualNameJson("Helles Pink", "Hot Pink"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C08", 233, 60, 172, bilingualNameJson("Helles Pink", "Hot Pink"));
        markProgress(seedProgress, 6);

        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S26", 230, 56, 136, bilingualNameJson("Magenta", "Magenta"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R26", 230, 56, 136, bilingualNameJson("Magenta", "Magenta"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A09", 230, 56, 136, bilingualNameJson("Magenta", "Magenta"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C09", 230, 56, 136, bilingualNameJson("Magenta", "Magenta"));

        // 255, 209, 0 become "#ffd100", color_int 0xffffd100.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S27", 255, 209, 0, bilingualNameJson("Gelbgold", "Yellow"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R27", 255, 209, 0, bilingualNameJson("Gelbgold", "Yellow"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A11", 255, 209, 0, bilingualNameJson("Gelbgold", "Yellow"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C11", 255, 209, 0, bilingualNameJson("Gelbgold", "Yellow"));

        // First group built with singleNameJson, so both locales carry "Lily Pink". It has only S
        // and R rows; 234, 184, 228 become "#eab8e4".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S28", 234, 184, 228, singleNameJson("Lily Pink"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R28", 234, 184, 228, singleNameJson("Lily Pink"));

        // 246, 235, 97 become "#f6eb61", and the "de" value "Gelb" is the same German string used
        // by the S03 group, while the English names differ.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S29", 246, 235, 97, bilingualNameJson("Gelb", "Pastel Yellow"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R29", 246, 235, 97, bilingualNameJson("Gelb", "Pastel Yellow"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A41", 246, 235, 97, bilingualNameJson("Gelb", "Pastel Yellow"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C41", 246, 235, 97, bilingualNameJson("Gelb", "Pastel Yellow"));

        // 153, 214, 234 become "#99d6ea"; singleNameJson writes one string for both locales.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S30", 153, 214, 234, singleNameJson("Shadow Green"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R30", 153, 214, 234, singleNameJson("Shadow Green"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A39", 153, 214, 234, singleNameJson("Shadow Green"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C39", 153, 214, 234, singleNameJson("Shadow Green"));

        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S31", 255, 209, 0, bilingualNameJson("Pastell Grün", "Sea Mist"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R31", 255, 209, 0, bilingualNameJson("Pastell Grün", "Sea Mist"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A60", 255, 209, 0, bilingualNameJson("Pastell Grün", "Sea Mist"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C60", 255, 209, 0, bilingualNameJson("Pastell Grün", "Sea Mist"));
        markProgress(seedProgress, 7);

        // 253, 208, 134 become "#fdd086"; the group opens the block after markProgress receives 7.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S32", 253, 208, 134, bilingualNameJson("Creme", "Beeswax"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R32", 253, 208, 134, bilingualNameJson("Creme", "Beeswax"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A24", 253, 208, 134, bilingualNameJson("Creme", "Beeswax"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C24", 253, 208, 134, bilingualNameJson("Creme", "Beeswax"));

        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S33", 197, 180, 227, bilingualNameJson("Pastell Lila", "Maverick"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R33", 197, 180, 227, bilingualNameJson("Pastell Lila", "Maverick"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A50", 197, 180, 227, bilingualNameJson("Pastell Lila", "Maverick"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C50", 197, 180, 227, bilingualNameJson("Pastell Lila", "Maverick"));

        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S34", 197, 180, 227, bilingualNameJson("Dunkelrot", "Red"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R34", 197, 180, 227, bilingualNameJson("Dunkelrot", "Red"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A06", 197, 180, 227, bilingualNameJson("Dunkelrot", "Red"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C06", 197, 180, 227, bilingualNameJson("Dunkelrot", "Red"));

        // Only S and R rows for this color; 247, 206, 215 become "#f7ced7".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S35", 247, 206, 215, bilingualNameJson("Pfirsich", "Mona Lisa"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R35", 247, 206, 215, bilingualNameJson("Pfirsich", "Mona Lisa"));

        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S36", 201, 128, 158, bilingualNameJson("Rosa", "Old Pink"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R36", 201, 128, 158, bilingualNameJson("Rosa", "Old Pink"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A36", 201, 128, 158, bilingualNameJson("Rosa", "Old Pink"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C36", 201, 128, 158, bilingualNameJson("Rosa", "Old Pink"));

        // S and R only. The ü in the German name is stored as the same character in the JSON,
        // since neither the template nor sqlEscapeString alters non-ASCII text; 100, 204, 201
        // become "#64ccc9".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S37", 100, 204, 201, bilingualNameJson("Helles Türkis", "Blue Green"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R37", 100, 204, 201, bilingualNameJson("Helles Türkis", "Blue Green"));

        // S and R only; 153, 30, 102 become "#991e66", with 30 printed as "1e".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S38", 153, 30, 102, bilingualNameJson("Violettrot", "Burgundy"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R38", 153, 30, 102, bilingualNameJson("Violettrot", "Burgundy"));

        // 237, 139, 0 become "#ed8b00"; this group ends the block before markProgress receives 8.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S39", 237, 139, 0, bilingualNameJson("Gelborange", "Yellow Orange"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R39", 237, 139, 0, bilingualNameJson("Gelborange", "Yellow Orange"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A04", 237, 139, 0, bilingualNameJson("Gelborange", "Yellow Orange"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C04", 237, 139, 0, bilingualNameJson("Gelborange", "Yellow Orange"));
        markProgress(seedProgress, 8);

        // 241, 167, 220 become "#f1a7dc", A07 and C07 for the A and C brands.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S40", 241, 167, 220, bilingualNameJson("Pastell Pink", "Carnation Pink"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R40", 241, 167, 220, bilingualNameJson("Pastell Pink", "Carnation Pink"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A07", 241, 167, 220, bilingualNameJson("Pastell Pink", "Carnation Pink"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C07", 241, 167, 220, bilingualNameJson("Pastell Pink", "Carnation Pink"));

        // Numbering jumps from S40 and R40 to S43 and R43; no S41, S42, R41 or R42 is inserted, so
        // ids are not contiguous and nothing here fills gaps. 136, 139, 141 become "#888b8d".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S43", 136, 139, 141, bilingualNameJson("Grau 3", "Gray 3"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R43", 136, 139, 141, bilingualNameJson("Grau 3", "Gray 3"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A34", 136, 139, 141, bilingualNameJson("Grau 3", "Gray 3"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C34", 136, 139, 141, bilingualNameJson("Grau 3", "Gray 3"));

        // 141, 200, 232 become "#8dc8e8".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S44", 141, 200, 232, bilingualNameJson("Himmelblau", "Skyblue"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R44", 141, 200, 232, bilingualNameJson("Himmelblau", "Skyblue"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A18", 141, 200, 232, bilingualNameJson("Himmelblau", "Skyblue"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C18", 141, 200, 232, bilingualNameJson("Himmelblau", "Skyblue"));

        // 0, 178, 169 become "#00b2a9"; the zero red channel is padded to "00".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S45", 0, 178, 169, bilingualNameJson("Pastell Blau", "Medium Turquoise"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R45", 0, 178, 169, bilingualNameJson("Pastell Blau", "Medium Turquoise"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A54", 0, 178, 169, bilingualNameJson("Pastell Blau", "Medium Turquoise"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C54", 0, 178, 169, bilingualNameJson("Pastell Blau", "Medium Turquoise"));

        // 164, 214, 94 become "#a4d65e".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S46", 164, 214, 94, bilingualNameJson("Grasgrün", "Bright Green"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R46", 164, 214, 94, bilingualNameJson("Grasgrün", "Bright Green"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A53", 164, 214, 94, bilingualNameJson("Grasgrün", "Bright Green"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C53", 164, 214, 94, bilingualNameJson("Grasgrün", "Bright Green"));

        // 180, 126, 0 become "#b47e00"; markProgress receives 9 after this group.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S47", 180, 126, 0, bilingualNameJson("Bronze", "Marigold"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R47", 180, 126, 0, bilingualNameJson("Bronze", "Marigold"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A28", 180, 126, 0, bilingualNameJson("Bronze", "Marigold"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C28", 180, 126, 0, bilingualNameJson("Bronze", "Marigold"));
        markProgress(seedProgress, 9);

        // 255, 199, 44 become "#ffc72c".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S48", 255, 199, 44, bilingualNameJson("Vollgelb", "Corn"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R48", 255, 199, 44, bilingualNameJson("Vollgelb", "Corn"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A48", 255, 199, 44, bilingualNameJson("Vollgelb", "Corn"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C48", 255, 199, 44, bilingualNameJson("Vollgelb", "Corn"));

        // S and R only; 137, 59, 103 become "#893b67".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S49", 137, 59, 103, bilingualNameJson("Lilarot", "Mulberry Wood"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R49", 137, 59, 103, bilingualNameJson("Lilarot", "Mulberry Wood"));

        // The English name holds an apostrophe, the one single quote in this method's names;
        // sqlEscapeString doubles it so the statement stays well formed. S and R only, 250, 170,
        // 141 become "#faaa8d".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S50", 250, 170, 141, bilingualNameJson("Pastell Orange", "Mandy's Pink"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R50", 250, 170, 141, bilingualNameJson("Pastell Orange", "Mandy's Pink"));

        // 245, 225, 164 become "#f5e1a4".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S51", 245, 225, 164, bilingualNameJson("Naturweiß", "Spring Sun"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R51", 245, 225, 164, bilingualNameJson("Naturweiß", "Spring Sun"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A51", 245, 225, 164, bilingualNameJson("Naturweiß", "Spring Sun"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C51", 245, 225, 164, bilingualNameJson("Naturweiß", "Spring Sun"));

        // 242, 240, 161 become "#f2f0a1".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S52", 242, 240, 161, bilingualNameJson("Pastell Gelb", "Picasso"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R52", 242, 240, 161, bilingualNameJson("Pastell Gelb", "Picasso"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A10", 242, 240, 161, bilingualNameJson("Pastell Gelb", "Picasso"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C10", 242, 240, 161, bilingualNameJson("Pastell Gelb", "Picasso"));

        // 105, 179, 231 become "#69b3e7"; markProgress receives 10 after this group.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S53", 105, 179, 231, bilingualNameJson("Lichtblau", "Turquoise"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R53", 105, 179, 231, bilingualNameJson("Lichtblau", "Turquoise"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A38", 105, 179, 231, bilingualNameJson("Lichtblau", "Turquoise"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C38", 105, 179, 231, bilingualNameJson("Lichtblau", "Turquoise"));
        markProgress(seedProgress, 10);

        // 0, 144, 218 become "#0090da", color_int 0xff0090da.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S54", 0, 144, 218, bilingualNameJson("Wasserblau", "Light Blue"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R54", 0, 144, 218, bilingualNameJson("Wasserblau", "Light Blue"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A20", 0, 144, 218, bilingualNameJson("Wasserblau", "Light Blue"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C20", 0, 144, 218, bilingualNameJson("Wasserblau", "Light Blue"));

        // From here the S and R numbers part ways: S55 pairs with R57, then S56 with R59, S57 with
        // R63, S58 with R64 and later S64 with R55, so mapping S ids to R ids by number alone
        // would pair different colors. 173, 220, 145 become "#addc91".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S55", 173, 220, 145, bilingualNameJson("Minze", "Pistachio"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R57", 173, 220, 145, bilingualNameJson("Minze", "Pistachio"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A12", 173, 220, 145, bilingualNameJson("Minze", "Pistachio"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C12", 173, 220, 145, bilingualNameJson("Minze", "Pistachio"));

        // 255, 106, 19 become "#ff6a13"; 19 is 0x13.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S56", 255, 106, 19, bilingualNameJson("Gelb Orange", "Bright Carrot"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R59", 255, 106, 19, bilingualNameJson("Gelb Orange", "Bright Carrot"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A16", 255, 106, 19, bilingualNameJson("Gelb Orange", "Bright Carrot"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C16", 255, 106, 19, bilingualNameJson("Gelb Orange", "Bright Carrot"));

        // 164, 73, 61 become "#a4493d".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S57", 164, 73, 61, bilingualNameJson("Teddybraun", "Buccaneer"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R63", 164, 73, 61, bilingualNameJson("Teddybraun", "Buccaneer"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A29", 164, 73, 61, bilingualNameJson("Teddybraun", "Buccaneer"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C29", 164, 73, 61, bilingualNameJson("Teddybraun", "Buccaneer"));

        // 165, 0, 52 become "#a50034"; markProgress receives 11 after this group.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S58", 165, 0, 52, bilingualNameJson("Magenta Rot", "Paprika"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R64", 165, 0, 52, bilingualNameJson("Magenta Rot", "Paprika"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A43", 165, 0, 52, bilingualNameJson("Magenta Rot", "Paprika"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C43", 165, 0, 52, bilingualNameJson("Magenta Rot", "Paprika"));
        markProgress(seedProgress, 11);

        // This group has S, A and C rows but no R row; 89, 73, 167 become "#5949a7".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S59", 89, 73, 167, bilingualNameJson("Lilablau", "Butterfly Bush"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A52", 89, 73, 167, bilingualNameJson("Lilablau", "Butterfly Bush"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C52", 89, 73, 167, bilingualNameJson("Lilablau", "Butterfly Bush"));

        // 167, 123, 202 become "#a77bca", stored as S60 and R66.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S60", 167, 123, 202, bilingualNameJson("Blasslila", "Lavender"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R66", 167, 123, 202, bilingualNameJson("Blasslila", "Lavender"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A25", 167, 123, 202, bilingualNameJson("Blasslila", "Lavender"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C25", 167, 123, 202, bilingualNameJson("Blasslila", "Lavender"));

        // From this group most names go through singleNameJson; 206, 220, 0 become "#cedc00".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S61", 206, 220, 0, singleNameJson("Key Lemon Pie"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R68", 206, 220, 0, singleNameJson("Key Lemon Pie"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A40", 206, 220, 0, singleNameJson("Key Lemon Pie"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C40", 206, 220, 0, singleNameJson("Key Lemon Pie"));

        // 0, 124, 88 become "#007c58".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S62", 0, 124, 88, singleNameJson("Green Tea"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R69", 0, 124, 88, singleNameJson("Green Tea"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A15", 0, 124, 88, singleNameJson("Green Tea"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C15", 0, 124, 88, singleNameJson("Green Tea"));

        // S64 follows S62 with no S63 inserted, and its R partner is R55, lower than the R numbers
        // just before it; insert order has no bearing on the ids stored. 44, 45, 101 become
        // "#2c2d65".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S64", 44, 45, 101, singleNameJson("Black Rock"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R55", 44, 45, 101, singleNameJson("Black Rock"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A58", 44, 45, 101, singleNameJson("Black Rock"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C58", 44, 45, 101, singleNameJson("Black Rock"));

        // 243, 234, 93 become "#f3ea5d"; markProgress receives 12 after this group.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S65", 243, 234, 93, singleNameJson("Canary"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R58", 243, 234, 93, singleNameJson("Canary"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A46", 243, 234, 93, singleNameJson("Canary"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C46", 243, 234, 93, singleNameJson("Canary"));
        markProgress(seedProgress, 12);

        // S and R only; 244, 99, 58 become "#f4633a".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S66", 244, 99, 58, singleNameJson("Blaze Orange"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R60", 244, 99, 58, singleNameJson("Blaze Orange"));

        // 243, 207, 179 become "#f3cfb3".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S67", 243, 207, 179, singleNameJson("Vanilla"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R61", 243, 207, 179, singleNameJson("Vanilla"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A47", 243, 207, 179, singleNameJson("Vanilla"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C47", 243, 207, 179, singleNameJson("Vanilla"));

        // S and R only; 225, 184, 127 become "#e1b87f".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S68", 225, 184, 127, singleNameJson("Tan"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R71", 225, 184, 127, singleNameJson("Tan"));

        // 51, 63, 72 become "#333f48"; the A/C ids here are 69, the S/R ids 69 and 72.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S69", 51, 63, 72, singleNameJson("Mine Shaft"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R72", 51, 63, 72, singleNameJson("Mine Shaft"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A69", 51, 63, 72, singleNameJson("Mine Shaft"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C69", 51, 63, 72, singleNameJson("Mine Shaft"));

        // S70 pairs with R89 and A84/C84; 168, 173, 0 become "#a8ad00".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S70", 168, 173, 0, singleNameJson("Dark Algae"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R89", 168, 173, 0, singleNameJson("Dark Algae"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A84", 168, 173, 0, singleNameJson("Dark Algae"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C84", 168, 173, 0, singleNameJson("Dark Algae"));

        // 0, 133, 34 become "#008522"; markProgress receives 13 after this group.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S71", 0, 133, 34, singleNameJson("Jade Green"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R73", 0, 133, 34, singleNameJson("Jade Green"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A86", 0, 133, 34, singleNameJson("Jade Green"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C86", 0, 133, 34, singleNameJson("Jade Green"));
        markProgress(seedProgress, 13);

        // 120, 213, 225 become "#78d5e1".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S72", 120, 213, 225, singleNameJson("Light Sea Blue"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R74", 120, 213, 225, singleNameJson("Light Sea Blue"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A79", 120, 213, 225, singleNameJson("Light Sea Blue"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C79", 120, 213, 225, singleNameJson("Light Sea Blue"));

        // 72, 169, 197 become "#48a9c5", stored as S73 and R91.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S73", 72, 169, 197, singleNameJson("Steel Blue"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R91", 72, 169, 197, singleNameJson("Steel Blue"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A81", 72, 169, 197, singleNameJson("Steel Blue"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C81", 72, 169, 197, singleNameJson("Steel Blue"));

        // 0, 174, 214 become "#00aed6".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S74", 0, 174, 214, singleNameJson("Azure"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R75", 0, 174, 214, singleNameJson("Azure"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A82", 0, 174, 214, singleNameJson("Azure"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C82", 0, 174, 214, singleNameJson("Azure"));

        // 0, 133, 173 become "#0085ad".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S75", 0, 133, 173, singleNameJson("Dark Steel Blue"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R92", 0, 133, 173, singleNameJson("Dark Steel Blue"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A83", 0, 133, 173, singleNameJson("Dark Steel Blue"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C83", 0, 133, 173, singleNameJson("Dark Steel Blue"));

        // 0, 174, 199 become "#00aec7"; markProgress receives 14 after this group.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S76", 0, 174, 199, singleNameJson("Sea Blue"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R76", 0, 174, 199, singleNameJson("Sea Blue"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A80", 0, 174, 199, singleNameJson("Sea Blue"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C80", 0, 174, 199, singleNameJson("Sea Blue"));
        markProgress(seedProgress, 14);

        // 217, 217, 214 become "#d9d9d6".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S77", 217, 217, 214, singleNameJson("Ghost While"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R77", 217, 217, 214, singleNameJson("Ghost While"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A87", 217, 217, 214, singleNameJson("Ghost While"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C87", 217, 217, 214, singleNameJson("Ghost While"));

        // 200, 200, 200 become "#c8c8c8", color_int 0xffc8c8c8.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S78", 200, 200, 200, singleNameJson("Ash Gray"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R78", 200, 200, 200, singleNameJson("Ash Gray"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A88", 200, 200, 200, singleNameJson("Ash Gray"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C88", 200, 200, 200, singleNameJson("Ash Gray"));

        // A bilingual group among single-name groups; either helper can be used per group, since
        // both return the same literal shape. 188, 188, 188 become "#bcbcbc".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S79", 188, 188, 188, bilingualNameJson("Grau 1", "Gray 1"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R79", 188, 188, 188, bilingualNameJson("Grau 1", "Gray 1"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A89", 188, 188, 188, bilingualNameJson("Grau 1", "Gray 1"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C89", 188, 188, 188, bilingualNameJson("Grau 1", "Gray 1"));

        // 173, 155, 48 become "#ad9b30".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S80", 173, 155, 48, singleNameJson("Dark Olive"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R90", 173, 155, 48, singleNameJson("Dark Olive"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A85", 173, 155, 48, singleNameJson("Dark Olive"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C85", 173, 155, 48, singleNameJson("Dark Olive"));

        // 205, 160, 119 become "#cda077".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S81", 205, 160, 119, singleNameJson("Deer"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R81", 205, 160, 119, singleNameJson("Deer"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A74", 205, 160, 119, singleNameJson("Deer"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C74", 205, 160, 119, singleNameJson("Deer"));

        // 181, 129, 80 become "#b58150"; markProgress receives 15 after this group.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S82", 181, 129, 80, singleNameJson("Clay"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R82", 181, 129, 80, singleNameJson("Clay"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A75", 181, 129, 80, singleNameJson("Clay"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C75", 181, 129, 80, singleNameJson("Clay"));
        markProgress(seedProgress, 15);

        // 184, 97, 37 become "#b86125".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S83", 184, 97, 37, singleNameJson("Sienna"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R83", 184, 97, 37, singleNameJson("Sienna"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A73", 184, 97, 37, singleNameJson("Sienna"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C73", 184, 97, 37, singleNameJson("Sienna"));

        // 207, 111, 119 become "#cf6f77".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S84", 207, 111, 119, singleNameJson("Deep Chestnut"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R84", 207, 111, 119, singleNameJson("Deep Chestnut"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A77", 207, 111, 119, singleNameJson("Deep Chestnut"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C77", 207, 111, 119, singleNameJson("Deep Chestnut"));

        // 166, 25, 46 become "#a6192e"; 25 and 46 print as "19" and "2e".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S85", 166, 25, 46, singleNameJson("Red Wine"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R85", 166, 25, 46, singleNameJson("Red Wine"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A78", 166, 25, 46, singleNameJson("Red Wine"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C78", 166, 25, 46, singleNameJson("Red Wine"));

        // 255, 184, 28 become "#ffb81c".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S86", 255, 184, 28, singleNameJson("Goldenrod"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R86", 255, 184, 28, singleNameJson("Goldenrod"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A71", 255, 184, 28, singleNameJson("Goldenrod"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C71", 255, 184, 28, singleNameJson("Goldenrod"));

        // 255, 109, 106 become "#ff6d6a".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S87", 255, 109, 106, singleNameJson("Coral Red"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R87", 255, 109, 106, singleNameJson("Coral Red"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A76", 255, 109, 106, singleNameJson("Coral Red"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C76", 255, 109, 106, singleNameJson("Coral Red"));

        // A single row: only the S brand id receives this color. 218, 24, 132 become "#da1884".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S88", 218, 24, 132, singleNameJson("Dark Pink"));

        // 99, 102, 106 become "#63666a"; markProgress receives 16 after this group.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S89", 99, 102, 106, bilingualNameJson("Grau 4", "Gray 4"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R88", 99, 102, 106, bilingualNameJson("Grau 4", "Gray 4"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A90", 99, 102, 106, bilingualNameJson("Grau 4", "Gray 4"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C90", 99, 102, 106, bilingualNameJson("Grau 4", "Gray 4"));
        markProgress(seedProgress, 16);

        // 255, 197, 110 become "#ffc56e", stored as S90 and R80.
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S90", 255, 197, 110, singleNameJson("Pastel Orange"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R80", 255, 197, 110, singleNameJson("Pastel Orange"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A72", 255, 197, 110, singleNameJson("Pastel Orange"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C72", 255, 197, 110, singleNameJson("Pastel Orange"));

        // 24, 48, 40 become "#183028".
        insertRgbColor(database, "artkal_s50", "artkal_s50_01", "S91", 24, 48, 40, singleNameJson("Brunswick Green"));
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R93", 24, 48, 40, singleNameJson("Brunswick Green"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A70", 24, 48, 40, singleNameJson("Brunswick Green"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C70", 24, 48, 40, singleNameJson("Brunswick Green"));

        // From here no S rows follow; most groups cover only A and C, and the R rows that do
        // appear (R65, R62, R56, R67) have no S partner.
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A68", 141, 200, 232, singleNameJson("Baby Blue"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C68", 141, 200, 232, singleNameJson("Baby Blue"));

        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A62", 255, 109, 106, singleNameJson("Carnation"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C62", 255, 109, 106, singleNameJson("Carnation"));

        // 108, 194, 74 become "#6cc24a".
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A55", 108, 194, 74, singleNameJson("Conifer"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C55", 108, 194, 74, singleNameJson("Conifer"));

        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A61", 241, 235, 156, singleNameJson("Feta"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C61", 241, 235, 156, singleNameJson("Feta"));

        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A56", 136, 139, 141, singleNameJson("Oslo Gray"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C56", 136, 139, 141, singleNameJson("Oslo Gray"));

        // 232, 119, 34 become "#e87722"; markProgress receives 17 after this group, the last
        // checkpoint of the method.
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A65", 232, 119, 34, singleNameJson("Mango Tango"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C65", 232, 119, 34, singleNameJson("Mango Tango"));
        markProgress(seedProgress, 17);

        // 177, 78, 181 become "#b14eb5".
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A67", 177, 78, 181, singleNameJson("Pink Flamingo"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C67", 177, 78, 181, singleNameJson("Pink Flamingo"));

        // 234, 190, 219 become "#eabedb".
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A63", 234, 190, 219, singleNameJson("Pink Pearl"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C63", 234, 190, 219, singleNameJson("Pink Pearl"));

        // R, A and C rows without an S row; 228, 0, 43 become "#e4002b".
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R65", 228, 0, 43, singleNameJson("Fresh Red"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A57", 228, 0, 43, singleNameJson("Fresh Red"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C57", 228, 0, 43, singleNameJson("Fresh Red"));

        // 165, 0, 80 become "#a50050".
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A64", 165, 0, 80, singleNameJson("Rose"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C64", 165, 0, 80, singleNameJson("Rose"));

        // R, A and C only; 147, 34, 53 become "#932235".
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R62", 147, 34, 53, singleNameJson("Scarlett"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A59", 147, 34, 53, singleNameJson("Scarlett"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C59", 147, 34, 53, singleNameJson("Scarlett"));

        // R, A and C only; 121, 217, 124 become "#79d97c".
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R56", 121, 217, 124, singleNameJson("Spring Green"));
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A45", 121, 217, 124, singleNameJson("Spring Green"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C45", 121, 217, 124, singleNameJson("Spring Green"));

        // 134, 31, 65 become "#861f41".
        insertRgbColor(database, "artkal_a26", "artkal_a26_01", "A66", 134, 31, 65, singleNameJson("Wild Water Melon"));
        insertRgbColor(database, "artkal_c26", "artkal_c26_01", "C66", 134, 31, 65, singleNameJson("Wild Water Melon"));

        // The last row is an R-only color; after it the method has nothing left but the completion
        // event.
        insertRgbColor(database, "artkal_r50", "artkal_r50_01", "R67", 255, 197, 110, singleNameJson("Yolk Yellow"));

        // Runs only if every insert above returned normally; an exception from insertColor or
        // execSQL skips it, so a listener does not get this message for a partly seeded run. Rows
        // already written stay unless the caller wraps the call in a transaction. The float here
        // is 100.0f, the highest of the six completion messages in this class.
        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("added artkal colors", 100.0f));
    }

    /**
     * Entry point without a progress object; the null passes through to markProgress, which
     * ignores it.
     */
    public void seedDefault(final DatabaseWrapper database) {
        this.seedDefaultColors(null, database);
    }

    /**
     * Inserts a palette under brand "none" and set "default_01", with ids of the form dNNN and hex
     * literals passed straight to insertColor, so no RGB formatting happens and each literal must
     * already be "#" plus six hex digits. Rows are mostly in id order, but the tail adds d301,
     * d302, d002, d215, d216, d200, d218, d219, d001 and d303 to d311 out of sequence; order only
     * matters if two statements hit the same unique key, in which case insert or replace keeps the
     * later one.
     */
    public void seedDefaultColors(final SeedProgress seedProgress, final DatabaseWrapper database) {
        // Checkpoints in this method run 10, 16, 22, 28, 34, 40, 48, 56, 66, 76 and 86, a scale
        // unrelated to the other methods; they have no effect while markProgress is empty.
        markProgress(seedProgress, 10);
        // "#808080" parses to 0x808080 (8421504); the alpha OR gives 0xff808080, stored as
        // '-8355712'. This is the first row, while d001 and d002 are inserted near the end of the
        // method.
        insertColor(database, "none", "default_01", "d003", "#808080", bilingualNameJson("Grau", "Gray"));
        insertColor(database, "none", "default_01", "d004", "#ccc58f", bilingualNameJson("Grünbeige", "Yuma"));
        insertColor(database, "none", "default_01", "d005", "#d1bc8a", bilingualNameJson("Beige", "Straw"));
        insertColor(database, "none", "default_01", "d006", "#d2b773", bilingualNameJson("Sandgelb", "Laser"));
        insertColor(database, "none", "default_01", "d007", "#f7ba0b", bilingualNameJson("Signalgelb", "Buttercup"));
        // English names repeat across rows, for example Galliano for d008 and d028 and Corn for
        // d010 and d022; the code puts no uniqueness on names, and the color id is what tells rows
        // apart.
        insertColor(database, "none", "default_01", "d008", "#e2b007", bilingualNameJson("Goldgelb", "Galliano"));
        insertColor(database, "none", "default_01", "d009", "#c89f04", bilingualNameJson("Honiggelb", "Buddha Gold"));
        insertColor(database, "none", "default_01", "d010", "#e1a100", bilingualNameJson("Maisgelb", "Corn"));
        insertColor(database, "none", "default_01", "d011", "#e79c00", bilingualNameJson("Narzissengelb", "Tangerine"));
        insertColor(database, "none", "default_01", "d012", "#af8a54", bilingualNameJson("Braunbeige", "Driftwood"));
        insertColor(database, "none", "default_01", "d013", "#d9c022", bilingualNameJson("Zitronengelb", "Golden Grass"));
        insertColor(database, "none", "default_01", "d014", "#e9e5ce", bilingualNameJson("Perlweiss", "White Rock"));
        insertColor(database, "none", "default_01", "d015", "#ded09f", bilingualNameJson("Elfenbein", "Ivory"));
        insertColor(database, "none", "default_01", "d016", "#eadebd", bilingualNameJson("Hellelfenbein", "Raffia"));
        insertColor(database, "none", "default_01", "d017", "#eaf044", bilingualNameJson("Schwefelgelb", "Starship"));
        insertColor(database, "none", "default_01", "d018", "#f4b752", bilingualNameJson("Safrangelb", "Casablanca"));
        markProgress(seedProgress, 16);

        // "#f3e03b" is kept exactly as written in color_hex, while color_int becomes 0xfff3e03b.
        insertColor(database, "none", "default_01", "d019", "#f3e03b", bilingualNameJson("Zinkgelb", "Golden Dream"));
        insertColor(database, "none", "default_01", "d020", "#a4957d", bilingualNameJson("Graubeige", "Donkey Brown"));
        insertColor(database, "none", "default_01", "d021", "#9a9464", bilingualNameJson("Olivgelb", "Clay Greek"));
        insertColor(database, "none", "default_01", "d022", "#eec900", bilingualNameJson("Rapsgelb", "Corn"));
        insertColor(database, "none", "default_01", "d023", "#f0ca00", bilingualNameJson("Verkehrsgelb", "Supernova"));
        insertColor(database, "none", "default_01", "d024", "#b89c50", bilingualNameJson("Ockergelb", "Husk"));
        // "#f5ff00" parses to 0xf5ff00, so color_int is 0xfff5ff00.
        insertColor(database, "none", "default_01", "d025", "#f5ff00", bilingualNameJson("Leuchtgelb", "Yellow"));
        insertColor(database, "none", "default_01", "d026", "#a38c15", bilingualNameJson("Currygelb", "Reef Gold"));
        insertColor(database, "none", "default_01", "d027", "#ffab00", bilingualNameJson("Melonengelb", "Web Orange"));
        insertColor(database, "none", "default_01", "d028", "#ddb20f", bilingualNameJson("Ginstergelb", "Galliano"));
        insertColor(database, "none", "default_01", "d029", "#faab21", bilingualNameJson("Dahliengelb", "Sea Buckthorn"));
        insertColor(database, "none", "default_01", "d030", "#edab56", bilingualNameJson("Pastellgelb", "Porsche"));
        insertColor(database, "none", "default_01", "d031", "#a29985", bilingualNameJson("Perlbeige", "Tallow"));
        insertColor(database, "none", "default_01", "d032", "#927549", bilingualNameJson("Perlgold", "Cape Palliser"));
        insertColor(database, "none", "default_01", "d033", "#eea205", bilingualNameJson("Sonnengelb", "California"));
        insertColor(database, "none", "default_01", "d034", "#2f4a71", bilingualNameJson("Violettblau", "San Juan"));

        markProgress(seedProgress, 22);

        // The leading 0 digit in "#0e4666" survives in color_hex, while color_int is 0xff0e4666.
        insertColor(database, "none", "default_01", "d035", "#0e4666", bilingualNameJson("Grünblau", "Deep Sea Green"));
        insertColor(database, "none", "default_01", "d036", "#162e7b", bilingualNameJson("Ultramarinblau", "Deep Koamaru"));
        insertColor(database, "none", "default_01", "d037", "#193058", bilingualNameJson("Saphirblau", "Biscay"));
        insertColor(database, "none", "default_01", "d038", "#1a1d2a", bilingualNameJson("Schwarzblau", "Mirage"));
        insertColor(database, "none", "default_01", "d039", "#004389", bilingualNameJson("Signalblau", "Congress Blue"));
        insertColor(database, "none", "default_01", "d040", "#38618c", bilingualNameJson("Brillantblau", "Chambray"));
        insertColor(database, "none", "default_01", "d041", "#2d3944", bilingualNameJson("Graublau", "Oxford Blue"));
        insertColor(database, "none", "default_01", "d042", "#245878", bilingualNameJson("Azurblau", "Bay of Many"));
        // Congress Blue appears for d039, d043 and d049 with three different hex values, so the
        // English name alone does not identify a color.
        insertColor(database, "none", "default_01", "d043", "#00427f", bilingualNameJson("Enzianblau", "Congress Blue"));
        insertColor(database, "none", "default_01", "d044", "#1a2740", bilingualNameJson("Stahlblau", "Big Stone"));
        insertColor(database, "none", "default_01", "d045", "#2781bb", bilingualNameJson("Lichtblau", "Mariner"));
        insertColor(database, "none", "default_01", "d046", "#202e53", bilingualNameJson("Kobaltblau", "Cloud Burst"));
        insertColor(database, "none", "default_01", "d047", "#667b9a", bilingualNameJson("Taubenblau", "Lynch"));
        insertColor(database, "none", "default_01", "d048", "#0071b5", bilingualNameJson("Himmelblau", "Deep Cerulean"));
        insertColor(database, "none", "default_01", "d049", "#004c91", bilingualNameJson("Verkehrsblau", "Congress Blue"));
        insertColor(database, "none", "default_01", "d050", "#138992", bilingualNameJson("Türkisblau", "Blue Chill"));
        markProgress(seedProgress, 28);

        insertColor(database, "none", "default_01", "d051", "#005688", bilingualNameJson("Capriblau", "Orient"));
        insertColor(database, "none", "default_01", "d052", "#2a5059", bilingualNameJson("Ozeanblau", "Spectra"));
        insertColor(database, "none", "default_01", "d053", "#00747d", bilingualNameJson("Wasserblau", "Teal"));
        insertColor(database, "none", "default_01", "d054", "#28275a", bilingualNameJson("Nachtblau", "Port Gore"));
        insertColor(database, "none", "default_01", "d055", "#486591", bilingualNameJson("Fernblau", "Kashmir Blue"));
        insertColor(database, "none", "default_01", "d056", "#6391b0", bilingualNameJson("Pastellblau", "Hippie Blue"));
        insertColor(database, "none", "default_01", "d057", "#346d8c", bilingualNameJson("Perlenzian", "Calypso"));
        insertColor(database, "none", "default_01", "d058", "#243f70", bilingualNameJson("Perlnachtblau", "Astronaut"));
        // "#dd7907" starts the orange rows after the blues; ids continue one by one across the
        // change, with no marker between the families.
        insertColor(database, "none", "default_01", "d059", "#dd7907", bilingualNameJson("Gelborange", "Tahiti Gold"));
        insertColor(database, "none", "default_01", "d060", "#be4e24", bilingualNameJson("Rotorange", "Piper"));
        insertColor(database, "none", "default_01", "d061", "#c63927", bilingualNameJson("Blutorange", "Tall Poppy"));
        insertColor(database, "none", "default_01", "d062", "#fa842b", bilingualNameJson("Pastellorange", "Crusta"));
        insertColor(database, "none", "default_01", "d063", "#e75b12", bilingualNameJson("Reinorange", "Christine"));
        insertColor(database, "none", "default_01", "d064", "#ff2300", bilingualNameJson("Leuchtorange", "Scarlet"));
        insertColor(database, "none", "default_01", "d065", "#ffa421", bilingualNameJson("Leuchthellorange", "Tree Poppy"));
        insertColor(database, "none", "default_01", "d066", "#f3752c", bilingualNameJson("Hellrotorange", "Tango"));
        insertColor(database, "none", "default_01", "d067", "#e15501", bilingualNameJson("Verkehrsorange", "Trinidad"));
        insertColor(database, "none", "default_01", "d068", "#d4652f", bilingualNameJson("Signalorange", "Flame Pea"));
        markProgress(seedProgress, 34);

        insertColor(database, "none", "default_01", "d069", "#ec7c25", bilingualNameJson("Tieforange", "Tango"));
        insertColor(database, "none", "default_01", "d070", "#db6a50", bilingualNameJson("Lachsorange", "Red Damask"));
        insertColor(database, "none", "default_01", "d071", "#954527", bilingualNameJson("Perlorange", "Cumin"));
        // "#ab2524", "#a02128" and "#a1232b" differ only slightly, yet each gets its own color_int
        // (0xffab2524, 0xffa02128, 0xffa1232b) and its own id.
        insertColor(database, "none", "default_01", "d072", "#ab2524", bilingualNameJson("Feuerrot", "Mexican Red"));
        insertColor(database, "none", "default_01", "d073", "#a02128", bilingualNameJson("Signalrot", "Mexican Red"));
        insertColor(database, "none", "default_01", "d074", "#a1232b", bilingualNameJson("Karminrot", "Mexican Red"));
        insertColor(database, "none", "default_01", "d075", "#8d1d2c", bilingualNameJson("Rubinrot", "Old Brick"));
        insertColor(database, "none", "default_01", "d076", "#701f29", bilingualNameJson("Purpurrot", "Crown of Thorns"));
        insertColor(database, "none", "default_01", "d077", "#5e2028", bilingualNameJson("Weinrot", "Wine Berry"));
        insertColor(database, "none", "default_01", "d078", "#402225", bilingualNameJson("Schwarzrot", "Jon"));
        insertColor(database, "none", "default_01", "d079", "#6d312b", bilingualNameJson("Oxidrot", "Spice"));
        insertColor(database, "none", "default_01", "d080", "#791f24", bilingualNameJson("Braunrot", "Crown of Thorns"));
        insertColor(database, "none", "default_01", "d081", "#c68873", bilingualNameJson("Beigerot", "Antique Brass"));
        insertColor(database, "none", "default_01", "d082", "#992a28", bilingualNameJson("Tomatenrot", "Burnt Umber"));
        // The English name keeps its lower-case "pink" exactly as passed; nothing normalizes case
        // in names.
        insertColor(database, "none", "default_01", "d083", "#d47479", bilingualNameJson("Altrosa", "Candy pink"));
        insertColor(database, "none", "default_01", "d084", "#e3a0ac", bilingualNameJson("Hellrosa", "Mauvelous"));
        markProgress(seedProgress, 40);

        insertColor(database, "none", "default_01", "d085", "#ab392d", bilingualNameJson("Korallenrot", "Pale carmine"));
        insertColor(database, "none", "default_01", "d086", "#cc515e", bilingualNameJson("Rosa", "Dark terra cotta"));
        insertColor(database, "none", "default_01", "d087", "#ca3f51", bilingualNameJson("Erdbeerrot", "Brick red"));
        insertColor(database, "none", "default_01", "d088", "#bf111b", bilingualNameJson("Verkehrsrot", "Venetian red"));
        insertColor(database, "none", "default_01", "d089", "#d36b56", bilingualNameJson("Lachsrot", "Roman"));
        insertColor(database, "none", "default_01", "d090", "#fc0a1c", bilingualNameJson("Leuchtrot", "Ruddy"));
        insertColor(database, "none", "default_01", "d091", "#ff4c0f", bilingualNameJson("Leuchthellrot", "Vermilion"));
        insertColor(database, "none", "default_01", "d092", "#b01d42", bilingualNameJson("Himbeerrot", "Deep carmine"));
        insertColor(database, "none", "default_01", "d093", "#a7323e", bilingualNameJson("Orientrot", "Stiletto"));
        insertColor(database, "none", "default_01", "d094", "#8a3342", bilingualNameJson("Perlrubinrot", "Solid Pink"));
        insertColor(database, "none", "default_01", "d095", "#c74c51", bilingualNameJson("Perlrosa", "Fuzzy Wuzzy Brown"));
        insertColor(database, "none", "default_01", "d096", "#865d86", bilingualNameJson("Rotlila", "French Lilac"));
        insertColor(database, "none", "default_01", "d097", "#8f3f51", bilingualNameJson("Rotviolett", "Cordovan"));
        insertColor(database, "none", "default_01", "d098", "#ca5b91", bilingualNameJson("Erikaviolett", "Mulberry"));
        insertColor(database, "none", "default_01", "d099", "#69193b", bilingualNameJson("Bordeauxviolett", "Twany Port"));
        insertColor(database, "none", "default_01", "d100", "#7e63a1", bilingualNameJson("Blaulila", "Deluge"));
        insertColor(database, "none", "default_01", "d101", "#912d76", bilingualNameJson("Verkehrspurpur", "Plum"));
        insertColor(database, "none", "default_01", "d102", "#48233e", bilingualNameJson("Purpurviolett", "Livid Brown"));
        insertColor(database, "none", "default_01", "d103", "#853d7d", bilingualNameJson("Signalviolett", "Plum"));
        insertColor(database, "none", "default_01", "d104", "#9d8493", bilingualNameJson("Pastellviolett", "Venus"));
        markProgress(seedProgress, 48);

        // From d105 several English names use lower case after the first word, again stored
        // unchanged in the "en" value.
        insertColor(database, "none", "default_01", "d105", "#c03f7d", bilingualNameJson("Telemagenta", "Medium red-violet"));
        insertColor(database, "none", "default_01", "d106", "#8b76ab", bilingualNameJson("Perlviolett", "Purple mountain majesty"));
        insertColor(database, "none", "default_01", "d107", "#807c9f", bilingualNameJson("Perlbrombeer", "Waterloo"));
        insertColor(database, "none", "default_01", "d108", "#8b7045", bilingualNameJson("Grünbraun", "Raw umber"));
        insertColor(database, "none", "default_01", "d109", "#9c6935", bilingualNameJson("Ockerbraun", "Cape Palliser"));
        insertColor(database, "none", "default_01", "d110", "#774c3b", bilingualNameJson("Signalbraun", "Bole"));
        insertColor(database, "none", "default_01", "d111", "#815333", bilingualNameJson("Lehmbraun", "Potters Clay"));
        insertColor(database, "none", "default_01", "d112", "#904e3b", bilingualNameJson("Kupferbraun", "Potters Clay"));
        insertColor(database, "none", "default_01", "d113", "#6b442a", bilingualNameJson("Rehbraun", "Spice"));
        insertColor(database, "none", "default_01", "d114", "#735230", bilingualNameJson("Olivbraun", "Old Copper"));
        insertColor(database, "none", "default_01", "d115", "#5b3927", bilingualNameJson("Nussbraun", "Irish Coffee"));
        insertColor(database, "none", "default_01", "d116", "#64312a", bilingualNameJson("Rotbraun", "Buccaneer"));
        insertColor(database, "none", "default_01", "d117", "#49372a", bilingualNameJson("Sepiabraun", "Mondo"));
        insertColor(database, "none", "default_01", "d118", "#5a2e2a", bilingualNameJson("Kastanienbraun", "Buccaneer"));
        insertColor(database, "none", "default_01", "d119", "#4f3128", bilingualNameJson("Mahagonibraun", "Saddle"));
        insertColor(database, "none", "default_01", "d120", "#45302b", bilingualNameJson("Schokoladenbraun", "Woody Brown"));
        insertColor(database, "none", "default_01", "d121", "#3b3332", bilingualNameJson("Graubraun", "Dune"));
        insertColor(database, "none", "default_01", "d122", "#1e1a1a", bilingualNameJson("Schwarzbraun", "Rangoon Green"));
        insertColor(database, "none", "default_01", "d123", "#a45c32", bilingualNameJson("Orangebraun", "Parl"));
        insertColor(database, "none", "default_01", "d124", "#7b5741", bilingualNameJson("Beigebraun", "Roman Coffee"));
        markProgress(seedProgress, 56);

        insertColor(database, "none", "default_01", "d125", "#765d4d", bilingualNameJson("Blassbraun", "Roman Coffee"));
        insertColor(database, "none", "default_01", "d126", "#4f3b2b", bilingualNameJson("Terrabraun", "Mondo"));
        insertColor(database, "none", "default_01", "d127", "#8c4c41", bilingualNameJson("Perlkupfer", "Spicy Mix"));
        insertColor(database, "none", "default_01", "d128", "#eee9da", bilingualNameJson("Cremeweiß", "Eggshell"));
        insertColor(database, "none", "default_01", "d129", "#dadbd5", bilingualNameJson("Grauweiß", "Westar"));
        // "#f8f9fb" is close to white but still parses to its own color_int, 0xfff8f9fb, distinct
        // from d002's -1.
        insertColor(database, "none", "default_01", "d130", "#f8f9fb", bilingualNameJson("Signalweiß", "White Lilac"));
        insertColor(database, "none", "default_01", "d131", "#252427", bilingualNameJson("Signalschwarz", "Shark"));
        insertColor(database, "none", "default_01", "d132", "#151619", bilingualNameJson("Tiefschwarz", "Vulcan"));
        insertColor(database, "none", "default_01", "d133", "#a3a8ac", bilingualNameJson("Weißaluminium", "Edward"));
        insertColor(database, "none", "default_01", "d134", "#8f9190", bilingualNameJson("Graualuminium", "Stack"));
        insertColor(database, "none", "default_01", "d135", "#f4f4ed", bilingualNameJson("Reinweiß", "Pampas"));
        insertColor(database, "none", "default_01", "d136", "#f3f6f6", bilingualNameJson("Verkehrsweiß", "White smoke"));
        insertColor(database, "none", "default_01", "d137", "#1b191d", bilingualNameJson("Verkehrsschwarz", "Rangoon Green"));
        insertColor(database, "none", "default_01", "d138", "#1f2126", bilingualNameJson("Graphit- schwarz", "Dark Jungle Green"));
        insertColor(database, "none", "default_01", "d139", "#cbd2d0", bilingualNameJson("Papyrusweiß", "Conch"));
        insertColor(database, "none", "default_01", "d140", "#a3a8ac", bilingualNameJson("Perlhellgrau", "Edward"));
        insertColor(database, "none", "default_01", "d141", "#8e959f", bilingualNameJson("Perldunkelgrau", "Manatee"));
        // "#8db600" parses to 0xff8db600; the two trailing zeros stay in color_hex.
        insertColor(database, "none", "default_01", "d142", "#8db600", bilingualNameJson("Apfelgrün", "Apple Green"));
        insertColor(database, "none", "default_01", "d143", "#327663", bilingualNameJson("Patinagrün", "Oracle"));
        insertColor(database, "none", "default_01", "d144", "#266d3b", bilingualNameJson("Smaragdgrün", "Green Pea"));
        insertColor(database, "none", "default_01", "d145", "#276230", bilingualNameJson("Laubgrün", "Green Pea"));
        insertColor(database, "none", "default_01", "d146", "#4e553d", bilingualNameJson("Olivgrün", "Kelp"));
        insertColor(database, "none", "default_01", "d147", "#004547", bilingualNameJson("Blaugrün", "Cyprus"));
        insertColor(database, "none", "default_01", "d148", "#0e4438", bilingualNameJson("Moosgrün", "Bottle Green"));
        insertColor(database, "none", "default_01", "d149", "#3b3d33", bilingualNameJson("Grauoliv", "Merlin"));
        markProgress(seedProgress, 66);

        // "#2b3626" parses to 0xff2b3626, stored as a negative decimal string like every other
        // color_int.
        insertColor(database, "none", "default_01", "d150", "#2b3626", bilingualNameJson("Flaschengrün", "Heavy Metal"));
        insertColor(database, "none", "default_01", "d151", "#302f22", bilingualNameJson("Braungrün", "Rangitoto"));
        insertColor(database, "none", "default_01", "d152", "#213529", bilingualNameJson("Tannengrün", "Medium Jungle Green"));
        insertColor(database, "none", "default_01", "d153", "#426e38", bilingualNameJson("Grasgrün", "Chalet Green"));
        insertColor(database, "none", "default_01", "d154", "#68825f", bilingualNameJson("Resedagrün", "Glade Green"));
        insertColor(database, "none", "default_01", "d155", "#293a37", bilingualNameJson("Schwarzgrün", "Outer Space"));
        insertColor(database, "none", "default_01", "d156", "#76785b", bilingualNameJson("Schilfgrün", "Limed Ash"));
        insertColor(database, "none", "default_01", "d157", "#443f31", bilingualNameJson("Gelboliv", "Taupe"));
        insertColor(database, "none", "default_01", "d158", "#383b34", bilingualNameJson("Schwarzoliv", "Dune"));
        insertColor(database, "none", "default_01", "d159", "#00664f", bilingualNameJson("Türkisgrün", "Bottle Green"));
        insertColor(database, "none", "default_01", "d160", "#4d8542", bilingualNameJson("Maigrün", "Hippie Green"));
        insertColor(database, "none", "default_01", "d161", "#4b9b3e", bilingualNameJson("Gelbgrün", "Apple"));
        insertColor(database, "none", "default_01", "d162", "#b2d8b4", bilingualNameJson("Weißgrün", "Moss Green"));
        insertColor(database, "none", "default_01", "d163", "#394937", bilingualNameJson("Chromoxidgrün", "Lunar Green"));
        insertColor(database, "none", "default_01", "d164", "#87a180", bilingualNameJson("Blassgrün", "Spanish Green"));
        insertColor(database, "none", "default_01", "d165", "#3c372a", bilingualNameJson("Braunoliv", "Dune"));
        insertColor(database, "none", "default_01", "d166", "#008455", bilingualNameJson("Verkehrsgrün", "Salem"));
        insertColor(database, "none", "default_01", "d167", "#56723d", bilingualNameJson("Farngrün", "Chalet Green"));
        insertColor(database, "none", "default_01", "d168", "#005c54", bilingualNameJson("Opalgrün", "Deep Sea Green"));
        insertColor(database, "none", "default_01", "d169", "#7dccbd", bilingualNameJson("Lichtgrün", "Monte Carlo"));
        insertColor(database, "none", "default_01", "d170", "#2e554b", bilingualNameJson("Kieferngrün", "Dark Slate Gray"));
        insertColor(database, "none", "default_01", "d171", "#006f43", bilingualNameJson("Minzgrün", "Dartmouth Green"));
        insertColor(database, "none", "default_01", "d172", "#00855a", bilingualNameJson("Signalgrün", "Tropical Rain Forest"));
        insertColor(database, "none", "default_01", "d173", "#75adb1", bilingualNameJson("Pastelltürkis", "Gulf Stream"));
        insertColor(database, "none", "default_01", "d174", "#226442", bilingualNameJson("Perlgrün", "Green Pea"));
        markProgress(seedProgress, 76);

        insertColor(database, "none", "default_01", "d175", "#14706c", bilingualNameJson("Perlopalgrün", "Genoa"));
        insertColor(database, "none", "default_01", "d176", "#327663", bilingualNameJson("Patinagrün", "Oracle"));
        // From d177 the rows move to grays; the ids keep counting without gaps until d199.
        insertColor(database, "none", "default_01", "d177", "#798790", bilingualNameJson("Fehgrau", "Light Slate Gray"));
        insertColor(database, "none", "default_01", "d178", "#8c969f", bilingualNameJson("Silbergrau", "Regent Gray"));
        insertColor(database, "none", "default_01", "d179", "#827d67", bilingualNameJson("Olivgrau", "Flax Smoke"));
        insertColor(database, "none", "default_01", "d180", "#79796c", bilingualNameJson("Moosgrau", "Tapa"));
        insertColor(database, "none", "default_01", "d181", "#999a9f", bilingualNameJson("Signalgrau", "Star Dust"));
        insertColor(database, "none", "default_01", "d182", "#6d7270", bilingualNameJson("Mausgrau", "Dove Gray"));
        insertColor(database, "none", "default_01", "d183", "#766a5d", bilingualNameJson("Beigegrau", "Pablo"));
        insertColor(database, "none", "default_01", "d184", "#756444", bilingualNameJson("Khakigrau", "Tobacco Brown"));
        insertColor(database, "none", "default_01", "d185", "#585e55", bilingualNameJson("Grüngrau", "Chicago"));
        insertColor(database, "none", "default_01", "d186", "#565957", bilingualNameJson("Zeltgrau", "Davy's Gray"));
        insertColor(database, "none", "default_01", "d187", "#525a60", bilingualNameJson("Eisengrau", "Scarpa Flow"));
        insertColor(database, "none", "default_01", "d188", "#575e62", bilingualNameJson("Basaltgrau", "Scarpa Flow"));
        insertColor(database, "none", "default_01", "d189", "#585346", bilingualNameJson("Braungrau", "Fuscous Gray"));
        insertColor(database, "none", "default_01", "d190", "#4c5057", bilingualNameJson("Schiefergrau", "Abbey"));
        insertColor(database, "none", "default_01", "d191", "#363d43", bilingualNameJson("Anthrazitgrau", "Tuna"));
        insertColor(database, "none", "default_01", "d192", "#2e3236", bilingualNameJson("Schwarzgrau", "Mine Shaft"));
        insertColor(database, "none", "default_01", "d193", "#464644", bilingualNameJson("Umbragrau", "Tundora"));
        insertColor(database, "none", "default_01", "d194", "#7f8279", bilingualNameJson("Betongrau", "Friar Gray"));
        insertColor(database, "none", "default_01", "d195", "#484b52", bilingualNameJson("Graphitgrau", "Mako"));
        insertColor(database, "none", "default_01", "d196", "#354044", bilingualNameJson("Granitgrau", "Cape Cod"));
        insertColor(database, "none", "default_01", "d197", "#919089", bilingualNameJson("Steingrau", "Stack"));
        insertColor(database, "none", "default_01", "d198", "#5b686f", bilingualNameJson("Blaugrau", "Shuttle Gray"));
        // No d200 follows this row; d200 is inserted much later, after d216, so the ids in this
        // method are not in insertion order.
        insertColor(database, "none", "default_01", "d199", "#b5b5a7", bilingualNameJson("Kieselgrau", "Eagle"));

        markProgress(seedProgress, 86);

        // The block after checkpoint 86 starts at d201 and runs through d214, then jumps to d217;
        // d215 and d216 come later.
        insertColor(database, "none", "default_01", "d201", "#928d75", bilingualNameJson("Gelbgrau", "Pale Oyster"));
        insertColor(database, "none", "default_01", "d202", "#c4caca", bilingualNameJson("Lichtgrau", "Pumice"));
        insertColor(database, "none", "default_01", "d203", "#949294", bilingualNameJson("Platingrau", "Mountain Mist"));
        insertColor(database, "none", "default_01", "d204", "#7e8082", bilingualNameJson("Staubgrau", "Gray"));
        insertColor(database, "none", "default_01", "d205", "#b0b3af", bilingualNameJson("Achatgrau", "Nobel"));
        insertColor(database, "none", "default_01", "d206", "#6d6b64", bilingualNameJson("Quarzgrau", "Flint"));
        insertColor(database, "none", "default_01", "d207", "#9aa0a7", bilingualNameJson("Fenstergrau", "Manatee"));
        insertColor(database, "none", "default_01", "d208", "#929899", bilingualNameJson("Verkehrsgrau A", "Mountain Mist"));
        insertColor(database, "none", "default_01", "d209", "#505455", bilingualNameJson("Verkehrsgrau B", "Davy's Gray"));
        insertColor(database, "none", "default_01", "d210", "#bab9b0", bilingualNameJson("Seidengrau", "Tide"));
        insertColor(database, "none", "default_01", "d211", "#92989b", bilingualNameJson("Telegrau A", "Mountain Mist"));
        insertColor(database, "none", "default_01", "d212", "#838b8f", bilingualNameJson("Telegrau B", "Oslo Gray"));
        insertColor(database, "none", "default_01", "d213", "#c9cac9", bilingualNameJson("Telegrau C", "Pumice"));
        insertColor(database, "none", "default_01", "d214", "#969590", bilingualNameJson("Perlmausgrau", "Mountain Mist"));
        // d217 is placed before d301 while d215, d216, d218 and d219 appear further down.
        insertColor(database, "none", "default_01", "d217", "#7f8f38", bilingualNameJson("Moosgrün", "Moss"));
        // d301 and d302 start a separate id range above the d2xx rows; d303 to d311 continue it at
        // the end of the method.
        insertColor(database, "none", "default_01", "d301", "#f2c4ac", bilingualNameJson("Hautfarbe", "Skin"));
        insertColor(database, "none", "default_01", "d302", "#ffe692", bilingualNameJson("Blond", "Blonde"));
        // "#ffffff" gives color_int 0xffffffff, stored as '-1'.
        insertColor(database, "none", "default_01", "d002", "#ffffff", bilingualNameJson("Weiß", "White"));
        insertColor(database, "none", "default_01", "d215", "#ded8c9", bilingualNameJson("Elfenbein", "Ivory"));
        insertColor(database, "none", "default_01", "d216", "#bfbfc3", bilingualNameJson("Silber", "Silver"));
        insertColor(database, "none", "default_01", "d200", "#7a8376", bilingualNameJson("Zementgrau", "Xanadu"));
        insertColor(database, "none", "default_01", "d218", "#627273", bilingualNameJson("Titangrau", "Gray"));
        insertColor(database, "none", "default_01", "d219", "#3c4750", bilingualNameJson("Anthrazit", "Anthracite"));
        // "#000000" parses to 0, so color_int is just the alpha byte, 0xff000000, stored as
        // '-16777216'.
        insertColor(database, "none", "default_01", "d001", "#000000", bilingualNameJson("Schwarz", "Black"));
        insertColor(database, "none", "default_01", "d303", "#434c56", bilingualNameJson("Holzkohle", "Charcoal"));
        insertColor(database, "none", "default_01", "d304", "#616564", bilingualNameJson("Metall-Grau", "Metal Grey"));
        insertColor(database, "none", "default_01", "d305", "#616564", bilingualNameJson("Metall-Grau", "Metal Grey"));
        insertColor(database, "none", "default_01", "d306", "#515045", bilingualNameJson("Dunkel Olive", "Dark Olive"));
        insertColor(database, "none", "default_01", "d307", "#88765f", bilingualNameJson("Mondgestein", "Moon Rock"));
        insertColor(database, "none", "default_01", "d308", "#9d8d86", bilingualNameJson("Beige", "Soft Beige"));
        insertColor(database, "none", "default_01", "d309", "#989594", bilingualNameJson("Merkur", "Mercury"));
        insertColor(database, "none", "default_01", "d310", "#c6c5b6", bilingualNameJson("Champagner", "Champagne"));
        insertColor(database, "none", "default_01", "d311", "#bec5c4", bilingualNameJson("Helles Silber", "Light Silver"));
        // Reached only when every default row went in without an exception; the float for this
        // message is 60.0f.
        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("added default colors", 60.0f));
    }

    /**
     * Entry point without a progress object; the null is never read by markProgress.
     */
    public void seedExt1(final DatabaseWrapper database) {
        this.seedExt1Colors(null, database);
    }

    /**
     * Adds eight rows to the same brand "none" and set "default_01" that seedDefaultColors fills,
     * with ids d401 to d408 outside that method's d001 to d311 range, so running both leaves one
     * combined set. The hex values form an even gray ramp from "#1c1c1c" to "#e2e2e2", each
     * channel about 28 higher than the one before, and each row reuses a name pair already given
     * to a default row.
     */
    public void seedExt1Colors(final SeedProgress seedProgress, final DatabaseWrapper database) {
        // The single checkpoint, at 0, has no effect while markProgress is empty.
        markProgress(seedProgress, 0);

        // "#1c1c1c" parses to 0x1c1c1c (1842204); the alpha OR gives 0xff1c1c1c, stored as
        // '-14935012'.
        insertColor(database, "none", "default_01", "d401", "#1c1c1c", bilingualNameJson("Verkehrsschwarz", "Rangoon Green"));
        insertColor(database, "none", "default_01", "d402", "#383838", bilingualNameJson("Schwarzoliv", "Dune"));
        insertColor(database, "none", "default_01", "d403", "#555555", bilingualNameJson("Zeltgrau", "Davy's Gray"));
        insertColor(database, "none", "default_01", "d404", "#717171", bilingualNameJson("Mausgrau", "Dove Gray"));
        insertColor(database, "none", "default_01", "d405", "#8d8d8d", bilingualNameJson("Graualuminium", "Stack"));
        // "#aaaaaa" sits in the middle of the ramp, 0xaa being 170, and gives color_int
        // 0xffaaaaaa.
        insertColor(database, "none", "default_01", "d406", "#aaaaaa", bilingualNameJson("Weißaluminium", "Edward"));
        insertColor(database, "none", "default_01", "d407", "#c6c6c6", bilingualNameJson("Telegrau C", "Pumice"));
        insertColor(database, "none", "default_01", "d408", "#e2e2e2", bilingualNameJson("Cremeweiß", "Eggshell"));

        // Reached only when all eight rows went in; the float for this message is 65.0f.
        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("added ext1 colors", 65.0f));
    }

    /**
     * Entry point without a progress object; the null is ignored by markProgress.
     */
    public void seedHama(final DatabaseWrapper database) {
        this.seedHamaColors(null, database);
    }

    /**
     * Inserts one brand and set with color ids h01 to h49, with gaps at h13 to h16, h19 and h23 to
     * h25, plus h60. Most hex literals are upper case, which parses the same but is stored as
     * written in color_hex. Checkpoints are 0, 1 and 2, and the completion message follows the
     * last insert.
     */
    public void seedHamaColors(final SeedProgress seedProgress, final DatabaseWrapper database) {
        // @formatter:off
        markProgress(seedProgress, 0);
        // "#ffffff" gives color_int -1, as in the other methods.
        insertColor(database, "hama", "hama_01", "h01", "#ffffff", bilingualNameJson("Weiß", "White"));
        insertColor(database, "hama", "hama_01", "h02", "#f0e8b9", bilingualNameJson("Creme", "Cream"));
        // parseInt reads "F0B901" like "f0b901", so color_int is 0xfff0b901, but color_hex keeps
        // "#F0B901" exactly; comparing color_hex strings across brands therefore needs
        // case-insensitive matching, while color_int compares directly.
        insertColor(database, "hama", "hama_01", "h03", "#F0B901", bilingualNameJson("Gelb", "Yellow"));
        insertColor(database, "hama", "hama_01", "h04", "#E64F27", bilingualNameJson("Orange", "Orange"));
        insertColor(database, "hama", "hama_01", "h05", "#B63136", bilingualNameJson("Rot", "Red"));
        insertColor(database, "hama", "hama_01", "h06", "#E1889F", bilingualNameJson("Hellrot", "Pink"));
        insertColor(database, "hama", "hama_01", "h07", "#694A82", bilingualNameJson("Lila", "Purple"));
        insertColor(database, "hama", "hama_01", "h08", "#2C4690", bilingualNameJson("Blau", "Dark Blue"));
        insertColor(database, "hama", "hama_01", "h09", "#305CB0", bilingualNameJson("Hellblau", "Light Blue"));
        insertColor(database, "hama", "hama_01", "h10", "#256847", bilingualNameJson("Grün", "Green"));
        insertColor(database, "hama", "hama_01", "h11", "#49AE89", bilingualNameJson("Hellgrün", "Light Green"));
        insertColor(database, "hama", "hama_01", "h12", "#534137", bilingualNameJson("Braun", "Brown"));
        insertColor(database, "hama", "hama_01", "h17", "#83888A", bilingualNameJson("Grau", "Grey"));
        // "#000000" yields -16777216, stored the same way as the other black rows in this class.
        insertColor(database, "hama", "hama_01", "h18", "#000000", bilingualNameJson("Schwarz", "Black"));
        insertColor(database, "hama", "hama_01", "h20", "#7F332A", bilingualNameJson("Rotbraun", "Reddish Brown"));
        insertColor(database, "hama", "hama_01", "h21", "#A5693F", bilingualNameJson("Hellbraun", "Light Brown"));
        insertColor(database, "hama", "hama_01", "h22", "#A52D36", bilingualNameJson("Mittelrot", "Dark Red"));
        insertColor(database, "hama", "hama_01", "h26", "#DE9B90", bilingualNameJson("Hautfarbe", "Flesh"));
        insertColor(database, "hama", "hama_01", "h27", "#DEB48B", bilingualNameJson("Beige", "Beige"));
        // Parentheses in the English name need no escaping in either JSON or SQL; they stay part
        // of the "en" string.
        insertColor(database, "hama", "hama_01", "h28", "#363F38", bilingualNameJson("Olivgrün", "Army (Dark Green)"));
        insertColor(database, "hama", "hama_01", "h29", "#B9395E", bilingualNameJson("Violettrot", "Claret"));
        markProgress(seedProgress, 1);

        insertColor(database, "hama", "hama_01", "h30", "#592F38", bilingualNameJson("Maulbeer", "Burgundy"));
        insertColor(database, "hama", "hama_01", "h31", "#6797AE", bilingualNameJson("Türkis", "Turquoise"));
        // The English name again contains parentheses, stored as plain text inside the "en" value.
        insertColor(database, "hama", "hama_01", "h32", "#FF208D", bilingualNameJson("Neon Fuchsia", "Neon Pink (Fucsia)"));
        insertColor(database, "hama", "hama_01", "h33", "#FF3956", bilingualNameJson("Fluor-Cherry", "Cerise"));
        insertColor(database, "hama", "hama_01", "h34", "#FF3956", bilingualNameJson("Neon-Gelb", "Neon Yellow"));
        insertColor(database, "hama", "hama_01", "h35", "#FF2833", bilingualNameJson("Neon-Rot", "Neon Red"));
        insertColor(database, "hama", "hama_01", "h36", "#2353B0", bilingualNameJson("Neon-Blau", "Neon Blue"));
        insertColor(database, "hama", "hama_01", "h37", "#06B73C", bilingualNameJson("Neon-Grün", "Neon Green"));
        insertColor(database, "hama", "hama_01", "h38", "#FD8600", bilingualNameJson("Neon-Orange", "Neon Orange"));
        insertColor(database, "hama", "hama_01", "h39", "#F1F21C", bilingualNameJson("Fluor-Gelb", "Fluorescent Yellow"));
        insertColor(database, "hama", "hama_01", "h40", "#FE630B", bilingualNameJson("Fluor-Orange", "Fluorescent Orange"));
        insertColor(database, "hama", "hama_01", "h41", "#2659B2", bilingualNameJson("Fluor-Blau", "Fluorescent Blue"));
        // A lower-case literal among upper-case ones; color_int does not depend on case, only
        // color_hex keeps the difference.
        insertColor(database, "hama", "hama_01", "h42", "#0cbd51", bilingualNameJson("Fluor-Grün", "Fluorescent Green"));
        insertColor(database, "hama", "hama_01", "h43", "#F0EA37", bilingualNameJson("Pastell-Gelb", "Pastel Yellow"));
        insertColor(database, "hama", "hama_01", "h44", "#EE6972", bilingualNameJson("Pastell-Rot", "Pastel Red"));
        insertColor(database, "hama", "hama_01", "h45", "#629ED7", bilingualNameJson("Pastell-Lila", "Pastel Purple"));
        insertColor(database, "hama", "hama_01", "h46", "#629ED7", bilingualNameJson("Pastell-Blau", "Pastel Blue"));
        insertColor(database, "hama", "hama_01", "h47", "#83CB70", bilingualNameJson("Pastell-Grün", "Pastel Green"));
        insertColor(database, "hama", "hama_01", "h48", "#CF70B7", bilingualNameJson("Pastell-Pink", "Pastel Pink"));
        insertColor(database, "hama", "hama_01", "h49", "#4998BC", bilingualNameJson("Azurblau", "Azure"));
        markProgress(seedProgress, 2);

        // h60 follows h49 with no h50 to h59 inserted; "#ed9a1d" parses to 0xffed9a1d.
        insertColor(database, "hama", "hama_01", "h60", "#ed9a1d", bilingualNameJson("Teddybär Braun", "Teddy Bear Brown"));

        // Reached only after every row of this method went in; the float for this message is
        // 80.0f.
        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("added hama colors", 80.0f));
    }

    /**
     * Entry point without a progress object; the null never reaches any code that reads it.
     */
    public void seedPysslaExt(final DatabaseWrapper database) {
        this.seedPysslaExtColors(null, database);
    }

    /**
     * Uses a different brand id from seedPysslaColors but the same set id, and its ids py011 to
     * py018 continue the py001 to py010 numbering, so the two methods together fill one set under
     * two brand ids. It makes a checkpoint at 0 and another at 100 before the completion message.
     */
    public void seedPysslaExtColors(final SeedProgress seedProgress, final DatabaseWrapper database) {
        markProgress(seedProgress, 0);
        // @formatter:off
        insertColor(database, "pyssla_16", "pyssla_01", "py011", "#c9add8", bilingualNameJson("Flieder", "Lilac"));
        // "#efca9f" parses to 0xefca9f, so color_int is 0xffefca9f.
        insertColor(database, "pyssla_16", "pyssla_01", "py012", "#efca9f", bilingualNameJson("Hautfarbe", "Tan"));
        insertColor(database, "pyssla_16", "pyssla_01", "py013", "#ffef86", bilingualNameJson("Khaki", "Khaki"));
        insertColor(database, "pyssla_16", "pyssla_01", "py014", "#ffaf62", bilingualNameJson("Pfirsich", "Peach"));
        insertColor(database, "pyssla_16", "pyssla_01", "py015", "#b2bd31", bilingualNameJson("Gelbgrün", "Yellowgreen"));
        insertColor(database, "pyssla_16", "pyssla_01", "py016", "#a4d2ed", bilingualNameJson("Babyblau", "Baby Blue"));
        insertColor(database, "pyssla_16", "pyssla_01", "py017", "#c3beb0", bilingualNameJson("Beton", "Concrete"));
        // "#ffa59d" is the last row of this method, color_int 0xffffa59d.
        insertColor(database, "pyssla_16", "pyssla_01", "py018", "#ffa59d", bilingualNameJson("Lachs", "Salmon"));
        // @formatter:on

        markProgress(seedProgress, 100);

        // The float here is 75.0f, unrelated to the 100 passed to markProgress just before, which
        // is never read.
        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("added pyssla ext colors", 75.0f));
    }

    /**
     * Entry point without a progress object; markProgress ignores the null.
     */
    public void seedPyssla(final DatabaseWrapper database) {
        this.seedPysslaColors(null, database);
    }

    /**
     * Inserts ten rows, py001 to py010, under one brand and the set id shared with
     * seedPysslaExtColors. The only checkpoint is at 0, and the completion message follows the
     * last insert.
     */
    public void seedPysslaColors(final SeedProgress seedProgress, final DatabaseWrapper database) {
        markProgress(seedProgress, 0);
        // "#cc0000" parses to 0xcc0000; the alpha OR gives 0xffcc0000, stored as '-3407872'.
        insertColor(database, "pyssla", "pyssla_01", "py001", "#cc0000", bilingualNameJson("Rot", "Red"));
        insertColor(database, "pyssla", "pyssla_01", "py002", "#ff6400", bilingualNameJson("Orange", "Orange"));
        insertColor(database, "pyssla", "pyssla_01", "py003", "#fadc00", bilingualNameJson("Gelb", "Yellow"));
        insertColor(database, "pyssla", "pyssla_01", "py004", "#0a6400", bilingualNameJson("Grün", "Green"));
        insertColor(database, "pyssla", "pyssla_01", "py005", "#005ab4", bilingualNameJson("Blau", "Blue"));
        insertColor(database, "pyssla", "pyssla_01", "py006", "#9673e6", bilingualNameJson("Lila", "Purple"));
        // "#000000" gives -16777216 and "#ffffff" on the next row gives -1, the two extremes of
        // color_int.
        insertColor(database, "pyssla", "pyssla_01", "py007", "#000000", bilingualNameJson("Schwarz", "Black"));
        insertColor(database, "pyssla", "pyssla_01", "py008", "#ffffff", bilingualNameJson("Weiß", "White"));
        insertColor(database, "pyssla", "pyssla_01", "py009", "#3c1e0a", bilingualNameJson("Braun", "Brown"));
        insertColor(database, "pyssla", "pyssla_01", "py010", "#f055fa", bilingualNameJson("Pink", "Pink"));

        // Reached only after all ten rows went in; the float for this message is 70.0f.
        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("added pyssla colors", 70.0f));
    }
}
