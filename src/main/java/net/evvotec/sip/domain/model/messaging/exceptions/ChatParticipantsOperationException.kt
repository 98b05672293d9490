/*
 * Exception with a fixed message, reporting that participants could not be removed from a chat.
 */
package net.evvotec.sip.domain.model.messaging.exceptions

class ChatParticipantsOperationException : MessagingOperationException("Could not remove participants from chat")
