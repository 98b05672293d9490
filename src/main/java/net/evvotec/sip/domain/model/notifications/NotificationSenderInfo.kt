/*
 * Sender details for a notification: a required name, with an optional phone and photo URI.
 */
package net.evvotec.sip.domain.model.notifications

data class NotificationSenderInfo(val name: String, val phone: String?, val photoUri: String?)
