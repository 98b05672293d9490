/*
 * Stores, reads and clears a single string in a private SharedPreferences file named by the
 * provider's generic name; before any set or after a clear, reading gives an empty string.
 */
package net.evvotec.sip.data.datasource.storages.preferences

import android.content.Context
import net.evvotec.sip.data.datasource.storages.preferences.versioning.IPrefGroupNamesProvider

class TeleAgentPrefs(
    context: Context,
    prefGroupNamesProvider: IPrefGroupNamesProvider
) : ITeleAgentPrefs {

    /**
     * The file name is read once, at construction; with PrefGroupNamesManager as the provider, its
     * generic name must already be set or this throws.
     */
    private val prefs = context.getSharedPreferences(
        prefGroupNamesProvider.getGenericName(),
        Context.MODE_PRIVATE
    )

    override fun setTeleAgentPopId(popId: String) {
        prefs.edit().putString(KEY_TELE_AGENT_POP_ID, popId).apply()
    }

    /**
     * Both the default and the elvis fallback give "", so callers never see null.
     */
    override fun getTeleAgentPopId(): String = prefs.getString(KEY_TELE_AGENT_POP_ID, "") ?: ""

    override fun clearTeleAgent() {
        prefs.edit().remove(KEY_TELE_AGENT_POP_ID).apply()
    }

    private companion object {
        const val KEY_TELE_AGENT_POP_ID = "tele_agent_session_id"
    }
}
