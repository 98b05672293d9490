/*
 * Message delivery states; only SEND_ERROR and NOT_SENT get stored per message.
 */
package net.evvotec.sip.ui.mvp.model.chat;

public enum UiMessageStatus {
    SEND_ERROR,
    NOT_SENT,
    SENT,
    DISPLAYED
}
