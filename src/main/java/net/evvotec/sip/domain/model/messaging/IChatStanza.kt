/*
 * Chat stanzas have an id and a timestamp, are serializable, and compare by timestamp; equal
 * timestamps compare as equal.
 */
package net.evvotec.sip.domain.model.messaging

import java.io.Serializable

interface IChatStanza : Comparable<IChatStanza>, Serializable {

    val id: String

    val timestamp: Long

    // Newest stanza first
    override fun compareTo(other: IChatStanza) = other.timestamp.compareTo(timestamp)
}
