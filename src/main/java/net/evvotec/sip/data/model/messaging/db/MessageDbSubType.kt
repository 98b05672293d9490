package net.evvotec.sip.data.model.messaging.db

/**
 * Kind of a stored message, kept by ordinal in messages.sub_type (0, the column default, is
 * REGULAR).
 */
enum class MessageDbSubType {
    REGULAR,
    ATTACHMENT,
    SMS,
    MEETING
}
