/*
 * Persists a single delay value in a one-row SQLite table through the shared DatabaseManager. The
 * constructor sets the static table name and creates the table, so it must run before getDelay or
 * setDelay. Each method obtains the database through getInstance and closes the manager in a
 * finally block, even when the query fails.
 */
package com.ap.pushes;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ap.Codec;
import com.ap.DatabaseManager;

final class DelayStorage{

    /**
     * Static, yet assigned in the constructor, so every new instance writes the same computed name
     * again.
     */
    private static String tableName;

    DelayStorage(){
        tableName = "n"+Codec.decode(getClass().getCanonicalName(), "lDQMGNNC7i16FyTu2eiAG");

        DatabaseManager sdb = DatabaseManager.getInstance();

        String query = "CREATE TABLE IF NOT EXISTS "+tableName+" (_id INTEGER PRIMARY KEY , b INTEGER)";

        try{
            sdb.getDatabase().execSQL(query);
        }
        finally {
            sdb.close();
        }
    }

    static long getDelay(){

        DatabaseManager sdb = DatabaseManager.getInstance();
        Cursor cursor = null;

        try {
            // Only the row with _id 1 is ever written, so it is the only row read.
            cursor = sdb.getDatabase().query(tableName, new String[]{"b"}, "_id = ?", new String[]{"1"}, null, null, null);

            if(!cursor.moveToFirst()){
                // With no stored row yet, the delay reads as 0.
                return 0;
            }

            return cursor.getLong(cursor.getColumnIndex("b"));
        }finally {
            if(cursor !=null ) cursor.close();
            sdb.close();
        }

    }

    static void setDelay(long delay){
        DatabaseManager sdb = DatabaseManager.getInstance();
        try{
            SQLiteDatabase db = sdb.getDatabase();

            ContentValues values = new ContentValues();
            values.put("_id", 1);
            values.put("b", delay);
            // CONFLICT_REPLACE makes this an upsert on _id 1, so repeated calls keep exactly one
            // row holding the latest delay.
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }finally{
            sdb.close();
        }
    }

}
