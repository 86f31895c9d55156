package app.util

/**
 * Key-value cache kept in the app preferences ([SpCache]). Objects are stored as JSON strings.
 */
object CacheStore {

    @JvmOverloads
    fun getString(key: String, default: String = ""): String = SpCache.getInstance().getString(key) ?: default

    fun putString(key: String, value: String) = SpCache.getInstance().putString(key, value)

    /** Same as [putString]. */
    fun save(key: String, value: String) = putString(key, value)

    fun getBoolean(key: String, default: Boolean): Boolean = SpCache.getInstance().getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = SpCache.getInstance().putBoolean(key, value)

    fun getInt(key: String, default: Int): Int = SpCache.getInstance().getInt(key, default)

    fun putInt(key: String, value: Int) = SpCache.getInstance().putInt(key, value)

    @JvmOverloads
    fun getLong(key: String, default: Long = 0L): Long = SpCache.getInstance().getLong(key, default)

    fun putLong(key: String, value: Long) = SpCache.getInstance().putLong(key, value)

    /** Stores any value as JSON; read it back with [getObject]. */
    fun put(key: String, value: Any?) = putString(key, GsonHelper.toJson(value))

    /** The object stored under `key` by [put], or null when there is none. */
    fun <T> getObject(key: String, type: Class<T>): T? {
        val json = SpCache.getInstance().getString(key) ?: return null
        return GsonHelper.fromJson(json, type)
    }

    fun hasKey(key: String): Boolean = SpCache.getInstance().getString(key) != null
}
