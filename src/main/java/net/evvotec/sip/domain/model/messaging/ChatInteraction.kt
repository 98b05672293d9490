package net.evvotec.sip.domain.model.messaging

/** A chat state notification: a participant's typing status in a chat, or none available. */
sealed class ChatInteraction {
    enum class Status { INACTIVE, ACTIVE, TYPING, TYPING_PAUSED }

    data class Value(val chatJid: String, val contactJid: String, val status: Status) : ChatInteraction()

    object Unavailable : ChatInteraction()
}
