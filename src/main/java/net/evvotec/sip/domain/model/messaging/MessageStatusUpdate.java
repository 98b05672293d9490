/*
 * Immutable record of a status change for one message in one chat, with its timestamp, direction
 * and an optional exception. The chat JID is cut to its bare form on construction, and toString()
 * renders every field for logs, with the timestamp formatted.
 */
package net.evvotec.sip.domain.model.messaging;

import net.evvotec.sip.utils.messaging.JidUtils;
import net.evvotec.sipdata.utils.time.TimeUtils;

public class MessageStatusUpdate {

    public final String messageId;
    public final String chatJid;
    public final MessageStatus messageStatus;
    public final long timestamp;
    public final boolean isIncoming;
    public final Exception exception;

    public MessageStatusUpdate(String messageId, String chatJid, MessageStatus messageStatus, long timestamp, boolean isIncoming) {
        // Delegates with a null exception, for updates that carry no error.
        this(messageId, chatJid, messageStatus, timestamp, isIncoming, null);
    }

    public MessageStatusUpdate(
        String messageId,
        String chatJid,
        MessageStatus messageStatus,
        long timestamp,
        boolean isIncoming,
        Exception exception
    ) {
        this.messageId = messageId;
        // Cuts the chat JID to its bare form. When JidUtils returns null, the raw value is kept
        // instead.
        String bareJid = JidUtils.getBareJid(chatJid);
        this.chatJid = bareJid != null ? bareJid : chatJid;
        this.messageStatus = messageStatus;
        this.timestamp = timestamp;
        this.isIncoming = isIncoming;
        this.exception = exception;
    }

    @Override
    public final String toString() {
        return "[mId:" + messageId + ", mChatJid:" + chatJid
            + ", mMessageStatus:" + messageStatus
            + ", mTimeStamp:" + TimeUtils.formatTimestamp(timestamp)
            + ", mIsIncomingStatus:" + isIncoming
            + ", mException:" + (exception == null ? "null" : exception.getMessage()) + "]";
    }
}
