/*
 * Adapts a SignalGenerator to SignalTransformer: transform casts its argument to SQLiteDatabase,
 * passes it with the generator to SignalDatabase.applySchema, and returns null.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCallback2 implements SignalTransformer {

    public final SignalGenerator signalGenerator;

    public DatabaseCallback2(SignalGenerator signalGenerator) {
        this.signalGenerator = signalGenerator;
    }

    @Override
    public final Object transform(Object obj) throws Exception {
        SignalDatabase.applySchema(this.signalGenerator, (SQLiteDatabase) obj);
        return null;
    }
}
