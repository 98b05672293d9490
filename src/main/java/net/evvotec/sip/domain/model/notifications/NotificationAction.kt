package net.evvotec.sip.domain.model.notifications

/**
 * What tapping a notification (or its button) does. NotificationsDataMapper picks its branch by
 * ordinal: broadcasts (0-3, 7), calls back from a tab (4-6), tabs (8-11), call details (12).
 */
enum class NotificationAction {
    EMPTY,
    UPDATE_MISSED_CALLS_TIME,
    CLEAR_UNREAD_VOICEMAILS_COUNT,
    UPDATE_CHAT_NOTIFICATION_READ,
    START_CALL_BY_MISSED_CALL,
    START_CALL_BY_VOICEMAIL,
    START_CALL_BY_MESSAGE,
    FAST_REPLY,
    FRAGMENT_CALLS_HISTORY,
    FRAGMENT_VOICEMAILS,
    FRAGMENT_MESSAGES,
    FRAGMENT_CHAT,
    CALL_INFO,
}
