package net.evvotec.sip.data.model.messaging.db

/**
 * Edit state of a stored message, kept by ordinal in messages.msg_update_state (0, the column
 * default, is NEW).
 */
enum class MessageDbUpdateState {
    NEW,
    EDITED,
    DELETED
}
