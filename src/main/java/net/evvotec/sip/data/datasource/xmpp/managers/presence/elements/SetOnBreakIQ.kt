/*
 * A pss set IQ whose body is set_onbreak followed by the clear command passed to the constructor.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements

class SetOnBreakIQ(private val clearCommand: String) : SetPssBaseIQ() {

    companion object {
        private const val COMMAND_SET_ONBREAK = "set_onbreak"
    }

    override val command: List<String>
        get() = listOf(COMMAND_SET_ONBREAK, clearCommand)
}
