/*
 * Stores the last processed country code in a private SharedPreferences file. The getter returns
 * null when nothing is stored. Passing null to the setter removes the key, because
 * SharedPreferences treats a null putString as remove, so the getter then returns null again.
 */
package net.evvotec.sip.data.datasource.storages.preferences

import android.content.Context
import android.content.SharedPreferences

class ProcessedCountryCodePrefs(
    context: Context,
    name: String
) : IProcessedCountryCodePrefs {

    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    companion object {
        private const val PREF_LAST_PROCESSED_COUNTRY_CODE = "PREF_LAST_PROCESSED_COUNTRY_CODE"
    }

    override fun getProcessedCountryCode(): String? {
        return preferences.getString(PREF_LAST_PROCESSED_COUNTRY_CODE, null)
    }

    override fun setProcessedCountryCode(countryCode: String?) {
        preferences.edit().putString(PREF_LAST_PROCESSED_COUNTRY_CODE, countryCode).apply()
    }
}
