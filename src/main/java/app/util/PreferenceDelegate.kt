package app.util

import android.content.Context
import kotlin.reflect.KProperty

/**
 * Property delegate that keeps one value under `key` in the "kotlin_demo_file" preferences, the
 * file that pages also read directly (e.g. "user_id", "iswindow", "useranim_num"). The stored type
 * follows the default `value`: Long, String, Int, Boolean or Float.
 */
class PreferenceDelegate<T>(
    private val key: String,
    private val value: T
) {
    companion object {

        /**
         * Opened on first access and shared by every instance, so all keys live in one file.
         */
        private val prefs by lazy {
            AppGlobals.context.getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun getPref(key: String, default: T): T = with(prefs) {
        val res: Any = when (default) {
            is Long -> getLong(key, default)
            is String -> getString(key, default)
            is Int -> getInt(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences: $key")
        }!!
        res as T
    }

    private fun putPref(key: String, value: T) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences: $key")
        }.apply()
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = getPref(key, value)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putPref(key, value)
}
