package net.evvotec.sip.domain.model.notifications

/** The device's Do Not Disturb filter (NotificationManager interruption filter). */
enum class NotificationsInterruptionFilter { ALL, PRIORITY, NONE, ALARMS, UNKNOWN }
