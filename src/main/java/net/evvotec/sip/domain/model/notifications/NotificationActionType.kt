package net.evvotec.sip.domain.model.notifications

/** Which component a notification's intent goes to. */
enum class NotificationActionType { EMPTY, MAIN, CALL, CONTACT, NOTIFICATION, SIP_SERVICE }
