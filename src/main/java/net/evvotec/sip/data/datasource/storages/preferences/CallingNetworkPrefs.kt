/*
 * Persists whether the calling network is enabled, and the user's DID number, in a private
 * SharedPreferences file named by the caller. Setters use apply, so the disk write is asynchronous
 * but the getters see the new value at once. Unset values read as false and as an empty string.
 */
package net.evvotec.sip.data.datasource.storages.preferences

import android.content.Context
import android.content.SharedPreferences

class CallingNetworkPrefs(context: Context, name: String) :
    ICallingNetworkPrefs {

    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    companion object {
        private const val GENERAL_PREF_CALLING_NETWORK = "GENERAL_PREF_CALLING_NETWORK"
        private const val GENERAL_PREF_USER_DID_NUMBER = "GENERAL_PREF_USER_DID_NUMBER"
    }

    override fun setUserDidNumber(value: String) {
        preferences.edit().putString(GENERAL_PREF_USER_DID_NUMBER, value).apply()
    }

    override fun setCallingNetworkEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(GENERAL_PREF_CALLING_NETWORK, enabled).apply()
    }

    override fun isCallingNetworkEnabled() = preferences.getBoolean(GENERAL_PREF_CALLING_NETWORK, false)

    /**
     * With the "" default, an absent key already yields an empty string. orEmpty only turns the
     * platform-typed result into a non-null String.
     */
    override fun getUserDidNumber() = preferences.getString(GENERAL_PREF_USER_DID_NUMBER, "").orEmpty()
}
