/*
 * Adapter that, when transformed with a SQLiteDatabase, saves the captured record through its
 * store and yields null; any other argument type fails the cast.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCallback implements SignalTransformer {
    public final RecordStore owner;
    public final StoreRecord item;

    public DatabaseCallback(RecordStore store, StoreRecord record) {
        this.owner = store;
        this.item = record;
    }

    @Override
    public final Object transform(Object o) throws Exception {
        RecordStore store = this.owner;
        store.saveRecord(this.item, (SQLiteDatabase) o);
        return null;
    }
}
