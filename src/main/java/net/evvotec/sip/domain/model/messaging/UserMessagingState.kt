/*
 * Flags telling whether a user may use chat messaging and SMS messaging.
 */
package net.evvotec.sip.domain.model.messaging

data class UserMessagingState(
    val isMessagingEnabled: Boolean,
    val isSmsMessagingEnabled: Boolean
)
