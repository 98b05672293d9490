/*
 * A pss set IQ that writes set_offwork and then the supplied clear command, in that order.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements

class SetOffWorkIQ(private val clearCommand: String) : SetPssBaseIQ() {

    companion object {
        private const val COMMAND_SET_OFFWORK = "set_offwork"
    }

    override val command: List<String>
        get() = listOf(COMMAND_SET_OFFWORK, clearCommand)
}
