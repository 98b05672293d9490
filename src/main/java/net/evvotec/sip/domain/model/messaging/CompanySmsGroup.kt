/*
 * Describes an SMS group by jid, name, phone and member jids; its channels can be reassigned.
 */
package net.evvotec.sip.domain.model.messaging

data class CompanySmsGroup(
    val jid: String,
    val name: String,
    val phone: String,
    val memberJids: Collection<String>,
    var channels: Collection<Chat>
)
