/*
 * Serializes two command elements: set_vacationing first, then the clear command provided by the
 * caller.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements

class SetVacationingIQ(private val clearCommand: String) : SetPssBaseIQ() {

    companion object {
        private const val COMMAND_SET_VACATIONING = "set_vacationing"
    }

    override val command: List<String>
        get() = listOf(COMMAND_SET_VACATIONING, clearCommand)
}
