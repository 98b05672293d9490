package net.evvotec.sip.domain.model.messaging

/** A stored message that changed, and what changed in it. */
data class UpdateMessageEvent(val message: Message, val updateType: UpdateMessageType) {
    enum class UpdateMessageType { SIMPLE, MESSAGE_STATUS, REACTIONS }
}
