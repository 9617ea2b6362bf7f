/*
 * Room data access for the lark_coin table, mapping each row to a LarkCoin. Three date fields pass
 * through CalendarConverters as longs in both directions. The statements built in the constructor
 * are reused by insertCoin and updateCoin, which each wrap their statement in a database
 * transaction. observeCoin returns a Flow that re-runs its query whenever lark_coin changes, while
 * getCoin runs the same query once as a suspend call. Both reads map only the first matching row
 * and return null when there is none.
 */
package app.core;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class LarkCoinDao2 implements LarkCoinDao {
    /**
     * Turns Calendar values into the long column values for the three date columns, and back
     * again.
     */
    private final CalendarConverters converters;
    private final RoomDatabase database;
    private final EntityInsertionAdapter<LarkCoin> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<LarkCoin> updateAdapter;
    /**
     * Updates only the coins column for one user, binding coins at position 1 and the user id at
     * position 2.
     */
    private final SharedSQLiteStatement updateCoinsStatement;

    public LarkCoinDao2(RoomDatabase roomDatabase) {
        this.converters = new CalendarConverters();
        this.database = roomDatabase;
        // Bind positions 1 to 6 follow the column list of the INSERT below. A null user id binds
        // SQL NULL instead of throwing.
        this.insertionAdapter = new EntityInsertionAdapter<LarkCoin>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, LarkCoin partyCoin) {
                if (partyCoin.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, partyCoin.getUserId());
                }
                statement.bindLong(2, partyCoin.getCoins());
                statement.bindLong(3, LarkCoinDao2.this.converters.calendarToLong(partyCoin.getInitialDate()));
                statement.bindLong(4, LarkCoinDao2.this.converters.calendarToLong(partyCoin.getExpectSignDate()));
                statement.bindLong(5, LarkCoinDao2.this.converters.calendarToLong(partyCoin.getStartSignDate()));
                statement.bindLong(6, partyCoin.getContinueSignDays());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a unique or primary key replaces the
                // old row instead of failing.
                return "INSERT OR REPLACE INTO `lark_coin` (`user_id`,`coins`,`initial_date`,`expect_sign_date`,`start_sign_date`,`continue_sign_days`) VALUES (?,?,?,?,?,?)";
            }
        };
        // Binds the six new values, then binds the user id again at position 7 for the WHERE
        // clause, so the row is matched by its own user id.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LarkCoin>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, LarkCoin partyCoin) {
                if (partyCoin.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, partyCoin.getUserId());
                }
                statement.bindLong(2, partyCoin.getCoins());
                statement.bindLong(3, LarkCoinDao2.this.converters.calendarToLong(partyCoin.getInitialDate()));
                statement.bindLong(4, LarkCoinDao2.this.converters.calendarToLong(partyCoin.getExpectSignDate()));
                statement.bindLong(5, LarkCoinDao2.this.converters.calendarToLong(partyCoin.getStartSignDate()));
                statement.bindLong(6, partyCoin.getContinueSignDays());
                if (partyCoin.getUserId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, partyCoin.getUserId());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail this statement with an exception. A
                // user id that matches no row updates nothing and raises no error.
                return "UPDATE OR ABORT `lark_coin` SET `user_id` = ?,`coins` = ?,`initial_date` = ?,`expect_sign_date` = ?,`start_sign_date` = ?,`continue_sign_days` = ? WHERE `user_id` = ?";
            }
        };
        this.updateCoinsStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE lark_coin SET coins = ? WHERE user_id = ?";
            }
        };
    }

    @Override // app.core.LarkCoinDao
    public Flow<LarkCoin> observeCoin(String userId) {
        // The pooled query stays bound across emissions and is released only when the Callable is
        // finalized, because the Flow may call it many times.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM lark_coin WHERE user_id = ?", 1);
        if (userId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, userId);
        }
        // false means the read runs without a transaction. The table array tells Room which writes
        // re-trigger the query, so each change to lark_coin emits a fresh value.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"lark_coin"}, new Callable<LarkCoin>() {
            @Override // java.lang.Object
            protected void finalize()
            {
                acquire.release();
            }

            @Override // java.util.concurrent.Callable
            public LarkCoin call() throws Exception {
                LarkCoin partyCoin;
                String string;
                int i;
                // The cursor is closed after each run, while the bound query is kept for the next
                // emission.
                Cursor query = DBUtil.query(LarkCoinDao2.this.database, acquire, false, null);
                try {
                    // Columns are found by name, so a different column order in SELECT * still
                    // maps correctly; a missing column throws.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "user_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "coins");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "initial_date");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "expect_sign_date");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "start_sign_date");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "continue_sign_days");
                    // Only the first row is read. No match yields null, which the Flow emits as a
                    // value.
                    if (query.moveToFirst()) {
                        if (query.isNull(columnIndexOrThrow)) {
                            string = null;
                            i = columnIndexOrThrow2;
                        } else {
                            i = columnIndexOrThrow2;
                            string = query.getString(columnIndexOrThrow);
                        }
                        // The constructor takes only user id and coins; the remaining columns are
                        // set afterwards through setters.
                        partyCoin = new LarkCoin(string, query.getInt(i));
                        // Each stored long goes back through longToCalendar, the inverse of the
                        // calendarToLong used when writing.
                        partyCoin.setInitialDate(LarkCoinDao2.this.converters.longToCalendar(query.getLong(columnIndexOrThrow3)));
                        partyCoin.setExpectSignDate(LarkCoinDao2.this.converters.longToCalendar(query.getLong(columnIndexOrThrow4)));
                        partyCoin.setStartSignDate(LarkCoinDao2.this.converters.longToCalendar(query.getLong(columnIndexOrThrow5)));
                        partyCoin.setContinueSignDays(query.getInt(columnIndexOrThrow6));
                    } else {
                        partyCoin = null;
                    }
                    return partyCoin;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override // app.core.LarkCoinDao
    public Object getCoin(String userId, kotlin.coroutines.Continuation<? super LarkCoin> continuation) {
        // Same query as observeCoin but run once, so the query is released in the finally block
        // right after the cursor closes.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM lark_coin WHERE user_id = ?", 1);
        if (userId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, userId);
        }
        // Lets Room cancel the running SQLite query if the calling coroutine is cancelled.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<LarkCoin>() {
            @Override // java.util.concurrent.Callable
            public LarkCoin call() throws Exception {
                LarkCoin partyCoin;
                String string;
                int i;
                Cursor query = DBUtil.query(LarkCoinDao2.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "user_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "coins");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "initial_date");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "expect_sign_date");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "start_sign_date");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "continue_sign_days");
                    if (query.moveToFirst()) {
                        if (query.isNull(columnIndexOrThrow)) {
                            string = null;
                            i = columnIndexOrThrow2;
                        } else {
                            i = columnIndexOrThrow2;
                            string = query.getString(columnIndexOrThrow);
                        }
                        partyCoin = new LarkCoin(string, query.getInt(i));
                        partyCoin.setInitialDate(LarkCoinDao2.this.converters.longToCalendar(query.getLong(columnIndexOrThrow3)));
                        partyCoin.setExpectSignDate(LarkCoinDao2.this.converters.longToCalendar(query.getLong(columnIndexOrThrow4)));
                        partyCoin.setStartSignDate(LarkCoinDao2.this.converters.longToCalendar(query.getLong(columnIndexOrThrow5)));
                        partyCoin.setContinueSignDays(query.getInt(columnIndexOrThrow6));
                    } else {
                        partyCoin = null;
                    }
                    return partyCoin;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns an empty list; the CalendarConverters instance is created directly in the
     * constructor instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // app.core.LarkCoinDao
    public Object insertCoin(final LarkCoin partyCoin, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // true marks a write. If insert throws before setTransactionSuccessful, endTransaction in
        // the finally block rolls the insert back.
        return CoroutinesRoom.execute(this.database, true, new Callable<kotlin.Unit>() {
            @Override // java.util.concurrent.Callable
            public kotlin.Unit call() throws Exception {
                LarkCoinDao2.this.database.beginTransaction();
                try {
                    LarkCoinDao2.this.insertionAdapter.insert(partyCoin);
                    LarkCoinDao2.this.database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    LarkCoinDao2.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.core.LarkCoinDao
    public Object updateCoin(final LarkCoin partyCoin, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // handle binds the entity into the UPDATE OR ABORT statement. A conflict throws out of
        // call, and the finally block then rolls the transaction back.
        return CoroutinesRoom.execute(this.database, true, new Callable<kotlin.Unit>() {
            @Override // java.util.concurrent.Callable
            public kotlin.Unit call() throws Exception {
                LarkCoinDao2.this.database.beginTransaction();
                try {
                    LarkCoinDao2.this.updateAdapter.handle(partyCoin);
                    LarkCoinDao2.this.database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    LarkCoinDao2.this.database.endTransaction();
                }
            }
        }, continuation);
    }

}
