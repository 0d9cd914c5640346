/*
 * Opens one private SQLite database file on first use and again after it has been closed. init
 * must be called before getInstance; until then getInstance returns null.
 */
package com.ap;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The SDK's SQLite database in the app's storage
 */
public final class DatabaseManager {

    private static final String DATABASE_NAME = "ap_sdk.db";

    private static DatabaseManager instance;

    private final Context context;
    private SQLiteDatabase database;

    private DatabaseManager(Context context) {
        this.context = context;
    }

    static void init(Context context) {
        // Keeps the application context so the singleton holds no activity; each call to init
        // replaces the instance.
        instance = new DatabaseManager(context.getApplicationContext());
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase getDatabase() {
        // A handle that was closed is replaced, so a call after close yields a usable database
        // again.
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
        }
    }
}
