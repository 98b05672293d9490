/*
 * A pss set IQ that sends only the caller's clear command, with no status command before it.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements

class SetAvailableIQ(private val clearCommand: String) : SetPssBaseIQ() {

    override val command: List<String>
        get() = listOf(clearCommand)
}
