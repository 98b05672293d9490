/*
 * Keeps the push token in its own private SharedPreferences file, under the name the caller
 * passes.
 */
package net.evvotec.sip.data.datasource.storages

import android.content.Context
import android.content.SharedPreferences
import net.evvotec.sip.data.datasource.storages.preferences.ITokenPrefs

class TokenPrefs(
    context: Context,
    name: String
) : ITokenPrefs {
    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun setToken(token: String) {
        // apply() writes to disk asynchronously, but getToken sees the new value at once.
        preferences.edit().putString(PREF_PUSH_TOKEN, token).apply()
    }

    /**
     * Null until a token has been set.
     */
    override fun getToken(): String? = preferences.getString(PREF_PUSH_TOKEN, null)

    private companion object {
        const val PREF_PUSH_TOKEN = "PREF_PUSH_TOKEN"
    }
}
