/*
 * Checks sqlite_master for an entry of the given name whose stored SQL text contains the search
 * text, and returns false on no match or on error.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqliteMasterUtil {
    public static boolean existsInMaster(SQLiteDatabase db, String tableName, String searchText) {
        boolean isTableExists = false;
        Cursor c = null;
        try {
            // Both values are bound as parameters, and the search text is wrapped in % so that
            // LIKE matches it anywhere; for example, age matches CREATE TABLE t (age INT), and any
            // % or _ inside the search text also act as wildcards.
            c = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + searchText + "%"});
            if (c == null || !c.moveToFirst()) return false;
            isTableExists = true;
        } catch (Exception e) {
            // A failed query is reported, and isTableExists stays false.
            AppLog.reportCaught(e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return isTableExists;
    }
}
