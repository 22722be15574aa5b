/*
 * Serves one SQLite table of cached events through a ContentProvider and ignores the URI's path,
 * so every call reaches the events table whatever URI it names. The helper opens the database on
 * the first query or write.
 */
package com.calrivik.log.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/** The event table behind DbParams' event URI. */
public class BartonContentProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The schema is version 1 and onUpgrade is empty, so raising the version would keep the
        // old table unchanged.
        helper = new SQLiteOpenHelper(getContext(), DbParams.DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The data column holds the event text and created_at holds a time. AUTOINCREMENT
                // makes each new _id larger than any earlier one, so ids order the rows by
                // arrival.
                db.execSQL("CREATE TABLE " + DbParams.TABLE_EVENTS
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, created_at INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(DbParams.TABLE_EVENTS, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert gives -1 on failure, and that -1 is then the id appended to the
        // returned URI.
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(DbParams.TABLE_EVENTS, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(DbParams.TABLE_EVENTS, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(DbParams.TABLE_EVENTS, values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
