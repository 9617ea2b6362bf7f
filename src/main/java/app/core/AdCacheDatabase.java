/*
 * Caches ad records in one SQLite table named ad, one row per record. Each record's extra data is
 * stored as its string form, and its original ad is stored as Gson JSON. Every write method is
 * synchronized on the helper, and replaceAds clears a placement's rows before inserting the new
 * list. Write errors are reported through AppLog and then dropped, so callers get no exception
 * back.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class AdCacheDatabase extends SQLiteOpenHelper {
    private final Gson gson = new Gson();

    public AdCacheDatabase(Context context) {
        // Opens the sample_ad.db file at schema version 1; onDowngrade rebuilds the table when the
        // stored version is higher.
        super(context, "sample_ad.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping before creating lets onDowngrade reuse this routine to rebuild an empty table.
        dropTable(db);
        createTable(db);
    }

    public synchronized void insertAds(List<AdRecord2> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        // Declared outside the try so the finally block can end whatever transaction was begun.
        SQLiteDatabase db = null;
        try {
            try {
                db = getWritableDatabase();
                // The whole list goes in one transaction: a failure on any record skips
                // setTransactionSuccessful, so no rows from this call are kept.
                db.beginTransaction();
                for (AdRecord2 ad : records) {
                    ContentValues values = new ContentValues();
                    values.put("placement_id", ad.getPlacementId());
                    values.put("app_id", ad.getAppId());
                    values.put("expire_time", ad.getExpireTime());
                    values.put("update_request_timeout", ad.getUpdateRequestTimeout());
                    values.put("next_update_time", ad.getNextUpdateTime());
                    // A null ad extra throws here, is caught below and rolls back the whole batch.
                    values.put("ad_extra", ad.getAdExtra().toString());
                    values.put("original_ad", gson.toJson(ad.getOriginalAd()));
                    db.insert("ad", null, values);
                }
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                // The error is logged, not rethrown, so the caller cannot tell that the insert
                // failed.
                AppLog.reportCaught(e);
            }
        } finally {
            // endTransaction commits only if the transaction was marked successful; otherwise it
            // rolls back.
            endTransactionSafely(db);
        }
    }

    public synchronized void deleteAdsByPlacement(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete("ad", "placement_id=?", new String[]{placementId});
        } catch (Throwable e) {
            AppLog.reportCaught(e);
        }
    }

    /**
     * The delete and the insert are separate steps under the same lock. A null or empty list
     * therefore still clears the placement, and a failed insert leaves it with no rows.
     */
    public synchronized void replaceAds(String placementId, List<AdRecord2> records) {
        deleteAdsByPlacement(placementId);
        insertAds(records);
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ad (_id INTEGER PRIMARY KEY AUTOINCREMENT,placement_id TEXT,app_id TEXT,expire_time INTEGER,update_request_timeout INTEGER,next_update_time INTEGER,ad_extra TEXT,original_ad TEXT)");
    }

    private void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS ad");
    }

    /**
     * Swallows any error from ending the transaction, so the finally block cannot replace the
     * earlier outcome.
     */
    private void endTransactionSafely(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Throwable e) {
                // Ignored
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade drops and recreates the table, discarding every cached row.
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Intentionally empty
    }
}
