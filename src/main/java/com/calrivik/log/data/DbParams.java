/*
 * Builds the content URI of the event table from the app's package name.
 */
package com.calrivik.log.data;

import android.net.Uri;

/** Where the event cache lives: the "bartondata" database, served by BartonContentProvider. */
public class DbParams {
    public static final String DATABASE_NAME = "bartondata";
    public static final String TABLE_EVENTS = "events";

    private final Uri eventUri;

    private DbParams(String packageName) {
        // For a package named a.b, the authority is a.b.BartonContentProvider and the path is
        // events.
        eventUri = Uri.parse("content://" + packageName + ".BartonContentProvider/" + TABLE_EVENTS);
    }

    public static DbParams getInstance(String packageName) {
        return new DbParams(packageName);
    }

    public Uri getEventUri() {
        return eventUri;
    }
}
