/*
 * Wraps a SharedPreferences so every read and every listener call passes straight through, while
 * edit() returns a BatchEditor. That editor forwards ordinary puts to the wrapped editor but can
 * stage StringSetValue objects by key. On apply or commit it first writes each staged set with
 * putStringSet. Under the set's lock it then replaces the set's stored values with its current
 * values and clears its cache. Finally it empties the staged map and calls the underlying apply or
 * commit.
 */
package app.prefs

import android.annotation.TargetApi
import android.content.SharedPreferences
import android.os.Build
import app.prefs.delegates.StringSetPref.StringSetValue

internal class PreferencesWrapper(private val preferences: SharedPreferences) : SharedPreferences {

    override fun edit(): SharedPreferences.Editor {
        // Each call makes a new BatchEditor with its own staging map, so sets staged in one editor
        // never reach another.
        return BatchEditor(preferences.edit())
    }

    override fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    override fun getAll(): Map<String, *> {
        return preferences.all
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return preferences.getFloat(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    override fun getString(key: String, defValue: String?): String? {
        return preferences.getString(key, defValue)
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        return preferences.getStringSet(key, defValues)
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    internal inner class BatchEditor(private val delegate: SharedPreferences.Editor) :
        SharedPreferences.Editor {

        /**
         * The map is created on first access, so an editor that never stages a set allocates none.
         */
        private val pendingMapLazy = lazy { HashMap<String, StringSetValue>() }

        override fun apply() {
            // Staged sets must reach the delegate before its apply runs, or they would be left out
            // of the write.
            flushPending()
            delegate.apply()
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        fun stageValue(key: String, value: StringSetValue): SharedPreferences.Editor {
            // Staging the same key twice keeps only the later value. Nothing reaches the delegate
            // until apply or commit.
            pendingMap()[key] = value
            return this
        }

        // Writes staged string sets and syncs each set's stored values with its current state
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        fun flushPending() {
            for (key in pendingMap().keys) {
                // The StringSetValue itself is handed to putStringSet, because it serves as the
                // Set<String> being written.
                pendingMap()[key]?.let { values ->
                    delegate.putStringSet(key, values)
                    // Locking the set object makes the clear, the addAll and the cache reset one
                    // step for any code that locks the same object.
                    synchronized(values) {
                        val newValues = values.currentValues()
                        values.values.also {
                            it.clear()
                            it.addAll(newValues)
                        }
                        values.cache = null
                    }
                }
            }
            // The map is emptied only after the loop. A later apply on the same editor then does
            // not write these sets again.
            pendingMap().clear()
        }

        override fun commit(): Boolean {
            flushPending()
            // The result comes from the delegate alone, because flushPending reports nothing.
            return delegate.commit()
        }

        fun pendingMap(): MutableMap<String, StringSetValue> {
            return pendingMapLazy.value
        }

        /**
         * This and the put methods below return the delegate editor, not this. An apply or commit
         * chained on their result therefore runs on the delegate without flushing staged sets.
         */
        override fun clear(): SharedPreferences.Editor {
            return delegate.clear()
        }

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            return delegate.putBoolean(key, value)
        }

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            return delegate.putFloat(key, value)
        }

        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            return delegate.putInt(key, value)
        }

        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            return delegate.putLong(key, value)
        }

        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            return delegate.putString(key, value)
        }

        override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor {
            return delegate.putStringSet(key, values)
        }

        override fun remove(key: String): SharedPreferences.Editor {
            return delegate.remove(key)
        }
    }
}
