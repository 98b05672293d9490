/*
 * Contract for a tele-agent pop id that can be set, read back as nullable, and cleared.
 */
package net.evvotec.sip.data.datasource.storages.preferences

interface ITeleAgentPrefs {
    fun setTeleAgentPopId(id: String)
    fun getTeleAgentPopId(): String?
    fun clearTeleAgent()
}
