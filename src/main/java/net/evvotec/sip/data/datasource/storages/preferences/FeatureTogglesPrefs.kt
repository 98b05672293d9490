/*
 * Reads one flag from a private SharedPreferences file telling whether feature toggles are
 * overridden. This class never writes the flag, and an unset flag counts as false.
 */
package net.evvotec.sip.data.datasource.storages.preferences

import android.content.Context

class FeatureTogglesPrefs(
    context: Context,
    name: String
) : IFeatureTogglesPrefs {

    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    companion object {
        private const val PREF_OVERRIDE_FEATURE_TOGGLES = "PREF_OVERRIDE_FEATURE_TOGGLES"
    }

    override fun isFeatureOverrideEnabled(): Boolean {
        return preferences.getBoolean(PREF_OVERRIDE_FEATURE_TOGGLES, false)
    }
}
