/*
 * Reads two flags from a private SharedPreferences file, one about initial recent requests and one
 * about their diffs. Nothing in this class writes them, and both read true when unset.
 */
package net.evvotec.sip.data.datasource.storages.preferences

import android.content.Context

class RecentRequestToggles(
    context: Context,
    name: String
) : IRecentRequestToggles {
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun isInitialRecentEnabled(): Boolean {
        return preferences.getBoolean("IS_INITIAL_RECENT_ENABLED", true)
    }

    override fun isInitialRecentDiffsDisabled(): Boolean {
        // Defaults to true, so diffs count as disabled unless the key has been stored as false.
        return preferences.getBoolean("IS_INITIAL_RECENT_DIFFS_DISABLED", true)
    }
}
