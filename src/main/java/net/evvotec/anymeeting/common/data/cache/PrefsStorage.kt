/*
 * Wraps a private SharedPreferences file with typed getters and setters, plus JSON storage through
 * Gson. Each store call commits with apply(), so reads see the value at once while the disk write
 * happens later.
 */
package net.evvotec.anymeeting.common.data.cache

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * A named SharedPreferences file; objects are stored as JSON through [gson].
 */
class PrefsStorage(
    context: Context,
    private val gson: Gson,
    name: String
) {
    /**
     * MODE_PRIVATE keeps the file to this app.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String): String? = preferences.getString(key, null)

    /**
     * A null value removes the key, as in storeJsonData.
     */
    fun storeString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun getBoolean(key: String, default: Boolean = false): Boolean = preferences.getBoolean(key, default)

    fun storeBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getInt(key: String, default: Int = 0): Int = preferences.getInt(key, default)

    fun storeInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getLong(key: String, default: Long = 0L): Long = preferences.getLong(key, default)

    fun storeLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    /**
     * A missing or unreadable value gives null.
     */
    fun <T> getJsonData(key: String, type: Class<T>): T? =
        preferences.getString(key, null)?.let {
            // Catching RuntimeException covers Gson's JsonSyntaxException, so malformed JSON reads
            // as null instead of throwing.
            try {
                gson.fromJson(it, type)
            } catch (e: RuntimeException) {
                null
            }
        }

    /**
     * A null value removes the key.
     */
    fun storeJsonData(data: Any?, key: String) =
        preferences.edit().putString(key, data?.let { gson.toJson(it) }).apply()
}
