/*
 * Carries one chat message taken from a push payload, built in two steps. Builder takes the
 * required values in its constructor and exposes the optional ones as vars with defaults, and the
 * outer class copies all of them once when it is constructed.
 */
package net.evvotec.sip.domain.model.gcm

import net.evvotec.sip.domain.model.messaging.MessageStatus

/**
 * Reads each builder value once at construction, so changing the builder's vars afterwards does
 * not change this instance.
 */
class MessageGcmData(builder: Builder) {

    val isFromSelf: Boolean = builder.isFromSelf
    val stanzaId: String? = builder.stanzaId
    val senderJid: String? = builder.senderJid
    val chatJid: String? = builder.chatJid
    val chatSubject: String? = builder.chatSubject
    val isGroupChat: Boolean = builder.isGroupChat
    val subtype: String? = builder.subtype
    val status: MessageStatus = builder.status
    val timestamp: Long = builder.timestamp
    val text: String? = builder.text
    val isComplete: Boolean = builder.isComplete
    val isMuted: Boolean = builder.isMuted
    val isMarkedUnread: Boolean = builder.isMarkedUnread
    val isMentioned: Boolean = builder.isMentioned

    companion object

    class Builder(
        val stanzaId: String?,
        val senderJid: String?,
        val timestamp: Long,
        val chatJid: String?,
        val text: String?,
        val isFromSelf: Boolean,
        val isGroupChat: Boolean,
        val isComplete: Boolean,
        val isMentioned: Boolean
    ) {
        /**
         * These defaults apply whenever the caller does not assign the var before building, for
         * example a subtype of regular and a status of SENT.
         */
        var chatSubject: String? = ""
        var subtype: String? = "regular"
        var status: MessageStatus = MessageStatus.SENT
        var isMuted = false
        var isMarkedUnread = false
    }
}
