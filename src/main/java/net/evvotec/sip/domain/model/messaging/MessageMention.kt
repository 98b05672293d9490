package net.evvotec.sip.domain.model.messaging

import java.io.Serializable

/** A mention of the jid value at [start, start + length) of a message text. */
data class MessageMention(val start: Int, val length: Int, val value: String) : Serializable
