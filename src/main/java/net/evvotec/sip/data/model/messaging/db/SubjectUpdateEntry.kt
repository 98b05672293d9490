/*
 * Holds one stored change to a chat's subject or description, with direction, sharing the
 * timestamp, stanza and chat fields of IDatabaseChatStanza.
 */
package net.evvotec.sip.data.model.messaging.db

data class SubjectUpdateEntry(
    override val timestamp: Long,
    override val stanzaId: String,
    val uid: String?,
    override val chatJid: String,
    override val participantJid: String?,
    val subject: String?,
    val description: String?,
    override val chatSubType: ChatSubType,
    val isIncoming: Boolean
) : IDatabaseChatStanza
