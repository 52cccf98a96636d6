/*
 * Reads app data folder paths for a package from the "pathquery" table of the local "apppathes.db"
 * database, schema version 9. queryPaths() turns each matching row into a path under the shared
 * Android/data directory and drops paths that contain one already kept.
 */
package com.draverex.phonebooster.pro.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.draverex.phonebooster.pro.constants.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class PathDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATA_DIR = AppConstants.STORAGE_ROOT +
            "/Android/data/";
    private SQLiteDatabase database;

    public PathDatabaseHelper(Context context){
        super(context, "apppathes.db",
                null, 9);
    }

    /**
     * Creates no tables; queryPaths expects the table to exist, and if it does not, the query
     * error is caught and an empty list is returned.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public List<String> queryPaths(String packageName) {
        List<String> paths = new ArrayList<>();
        // The database is opened lazily and kept open for later queries.
        if (database == null) {
            database = getReadableDatabase();
        }
        try {
            // Substring match, so rows that name the package anywhere in the path are returned and
            // then filtered below.
            Cursor cursor = database.query("pathquery", new String[] {"path"},
                    "path LIKE ? ", new String[] { "%" + packageName + "%" },
                    null, null, null);
            String suffix = packageName + "/";
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex("path"));
                if (TextUtils.isEmpty(path)) continue;
                int position = path.indexOf(suffix);
                // Keeps rows where "package/" is followed by more text. Example: "x/com.a.b/cache"
                // for package com.a.b becomes DATA_DIR + "com.a.b/cache".
                if (position != -1 && path.substring(position).length() > suffix.length()) {
                    boolean isDuplicate = false;
                    String subPath = DATA_DIR + path.substring(position);
                    for (String duplicatePath: paths) {
                        // Skips a path that equals, or anywhere contains, one already kept, so row
                        // order decides which one survives.
                        if (duplicatePath.equals(subPath) || subPath.contains(duplicatePath)) {
                            isDuplicate = true;
                            break;
                        }
                    }
                    if (!isDuplicate) {
                        paths.add(subPath);
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

}
