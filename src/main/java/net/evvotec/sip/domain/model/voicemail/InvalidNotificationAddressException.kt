package net.evvotec.sip.domain.model.voicemail

/** A voicemail notification e-mail address is not valid. */
class InvalidNotificationAddressException : IllegalArgumentException("Invalid notification address")
