/*
 * Creates and upgrades the SQLite schema using DatabaseManager's table statement. An upgrade drops
 * the table and rebuilds it empty, so any stored rows are lost.
 */
package app.share.transfer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{

    public DatabaseHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version)
    {
        // The factory argument is ignored and null is passed, so the default cursor factory is
        // used.
        super(context, name, null, version);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) 
    {
        db.execSQL(DatabaseManager.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        db.execSQL("DROP TABLE IF EXISTS Newsms");
        db.execSQL(DatabaseManager.createTableSql);
    }

}
