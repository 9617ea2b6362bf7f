package app.core;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Empty migration callback for an AutoMigrationSpec.
 */
public final class AutoMigrationHelper {

    /**
     * Does nothing.
     *
     * @param autoMigrationSpec the auto-migration spec
     * @param db the database being migrated
     */
    public static void migrate(AutoMigrationSpec autoMigrationSpec, @NonNull SupportSQLiteDatabase db) {}
}
