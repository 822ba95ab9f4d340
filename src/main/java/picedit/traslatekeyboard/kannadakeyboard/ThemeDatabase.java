/*
 * Stores keyboard color themes in an SQLite table inside "themes.db" and reads them back as
 * ThemeConfig objects. onCreate creates the table and seeds it once from seedSql, a single
 * multi-row insert. The static initializer adds six built rows to its literal rows. Callers get
 * the shared instance from getInstance, call openDatabase to open the connection that getTheme and
 * getThemeNames query, and release it with close. getTheme never returns null: an unknown name or
 * any query error gives the built-in fallback theme.
 */
package picedit.traslatekeyboard.kannadakeyboard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ThemeDatabase extends SQLiteOpenHelper {

    /**
     * Each row lists its values in the same thirteen-column order as the column list. The literal
     * rows use ids 1-15 and 22-51, and the static block adds 16-21. id is the primary key, so a
     * repeated id makes this insert throw inside onCreate. The last literal row has no trailing
     * comma because the static block adds the separators and the closing semicolon. Every literal
     * row leaves icon_dir null, so getTheme derives its icon folder from the name.
     */
    private static String seedSql = "INSERT INTO themes (" +
            "id, " +
            "name, " +
            "font, " +
            "is_free, " +
            "background_color, " +
            "key_background_color, " +
            "key_color, " +
            "candidate_background_color, " +
            "candidate_primary_color, " +
            "candidate_secondary_color, " +
            "candidate_seperator_color, " +
            "popup_text_color," +
            "icon_dir)\n" +
            "VALUES (1, 'dark', 'helvetica', 1, '2a2b2d', '2a2b2d', 'd9dddf', '303135', '70C174', '808080', '202122', '70C174',null),\n" +
            "(2, 'premium', 'helvetica', 0, 'eff2f5', 'eff2f5', '6b6b6b', 'e3ebee', '48b7ac', '6b6b6b', 'ffffff', 'ffffff',null), \n" +
            "(3, 'classic', 'montserrat', 0, 'e8e8e8', 'e8e8e8', '7b7c7c', 'cecece', '7b7c7c', '9c9b9b', 'f2f2f2', 'ffffff',null), \n" +
            "(4, 'bluegreen', 'helvetica', 0, '2cbcb8', '2cbcb8', 'e7e8e7', '0da29e', 'ffffff', '2cbcb8', 'f2f2f2', '2cbcb8',null), \n" +
            "(5, 'sharp', 'montserrat', 0, '4b535d', '4b535d', 'e7e8e7', '40474f', 'ffffff', 'adadad', 'f2f2f2', '4b535d',null), \n" +
            "(6, 'sky', 'roboto', 0, '279fd8', '279fd8', 'e7e8e7', '1c8fc6', 'ffffff', 'adadad', 'f2f2f2', '279fd8',null), \n" +
            "(7, 'water', 'montserrat', 0, '75cdda', '75cdda', '249198', '8fe4f1', '249198', 'adadad', 'f2f2f2', '75cdda',null), \n" +
            "(8, 'green', 'roboto', 0, '7CC792', '7CC792', 'F2F2F2', '69b57f', 'ffffff', '817d7d', 'f2f2f2', '7CC792',null), \n" +
            "(9, 'cool', 'roboto', 0, '5ECAE7', '5ECAE7', 'F2F2F2', '4eb8d4', 'ffffff', 'b9b9b9', 'f2f2f2', '5ECAE7',null),\n" +
            "(10, 'night', 'roboto', 0, '5d5d5d', '5d5d5d', '74c488', '545353', '74c488', 'adadad', 'f2f2f2', '5d5d5d',null), \n" +
            "(11, 'funky', 'helvetica', 0, 'F0F1F5', 'F0F1F5', 'EC7F64', '309fc4', 'EC7F64', 'f0f1f5', 'f0f1f5', 'F0F1F5',null), \n" +
            "(12, 'greyscale', 'montserrat', 0, '2C2C2C', '2C2C2C', 'eee7df', '2C2C2C', 'eee7df', 'aeadae', 'eee7df', '2C2C2C',null), \n" +
            "(13, 'haunted', 'montserrat', 0, '2C2C2C', '2C2C2C', 'BD2225', '2C2C2C', 'BD2225', 'adadad', 'BD2225', '2C2C2C',null), \n" +
            "(14, 'red', 'helvetica', 0, 'be2428', 'be2428', 'e6e0d7', 'a9181c', 'ffffff', 'adadad', '7e3f98', 'be2428',null), \n" +
            "(15, 'autumn', 'helvetica', 0, 'e2e2e1', 'e2e2e1', 'be2428', 'e2e2e1', 'be2428', 'aeadae', 'aeadae', 'e2e2e1',null),\n" +
            "(22, '22', 'helvetica', 0, 'ff9934', 'ff9934', 'ffffff', 'e2882f', 'ffffff', 'bcbcbc', 'ffffff', 'ff9934',null),\n" +
            "(23, '23', 'montserrat', 0, 'fc6e51', 'fc6e51', 'ffffff', 'cd5a43', 'ffffff', 'bcbcbc', 'ffffff', 'fc6e51',null),\n" +
            "(24, '24', 'helvetica', 0, 'fcd71e', 'fcd71e', 'ffffff', 'd8b81a', 'ffffff', 'd3d3d3', 'ffffff', 'fcd71e',null),\n" +
            "(25, '25', 'helvetica', 0, '8f3faf', '8f3faf', 'ffffff', '72338c', 'ffffff', 'bcbcbc', 'ffffff', '8f3faf',null),\n" +
            "(26, '26', 'helvetica', 0, 'b4d8e7', 'b4d8e7', 'ffffff', '97b5c2', 'ffffff', 'd3d3d3', 'ffffff', 'b4d8e7',null),\n" +
            "(27, '27', 'helvetica', 0, '954e2e', '954e2e', 'ffffff', '763e25', 'ffffff', 'bcbcbc', 'ffffff', '954e2e',null),\n" +
            "(28, '28', 'helvetica', 0, '333333', '333333', 'ffffff', '282828', 'ffffff', 'bcbcbc', 'ffffff', '333333',null),\n" +
            "(29, '29', 'helvetica', 0, '5e0612', '5e0612', 'ffffff', '46040d', 'ffffff', 'bcbcbc', 'ffffff', '5e0612',null),\n" +
            "(30, '30', 'helvetica', 0, 'c77cff', 'c77cff', 'ffffff', '9f62cc', 'ffffff', 'bcbcbc', 'ffffff', 'c77cff',null),\n" +
            "(31, '31', 'helvetica', 0, 'fb26c2', 'fb26c2', 'ffffff', 'd421a4', 'ffffff', 'bcbcbc', 'ffffff', 'fb26c2',null)," +
            "\n" +
            "(32, '32', 'helvetica', 0, 'c8e3fc', 'c8e3fc', '0a0a0a', 'aec5da', '0a0a0a', '6e6e6e', '0a0a0a', 'c8e3fc',null)," +
            "\n" +
            "(33, '33', 'helvetica', 0, '2188be', '2188be', '0a0a0a', '1c719d', '0a0a0a', 'ececec', '0a0a0a', '2188be',null)," +
            "\n" +
            "(34, '34', 'helvetica', 0, 'e7e8c8', 'e7e8c8', '0a0a0a', 'cccdb2', '0a0a0a', '6e6e6e', '0a0a0a', 'e7e8c8',null)," +
            "\n" +
            "(35, '35', 'helvetica', 0, 'ffffff', 'ffffff', '0a0a0a', 'e5e5e5', '0a0a0a', '6e6e6e', '0a0a0a', 'ffffff',null)," +
            "\n" +
            "(36, '36', 'helvetica', 0, 'f1bb91', 'f1bb91', '0a0a0a', 'c99d7a', '0a0a0a', '6e6e6e', '0a0a0a', 'f1bb91',null)," +
            "\n" +
            "(37, '37', 'helvetica', 0, 'b0b1a1', 'b0b1a1', '0a0a0a', '959689', '0a0a0a', '6e6e6e', '0a0a0a', 'b0b1a1',null)," +
            "\n" +
            "(38, '38', 'helvetica', 0, 'a02f2e', 'a02f2e', '0a0a0a', '802525', '0a0a0a', 'ffffff', '0a0a0a', 'a02f2e',null)," +
            "\n" +
            "(39, '39', 'helvetica', 0, 'ebc169', 'ebc169', '0a0a0a', 'c6a359', '0a0a0a', '6e6e6e', '0a0a0a', 'ebc169',null)," +
            "\n" +
            "(40, '40', 'helvetica', 0, 'c0c53f', 'c0c53f', '0a0a0a', 'a2a636', '0a0a0a', '6e6e6e', '0a0a0a', 'c0c53f',null)," +
            "\n" +
            "(41, '41', 'helvetica', 0, '7f7e84', '7f7e84', '0a0a0a', '616165', '0a0a0a', 'ececec', '0a0a0a', '7f7e84',null)," +
            "\n" +
            "(42, '42', 'helvetica', 0, '4f5966', '4f5966', '172c51', '9ba4a9', '172c51', '323e54', '172c51', '4f5966',null)," +
            "\n" +
            "(43, '43', 'helvetica', 0, 'ffc9e0', 'ffc9e0', 'ff5095', 'ddb0c3', 'ff5095', 'f891ba', 'ff5095', 'ffc9e0',null)," +
            "\n" +
            "(44, '44', 'helvetica', 0, '606c77', '606c77', '172c51', '464f57', '172c51', 'e8e8e8', '172c51', '606c77',null)" +
            ",\n" +
            "(45, '45', 'helvetica', 0, 'fbde81', 'fbde81', 'fe4819', 'd1b96c', 'fe4819', '4e4e4e', 'fe4819', 'fbde81',null)," +
            "\n" +
            "(46, '46', 'helvetica', 0, '0085cf', '0085cf', 'eee8c5', '006fad', 'eee8c5', 'd1d1d1', 'eee8c5', '0085cf',null)," +
            "\n" +
            "(47, '47', 'helvetica', 0, 'ffc3a1', 'ffc3a1', '00af9d', 'd8a588', '00af9d', '818181', '00af9d', 'ffc3a1',null)," +
            "\n" +
            "(48, '48', 'helvetica', 0, 'f4efd2', 'f4efd2', 'b2a7fd', 'd3cfb4', 'b2a7fd', '818181', 'b2a7fd', 'f4efd2',null)," +
            "\n" +
            "(49, '49', 'helvetica', 0, '7a2531', '7a2531', 'fdd475', '5f1d26', 'fdd475', 'ebebeb', 'fdd475', '7a2531',null)," +
            "\n" +
            "(50, '50', 'helvetica', 0, '8fd400', '8fd400', '007836', '73aa01', '007836', 'e4e4e4', '007836', '8fd400',null)," +
            "\n" +
            "(51, '51', 'helvetica', 0, '62207e', '62207e', 'f7bb05', '4e1964', 'f7bb05', 'f8e096', 'f7bb05', '62207e',null)";

    /**
     * Filled once in the static block, keyed by theme name. In this class it is used only to make
     * the extra seed rows.
     */
    private static HashMap<String, ThemeConfig> themeMap = new HashMap<>();

    static {

        // Runs once when the class loads, so seedSql is finished before any onCreate can run it.
        // Each builder gets the same id and name that appear in the key, and these ids fill the
        // gap between 15 and 22.
        themeMap.put("futuristic", new ThemeBuilder(16, "futuristic")
                .begin("fafafa")
                .withCandidateBackgroundColor("e0e0e0")
                .withCandidateSeparatorColor("ffffff")
                .useLightTheme()
                .withFont("roboto")
                .withIconDir("themes/material-light/")
                .build());

        themeMap.put("serene", new ThemeBuilder(17, "serene")
                .begin("78909C")
                .withCandidateBackgroundColor("607D8B")
                .withCandidateSeparatorColor("90A4AE")
                .build());

        themeMap.put("shadow", new ThemeBuilder(18, "shadow")
                .begin("263238")
                .withCandidateBackgroundColor("21272b")
                .withCandidateSeparatorColor("4f5b62")
                .build());

        themeMap.put("cobalt", new ThemeBuilder(19, "cobalt")
                .begin("1565c0")
                .withCandidateBackgroundColor("0d47a1")
                .withCandidateSeparatorColor("1976d2")
                .build());

        themeMap.put("acid", new ThemeBuilder(20, "acid")
                .begin("43a047")
                .withCandidateBackgroundColor("388e3c")
                .withCandidateSeparatorColor("4caf50")
                .build());

        themeMap.put("ascend", new ThemeBuilder(21, "ascend")
                .begin("ad1457")
                .withCandidateBackgroundColor("870d4e")
                .withCandidateSeparatorColor("c2185b")
                .build());

        // append the built themes as extra rows of the insert statement
        for (Map.Entry<String, ThemeConfig> themepair: themeMap.entrySet()) {
            // HashMap iteration order is unspecified, so rows 16-21 may come in any order. This is
            // harmless because each row carries its own id. toRowString must give a parenthesized
            // value tuple in the same column order as the literal rows.
            seedSql += ", \n" + themepair.getValue().toRowString();
        }
        // Ends the statement after the last appended row.
        seedSql += ";";
    }

    /**
     * id and icon dir are not set here, so they keep the ThemeConfig defaults. Each call builds a
     * new object, so callers may change what they get back.
     */
    private ThemeConfig defaultTheme() {
        // fallback theme with the values of the "dark" row
        ThemeConfig defaultTheme = new ThemeConfig();
        defaultTheme.setName("dark");
        defaultTheme.setFont("helvetica");
        defaultTheme.setFree(1);

        defaultTheme.setBackgroundColor("2a2b2d"); // background_color
        defaultTheme.setKeyBackgroundColor("2a2b2d"); // key_background_color
        defaultTheme.setKeyColor("d9dddf"); // key_color
        defaultTheme.setCandidateBackgroundColor("303135"); // candidate_background_color
        defaultTheme.setCandidatePrimaryColor("70C174"); // candidate_primary_color
        defaultTheme.setCandidateSecondaryColor("808080"); // candidate_secondary_color
        defaultTheme.setCandidateSeparatorColor("202122"); // candidate_seperator_color
        defaultTheme.setPopupTextColor("70C174"); // popup_text_color

        return defaultTheme;
    }

    /**
     * Returns the row whose name matches exactly. A null themeName becomes the text "null" through
     * String.valueOf, which normally matches no row and so gives the fallback theme.
     */
    public ThemeConfig getTheme (String themeName){
        ThemeConfig themeConfig = new ThemeConfig();
        // openDatabase must have run first. If database is still null, the NullPointerException
        // raised while opening the cursor is caught below, and the fallback is returned. The name
        // is bound to the ? placeholder and not joined into the SQL text.
        try (Cursor themeRow = this.database.rawQuery("select " +
                    "id, " +
                    "name, " +
                    "font, " +
                    "is_free, " +
                    "background_color, " +
                    "key_background_color, " +
                    "key_color, " +
                    "candidate_background_color, " +
                    "candidate_primary_color, " +
                    "candidate_secondary_color, " +
                    "candidate_seperator_color, " +
                    "popup_text_color, " +
                    "icon_dir from themes where name = ? order by id", new String[]{String.valueOf(themeName)})) {

            // The schema does not make name unique. With several matches, order by id together
            // with the field overwrites means the highest id wins. For example, rows named "sky"
            // with ids 6 and 40 give theme 40.
            while (themeRow.moveToNext()) {
                themeConfig.setId(themeRow.getInt(themeRow.getColumnIndex("id")));
                themeConfig.setName(themeRow.getString(themeRow.getColumnIndex("name")));
                String iconDir = themeRow.getString(themeRow.getColumnIndex("icon_dir"));
                // A null icon_dir is replaced by a folder derived from the name, so "sky" becomes
                // "themes/sky/".
                if(iconDir==null)
                    iconDir = "themes/"+themeConfig.getName()+"/";
                themeConfig.setIconDir(iconDir);

                themeConfig.setFont(themeRow.getString(themeRow.getColumnIndex("font")));
                themeConfig.setFree(themeRow.getInt(themeRow.getColumnIndex("is_free")));

                themeConfig.setBackgroundColor(themeRow.getString(themeRow.getColumnIndex("background_color")));
                themeConfig.setKeyBackgroundColor(themeRow.getString(themeRow.getColumnIndex("key_background_color")));
                themeConfig.setKeyColor(themeRow.getString(themeRow.getColumnIndex("key_color")));
                themeConfig.setCandidateBackgroundColor(themeRow.getString(themeRow.getColumnIndex("candidate_background_color")));
                themeConfig.setCandidatePrimaryColor(themeRow.getString(themeRow.getColumnIndex("candidate_primary_color")));
                themeConfig.setCandidateSecondaryColor(themeRow.getString(themeRow.getColumnIndex("candidate_secondary_color")));
                themeConfig.setCandidateSeparatorColor(themeRow.getString(themeRow.getColumnIndex("candidate_seperator_color")));
                themeConfig.setPopupTextColor(themeRow.getString(themeRow.getColumnIndex("popup_text_color")));

            }
            // Checked after the loop while the cursor is still open. No matching row means the
            // fallback theme.
            if (themeRow.getCount() == 0)
                themeConfig = defaultTheme();
        } catch (Exception ex) {

            // This also covers a missing column: getColumnIndex returns -1 and the getter throws,
            // so the whole result falls back to the default theme.
            ex.printStackTrace();

            themeConfig = defaultTheme();
        }
        return themeConfig;
    }

    /**
     * getReadableDatabase creates the file and runs onCreate the first time it is called on a
     * device. This must come before any query, and again after close.
     */
    public void openDatabase() {
        this.database = this.getReadableDatabase();
    }

    /**
     * There is no ORDER BY, so the order is whatever SQLite returns. This method does not catch
     * errors, and it needs openDatabase to have run.
     */
    public ArrayList<String> getThemeNames () {
        ArrayList<String> themeNames = new ArrayList<String>();
        Cursor themeRow = this.database.rawQuery("select name from themes", null);

        while (themeRow.moveToNext()) {
            String name = themeRow.getString(themeRow.getColumnIndex("name"));
            themeNames.add(name);
        }
        // The cursor is closed only after the loop finishes normally.
        themeRow.close();

        return themeNames;
    }

    /**
     * Closes the handle that openDatabase stored and then the helper itself. The field is not
     * cleared, so openDatabase must run again before the next query.
     */
    @Override
    public synchronized void close() {

        if(this.database != null)
            this.database.close();

        super.close();
    }

    /**
     * Called by the garbage collector, and it releases the connection if the object is collected
     * without an explicit close.
     */
    @Override
    protected void finalize() throws Throwable {
        this.close();
        super.finalize();
    }

    /**
     * Uses version 1. onUpgrade is empty, so raising the version would keep the existing table and
     * rows unchanged.
     */
    public ThemeDatabase(Context context) {
        super(context, "themes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sqlString = "CREATE TABLE themes(\n" +
                "   id INT PRIMARY KEY NOT NULL,\n" +
                "   name TEXT NOT NULL,\n" +
                "   font TEXT NOT NULL,\n" +
                "   is_free INT NOT NULL, \n" +
                "   background_color TEXT NOT NULL,\n" +
                "   key_background_color TEXT NOT NULL,\n" +
                "   key_color TEXT NOT NULL,\n" +
                "   candidate_background_color TEXT NOT NULL,\n" +
                "   candidate_primary_color TEXT NOT NULL,\n" +
                "   candidate_secondary_color TEXT NOT NULL,\n" +
                "   candidate_seperator_color TEXT NOT NULL,\n" +
                "   popup_text_color TEXT NOT NULL,\n" +
                "   icon_dir TEXT\n" +
                ");";

        db.execSQL(sqlString);
        db.execSQL(seedSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Shared by every getInstance caller and set on the first call.
     */
    private static ThemeDatabase instance;

    /**
     * Null until openDatabase runs, and every query goes through it.
     */
    private SQLiteDatabase database;

    /**
     * Synchronized, so concurrent first calls still build only one instance here. Storing the
     * application context means a passed-in Activity is not kept alive by the singleton.
     */
    public static synchronized ThemeDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeDatabase(context.getApplicationContext());
        }
        return instance;
    }

}
