/*
 * A pss set IQ that serializes set_busy first, then the clear command supplied by the caller.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements

class SetBusyIQ(private val clearCommand: String) : SetPssBaseIQ() {

    companion object {
        private const val COMMAND_SET_BUSY = "set_busy"
    }

    override val command: List<String>
        get() = listOf(COMMAND_SET_BUSY, clearCommand)
}
