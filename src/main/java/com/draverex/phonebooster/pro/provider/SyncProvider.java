package com.draverex.phonebooster.pro.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The content provider of the app's account sync (the sync adapter needs one; it holds no data).
 * {@link #syncState} tells the user-live report how far the sync went in this process: 0 the
 * provider was never created, 1 created, 2 the sync touched it (query, insert, update or delete).
 */
public class SyncProvider extends ContentProvider {

    public static volatile int syncState = 0;

    @Override
    public boolean onCreate() {
        if (syncState == 0) {
            syncState = 1;
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        syncState = 2;
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        syncState = 2;
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        syncState = 2;
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        syncState = 2;
        return 0;
    }
}
