package net.evvotec.sip.domain.model.messaging

import java.io.Serializable

/**
 * A later change of a sent message: stanzaId is the chat jid, userMessageId the changed
 * message's stanza id, time the revision.
 */
sealed class MessageUpdate(val stanzaId: String, val userMessageId: String?, val time: Long) : Serializable

class MessageRemoved(stanzaId: String, userMessageId: String?, time: Long) : MessageUpdate(stanzaId, userMessageId, time)

/** message: the message as edited, when known. */
class MessageEdited(stanzaId: String, userMessageId: String?, time: Long, var message: Message?) :
    MessageUpdate(stanzaId, userMessageId, time)
