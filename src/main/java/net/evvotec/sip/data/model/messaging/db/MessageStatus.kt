package net.evvotec.sip.data.model.messaging.db

/**
 * Delivery state of a chat message, stored by ordinal in message_statuses.message_status.
 */
enum class MessageStatus {
    NOT_SENT,
    SENT,
    DISPLAYED,
    SEND_ERROR;

    /** Room type converter of the message delivery DAO. */
    class Converter
}
