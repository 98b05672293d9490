/*
 * Describes a message update by stanza id, version and subtype, with an optional full entry.
 */
package net.evvotec.sip.data.model.messaging.db

data class MessageUpdateEntry(
    val stanzaId: String,
    val version: Int,
    val messageDbSubType: MessageDbSubType,
    val messageEntry: MessageEntry?,
)
