/*
 * Delivery state of a chat message, from a failed send to displayed.
 */
package net.evvotec.sip.domain.model.messaging;

public enum MessageStatus {
    SEND_ERROR,
    NOT_SENT,
    SENT,
    DISPLAYED
}
