/*
 * A pss set IQ that sends set_outsick, then the caller's clear command, as two command elements.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements

class SetOutSickIQ(private val clearCommand: String) : SetPssBaseIQ() {

    companion object {
        private const val COMMAND_SET_OUTSICK = "set_outsick"
    }

    override val command: List<String>
        get() = listOf(COMMAND_SET_OUTSICK, clearCommand)
}
