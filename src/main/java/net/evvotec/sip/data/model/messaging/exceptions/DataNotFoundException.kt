package net.evvotec.sip.data.model.messaging.exceptions

/**
 * Has no message or cause, so callers can tell it apart only by its type.
 */
class DataNotFoundException : Exception()
