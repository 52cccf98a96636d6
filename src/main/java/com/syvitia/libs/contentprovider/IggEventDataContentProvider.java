/*
 * Stores event records in a local SQLite table and exposes them through a content provider.
 * onCreate derives the authority from the app's package name, publishes the resulting URIs into
 * ProviderUris and registers them with the shared URI_MATCHER, so every other method depends on
 * onCreate having run. Each request is routed by matching its URI: insert accepts only the datas
 * collection, delete accepts the collection or a single row, query serves the collection and
 * dataCnt, and update is refused. Database access goes through the nested helper, which creates
 * the table and runs upgrade statements, and applyBatch wraps a batch of these calls in one
 * transaction.
 */
package com.syvitia.libs.contentprovider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvitia.libs.statistics.db.sql.SelectionBuilder;
import com.syvitia.libs.statistics.db.sql.UpgradeSql;

import common.core.util.LogUtils;

import java.util.ArrayList;

/**
 * 用于存储 event 数据
 */

public class IggEventDataContentProvider extends ContentProvider {
    /**
     * Static, so the patterns added in onCreate are shared by every instance; match returns
     * NO_MATCH (-1) for any URI until onCreate has registered them.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    // content://<authority>/datas
    static final int DATAS_INT = 1;
    // content://<authority>/datas/#
    static final int DATA_ID_INT = 2;
    // content://<authority>/dataCnt
    static final int DATA_CNT_INT = 3;

    /**
     * Null until onCreate succeeds; each request method uses it without a null check.
     */
    private ProviderDatabaseHelper dbHelper;

    /**
     * Runs the whole batch in one transaction: super.applyBatch calls this provider's insert and
     * delete for each operation, and those get the same database object from the helper, so their
     * writes join the transaction begun here. If any operation throws, setTransactionSuccessful is
     * skipped and endTransaction in the finally block rolls every change back.
     */
    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * DATAS_INT deletes whatever the caller's selection matches; DATA_ID_INT also restricts to the
     * row whose _id is the last path segment, so .../datas/17 deletes at most row 17. Unmatched
     * URIs throw, and the number of deleted rows is returned.
     */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        final SelectionBuilder qb = new SelectionBuilder();
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int affected = 0;

        String table = ProviderDatabaseHelper.TABLE_NAME;
        switch(URI_MATCHER.match(uri)) {
            case DATAS_INT:
                qb.table(table);
                qb.where(selection, selectionArgs);

                affected = qb.delete(db);
                break;
            case DATA_ID_INT:
                String id = uri.getLastPathSegment();
                qb.table(table);
                // The id from the path is passed as a bound argument rather than spliced into the
                // SQL text; the caller's selection is handed to the builder as well.
                qb.where("_id=?", id);
                qb.where(selection, selectionArgs);

                affected = qb.delete(db);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return affected;
    }

    /**
     * Maps the collection URI to the dir MIME type and a single-row URI to the item type; the
     * dataCnt URI is not handled here and throws like any unknown URI.
     */
    @Override
    public String getType(@NonNull Uri uri) {
        switch(URI_MATCHER.match(uri)) {
            case DATAS_INT:
                return ProviderDatabaseHelper.CONTENT_TYPE;
            case DATA_ID_INT:
                return ProviderDatabaseHelper.CONTENT_ITEM_TYPE;
            default:
                throw new IllegalArgumentException(String.format("Unknown URI: %s", uri));
        }
    }

    /**
     * Only the collection URI accepts inserts. insertOrThrow raises SQLException on failure rather
     * than returning -1, so a returned URI always names a real row, built as DATAS_URI plus the
     * new id, e.g. .../datas/42, which matches the datas/# pattern.
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = 0;

        switch(URI_MATCHER.match(uri)) {
            case DATAS_INT:
                id = db.insertOrThrow(ProviderDatabaseHelper.TABLE_NAME, null, values);
                return Uri.parse(ProviderUris.DATAS_URI + "/" + id);
            case DATA_ID_INT:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Returns false without a context, leaving dbHelper null. Otherwise builds the authority as
     * the package name plus a fixed suffix, derives the dataCnt and datas URIs from it and
     * registers the three patterns; the helper is created here, but SQLiteOpenHelper opens the
     * database file only on the first getReadableDatabase or getWritableDatabase call.
     */
    @Override
    public boolean onCreate() {
        Context context = this.getContext();
        if (context == null) {
            return false;
        }
        ProviderUris.AUTHORITY = context.getPackageName() + ".statistics.report.IggEventDataContentProvider";
        ProviderUris.CONTENT_URI = Uri.parse("content://" + ProviderUris.AUTHORITY);
        ProviderUris.DATA_CNT_URI = ProviderUris.CONTENT_URI.buildUpon().appendPath("dataCnt").build();
        ProviderUris.DATAS_URI = ProviderUris.CONTENT_URI.buildUpon().appendPath("datas").build();

        URI_MATCHER.addURI(ProviderUris.AUTHORITY, "datas", DATAS_INT);
        URI_MATCHER.addURI(ProviderUris.AUTHORITY, "dataCnt", DATA_CNT_INT);
        // The # wildcard matches only numeric segments, so datas/abc gives NO_MATCH.
        URI_MATCHER.addURI(ProviderUris.AUTHORITY, "datas/#", DATA_ID_INT);

        dbHelper = new ProviderDatabaseHelper(context);
        return true;
    }

    /**
     * dataCnt runs the caller's projection and selection over the whole table with no row limit;
     * datas does the same but honours an optional dataLimit query parameter; single-row and
     * unknown URIs throw UnsupportedOperationException.
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        SelectionBuilder qb = new SelectionBuilder();

        String table = ProviderDatabaseHelper.TABLE_NAME;
        int uriType = URI_MATCHER.match(uri);
        switch(uriType) {
            case DATA_CNT_INT:
                qb.table(table);
                qb.where(selection, selectionArgs);

                return qb.query(db, projection, null, null, sortOrder, null);
            case DATA_ID_INT:
                String id = uri.getLastPathSegment();
                qb.where(ProviderDatabaseHelper.KEY_VERSION + "=?", id);
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            case DATAS_INT:
                // For example .../datas?dataLimit=50 passes 50 as the query's limit argument; a
                // missing or empty parameter means no limit.
                String limit = uri.getQueryParameter("dataLimit");
                qb.table(table);
                qb.where(selection, selectionArgs);
                if(!TextUtils.isEmpty(limit)) {

                    return qb.query(db, projection, null, null, sortOrder, limit);
                }
                return qb.query(db, projection, null, null, sortOrder, null);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Updates are refused for every URI.
     */
    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * Owns the database file name, schema version, table and column names and the MIME types used
     * by the provider. Version 1 creates an events table with an autoincrement _id, an integer
     * version column and a text event column; when the stored version is lower than
     * DATABASE_VERSION, onUpgrade replays one row of UpgradeSql.STATEMENTS per version step.
     */
    private static class ProviderDatabaseHelper extends SQLiteOpenHelper {
        // Database properties
        @SuppressWarnings({"SpellCheckingInspection", "SpellCheckingInspection", "SpellCheckingInspection"})
        private static final String DATABASE_NAME = "statistics_reportDB.db";
        /**
         * Raising this triggers onUpgrade on existing databases, and UpgradeSql.STATEMENTS must
         * then have at least DATABASE_VERSION - 1 rows.
         */
        private static final int DATABASE_VERSION = 1;

        // Table properties
        private static final String TABLE_NAME = "events";

        // Column properties
        private static final String KEY_VERSION = "version";
        private static final String KEY_DATA = "event";

        // ContentResolver properties
        @SuppressWarnings({"SpellCheckingInspection", "SpellCheckingInspection"})
        private static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/datas";
        @SuppressWarnings({"SpellCheckingInspection", "SpellCheckingInspection", "SpellCheckingInspection", "SpellCheckingInspection"})
        private static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/datas";

        public ProviderDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // IF NOT EXISTS makes this a no-op when the table is already present.
            String create = String.format("CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY AUTOINCREMENT,%s INTEGER,%s TEXT)", TABLE_NAME, KEY_VERSION, KEY_DATA);
            db.execSQL(create);
        }

        /**
         * Row i of STATEMENTS moves the schema from version i+1 to i+2, so upgrading from 1 to 3
         * runs rows 0 and 1 in order. Empty entries are skipped, and a statement that throws is
         * logged and skipped so the remaining statements still run.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            String[][] sql_array = UpgradeSql.STATEMENTS;
            String sql;
            for (int i = oldVersion - 1; i < newVersion - 1; i++) {
                for (String s : sql_array[i]) {
                    if (!TextUtils.isEmpty(s)) {
                        sql = s;
                        try {
                            db.execSQL(sql);
                        } catch (Exception e) {
                            LogUtils.log("update sql = " + sql + " , e:" + e.getMessage());
                        }
                    }
                }
            }
        }
    }
}
