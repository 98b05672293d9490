package net.evvotec.sip.data.model.messaging.exceptions

/**
 * Stored data asked for is missing; callers tell it apart by its type.
 */
class DataNotFoundException(message: String? = null) : Exception(message)
