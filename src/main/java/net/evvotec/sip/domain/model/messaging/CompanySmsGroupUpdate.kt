/*
 * Carries optional name, phone and member changes for the group with this jid.
 */
package net.evvotec.sip.domain.model.messaging

data class CompanySmsGroupUpdate(
    val jid: String,
    val name: String?,
    val phone: String?,
    val memberJids: Collection<String>?,
)
