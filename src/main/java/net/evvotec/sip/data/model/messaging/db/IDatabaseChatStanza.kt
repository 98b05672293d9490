/*
 * Serializable chat stanza contract that adds a stanza id, an optional participant, a timestamp
 * and a chat subtype.
 */
package net.evvotec.sip.data.model.messaging.db

import java.io.Serializable

interface IDatabaseChatStanza : IChatJidProvider, Serializable {

    val stanzaId: String

    val participantJid: String?

    val timestamp: Long

    val chatSubType: ChatSubType
}
