package net.evvotec.sip.data.model.notifications

/**
 * Kind of message a chat notification shows; a null sub type is an ordinary chat message.
 */
enum class NotificationMessageSubType {
    SMS
}
