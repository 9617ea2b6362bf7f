/*
 * Implements both Android SharedPreferences and its Editor on one MMKV store. The first time an
 * instance is built for a name, the platform preferences of that name are copied into MMKV and
 * then emptied. A separate MMKV store records that the copy happened, so later constructions skip
 * it. Every put also stores a companion "<key>#type" entry, which getAll() reads to rebuild typed
 * values, and each put or remove that changes something notifies listeners synchronously. The
 * companion initialize() sets up MMKV and the list of names that need migration.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import java.util.WeakHashMap

class MmkvPreferences(context: Context, name: String, multiProcess: Boolean) : SharedPreferences, SharedPreferences.Editor {
    private val mmkv: MMKV = MMKV.mmkvWithID(name, (if (multiProcess) 2 else 1))

    /**
     * Weak keys let a listener that nothing else holds be collected without being unregistered;
     * the map's values are only the shared placeholder.
     */
    private val listeners = WeakHashMap<SharedPreferences.OnSharedPreferenceChangeListener, Any>()
    /**
     * Guards every access to listeners, because WeakHashMap is not synchronised.
     */
    private val lock = Object()

    init {
        // Holds one boolean per preference name, marking that its import has already happened.
        val importRecord = MMKV.mmkvWithID("import_shared_preferences_record")

        if (!importRecord.getBoolean(name, false)) {
            val preferences = if (context is SharedPreferencesProvider) {
                context.getSystemSharedPreferences(name, if (multiProcess) Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE)
            } else {
                context.getSharedPreferences(name, if (multiProcess) Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE)
            }

            // Each value's type is recorded under "<key>#type" so that getAll() can restore it.
            preferences.all.entries.forEach { entry ->
                val k = entry.key
                // MutableSet is tested first. A value of any other type gets no type record, so
                // getAll() leaves it out. These tag strings must match the ones compared in
                // getAll(): Int uses the boxed class name, while the other types use primitive
                // names.
                when {
                    entry.value is MutableSet<*> -> {
                        mmkv.putString("$k#type", "MutableSet<String>")
                    }
                    entry.value is String -> {
                        mmkv.putString("$k#type", String::class.java.name)
                    }
                    entry.value is Int -> {
                        mmkv.putString("$k#type", Int::class.javaObjectType.name)
                    }
                    entry.value is Boolean -> {
                        mmkv.putString("$k#type", Boolean::class.javaPrimitiveType!!.name)
                    }
                    entry.value is Float -> {
                        mmkv.putString("$k#type", Float::class.javaPrimitiveType!!.name)
                    }
                    entry.value is Long -> {
                        mmkv.putString("$k#type", Long::class.javaPrimitiveType!!.name)
                    }
                }
            }

            mmkv.importFromSharedPreferences(preferences)
            importRecord.putBoolean(name, true)
            // Once copied, the platform file is emptied; the record set above, not this clearing,
            // is what stops a second import.
            preferences.edit().clear().apply()
            // Names registered by initialize() also get two extra flags in the record store right
            // after import.
            if (MmkvPreferences.migratedNames.contains(name)) {
                importRecord.putBoolean("${name}_5_45_fix", true)
                importRecord.putBoolean("${name}_5_45_stats", true)
            }
        } else if (MmkvPreferences.migratedNames.contains(name)) {
            // For a registered name that was already imported, migration is delegated on every
            // construction.
            SharedPreferencesMigrator.migrate(context, mmkv, name)
        }
    }

    /**
     * Listeners are copied under the lock and invoked outside it, so a listener can register or
     * unregister during its callback without meeting the held lock or a map that is changing.
     */
    private fun notifyChanged(key: String) {
        synchronized(lock) {
            HashMap(listeners)
        }.forEach { (l, _) ->
            l?.onSharedPreferenceChanged(this, key)
        }
    }

    /**
     * Rebuilds typed values from the "#type" records. MMKV's key list includes the records
     * themselves: for a key "a#type", the lookup of "a#type#type" returns "" and the key is
     * skipped. Any key stored without a record is skipped the same way.
     */
    override fun getAll(): Map<String, *> {
        val map: MutableMap<String, Any> = mutableMapOf()

        mmkv.allKeys()?.forEach { k ->
            val type = mmkv.getString("$k#type", "")

            if (type == String::class.java.name) {
                mmkv.getString(k, "")?.let {
                    map[k] = it
                }
            } else if (type == Float::class.javaPrimitiveType!!.name) {
                map[k] = mmkv.getFloat(k, 0F)
            } else if (type == Int::class.javaObjectType.name) {
                map[k] = mmkv.getInt(k, 0)
            } else if (type == Boolean::class.javaPrimitiveType!!.name) {
                map[k] = mmkv.getBoolean(k, false)
            } else if (type == Long::class.javaPrimitiveType!!.name) {
                map[k] = mmkv.getLong(k, 0L)
            } else if (type == "MutableSet<String>") {
                mmkv.getStringSet(k, mutableSetOf())?.let {
                    map[k] = it
                }
            }
        }

        return map
    }

    /**
     * Writes, tags and notifies only when the key is absent or holds a different value, so writing
     * back an unchanged value fires no listener. A null key is ignored.
     */
    override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
        if (key == null) {
            return this
        }

        if (!mmkv.containsKey(key) || mmkv.getBoolean(key, false) != value) {
            mmkv.putBoolean(key, value)
            mmkv.putString("$key#type", Boolean::class.javaPrimitiveType!!.name)
            notifyChanged(key)
        }

        return this
    }

    /**
     * This uses the same change test as putBoolean. Under != a NaN never equals itself, so storing
     * NaN always rewrites and notifies.
     */
    override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
        if (key == null) {
            return this
        }

        if (!mmkv.containsKey(key) || mmkv.getFloat(key, 0.0f) != value) {
            mmkv.putFloat(key, value)
            mmkv.putString("$key#type", Float::class.javaPrimitiveType!!.name)
            notifyChanged(key)
        }
        return this
    }

    override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
        if (key == null) {
            return this
        }

        if (!mmkv.containsKey(key) || mmkv.getInt(key, 0) != value) {
            mmkv.putInt(key, value)
            mmkv.putString("$key#type", Int::class.javaObjectType.name)
            notifyChanged(key)
        }

        return this
    }

    override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
        if (key == null) {
            return this
        }

        if (!mmkv.containsKey(key) || mmkv.getLong(key, 0L) != value) {
            mmkv.putLong(key, value)
            mmkv.putString("$key#type", Long::class.javaPrimitiveType!!.name)
            notifyChanged(key)
        }

        return this
    }

    /**
     * A null value never equals the string read back, so a null put is always written and
     * notifies.
     */
    override fun putString(key: String?, value: String?): SharedPreferences.Editor {
        if (key == null) {
            return this
        }

        if (!mmkv.containsKey(key) || mmkv.getString(key, "") != value) {
            mmkv.putString(key, value)
            mmkv.putString("$key#type", String::class.java.name)
            notifyChanged(key)
        }

        return this
    }

    override fun putStringSet(key: String?, values: Set<String>?): SharedPreferences.Editor {
        if (key == null) {
            return this
        }

        // A null set is stored as an empty set, but the comparison uses the null, so repeating a
        // null put still notifies.
        if (!mmkv.containsKey(key) || mmkv.getStringSet(key, mutableSetOf()) != values) {
            mmkv.putStringSet(key, values ?: mutableSetOf())
            mmkv.putString("$key#type", "MutableSet<String>")
            notifyChanged(key)
        }

        return this
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        if (listener != null) {
            synchronized(lock) {
                // Only key membership matters; every value is the shared placeholder.
                listeners[listener] = MmkvPreferences.Companion.placeholder
            }
        }
    }

    override fun remove(key: String?): SharedPreferences.Editor {
        // Drops both the value and its type record, and notifies even when the key was absent.
        if (key != null) {
            mmkv.remove(key)
            mmkv.remove("$key#type")
            notifyChanged(key)
        }

        return this
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        if (listener != null) {
            synchronized(lock) {
                listeners.remove(listener)
            }
        }
    }

    companion object {
        private val placeholder = Any()

        @JvmStatic
        fun initialize(context: Context): String {
            MMKV.disableProcessModeChecker()
            addNames(context)
            val rootDir = MMKV.initialize(
                context.filesDir.absolutePath + "/mmkv"
            ) { libName -> ResourceInstaller.install(context, libName) }

            return rootDir
        }

        private fun addNames(context: Context) {
            migratedNames.add(PrefsHelper.getPreferencesName(context))
            migratedNames.add(context.packageName)
        }

        /**
         * Filled only by initialize(); constructors consult it to decide on migration.
         */
        private val migratedNames = mutableListOf<String>()
    }

    override fun apply() {
        mmkv.apply()
    }

    /**
     * Empties the whole store, type records included, without notifying listeners.
     */
    override fun clear(): SharedPreferences.Editor {
        mmkv.clear()
        return this
    }

    override fun commit(): Boolean {
        return mmkv.commit()
    }

    override fun contains(key: String?): Boolean {
        return mmkv.containsKey(key)
    }

    /**
     * The same object serves as the editor, so puts are not staged and take effect before apply()
     * or commit() is called.
     */
    override fun edit(): SharedPreferences.Editor {
        return this
    }

    /**
     * Getters read MMKV directly and ignore the type records.
     */
    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return mmkv.getBoolean(key, defValue)
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        return mmkv.getFloat(key, defValue)
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return mmkv.getInt(key, defValue)
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return mmkv.getLong(key, defValue)
    }

    override fun getString(key: String?, defValue: String?): String? {
        return mmkv.getString(key, defValue)
    }

    override fun getStringSet(key: String?, defValues: Set<String?>?): MutableSet<String?>? {
        return mmkv.getStringSet(key, defValues)
    }

}
