/*
 * Keeps one private SharedPreferences file of int values as a process-wide singleton. putInt and
 * clear write with apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package preference

import android.content.Context
import android.content.SharedPreferences

/**
 * 打点等本地计数用的偏好文件；登出时 [clear]。
 */
class PreferenceStore private constructor(context: Context) {

    /**
     * The application context is used so the long-lived singleton keeps no Activity alive.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        private const val FILE_NAME = "preference_store"

        @Volatile
        private var instance: PreferenceStore? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock stops two threads from each building one. Later calls
         * ignore their context.
         */
        @JvmStatic
        fun getInstance(context: Context): PreferenceStore =
            instance ?: synchronized(this) { instance ?: PreferenceStore(context).also { instance = it } }
    }
}
