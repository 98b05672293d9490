/*
 * Stores contact-center availability and a pop id in the SharedPreferences file whose name comes
 * from getGenericName. setContactCenterState writes both values in a single apply. Clearing
 * removes both keys, so afterwards hasContactCenter reads false and the pop id reads as an empty
 * string.
 */
package net.evvotec.sip.data.datasource.storages.preferences

import android.content.Context
import android.content.SharedPreferences
import net.evvotec.sip.data.datasource.storages.preferences.versioning.IPrefGroupNamesProvider

class ContactCenterPrefs(
    context: Context,
    prefGroupNamesProvider: IPrefGroupNamesProvider
) : IContactCenterPrefs {
    private val preferences: SharedPreferences = context.getSharedPreferences(prefGroupNamesProvider.getGenericName(), Context.MODE_PRIVATE)

    companion object {
        private const val TEL_AGENT_AVAILABILITY = "tele_agent_availability"
        private const val TEL_AGENT_POP_ID = "tele_agent_pop_id"
    }

    override fun getContactCenterPopId() =
        preferences.getString(TEL_AGENT_POP_ID, "").orEmpty()

    override fun hasContactCenter() = preferences.getBoolean(TEL_AGENT_AVAILABILITY, false)

    /**
     * A null popId removes its key, because SharedPreferences treats putString with null as
     * remove. getContactCenterPopId then returns an empty string.
     */
    override fun setContactCenterState(popId: String?, availability: Boolean) {
        preferences.edit()
            .putBoolean(TEL_AGENT_AVAILABILITY, availability)
            .putString(TEL_AGENT_POP_ID, popId)
            .apply()
    }

    /**
     * After this call, both getters return their defaults: false and an empty string, the same as
     * before any state was set.
     */
    override fun clearContactCenterState() {
        val editor = preferences.edit()
        editor
            .remove(TEL_AGENT_AVAILABILITY)
            .apply()
        editor
            .remove(TEL_AGENT_POP_ID)
            .apply()
    }
}
