/*
 * Keeps a single logged-in flag in a private SharedPreferences file. setLoggedIn writes true,
 * while clearLoggedIn removes the key rather than writing false. Because isLoggedIn falls back to
 * false, a cleared flag and a never-set flag read the same.
 */
package net.evvotec.sip.data.datasource.storages.preferences

import android.content.Context
import android.content.SharedPreferences

class LoginPrefs(
    context: Context,
    name: String
) : ILoginPrefs {
    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    companion object {
        private const val PREF_USER_LOGGED_IN = "PREF_USER_LOGGED_IN"
    }

    override fun setLoggedIn() {
        preferences.edit().putBoolean(PREF_USER_LOGGED_IN, true).apply()
    }

    override fun isLoggedIn() = preferences.getBoolean(PREF_USER_LOGGED_IN, false)

    override fun clearLoggedIn() {
        preferences.edit().remove(PREF_USER_LOGGED_IN).apply()
    }
}
