/*
 * Holds the message table's name and creation statement, and opens a helper on the file
 * shareall.db at schema version 1.
 */
package app.share.transfer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {

    public final Context context;

    public static String tableName = "Newsms";
    /**
     * Built once at class load from tableName's value, so changing tableName later leaves this
     * string unchanged. The columns are an autoincrement integer key and five text columns.
     */
    public static final String createTableSql = new StringBuilder().append("create table ").append(tableName).append("( ").append("Newingid").append(" integer primary key autoincrement,").append("Newingtext").append("  text,").append("Newingtime").append(" text,taskstate text,").append("Newingnumber").append(" text,").append("Newinginout").append(" text); ").toString();

    public DatabaseHelper helper;
    /**
     * Stays null until a caller assigns it, for example from helper.getWritableDatabase().
     */
    public SQLiteDatabase database;

    public DatabaseManager(Context context)
    {
        this.context = context;
        helper = new DatabaseHelper(this.context, "shareall.db", null, 1);
    }


}
