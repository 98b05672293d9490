/*
 * Carries one message's status with its id, timestamp, incoming flag and optional error. Ordering
 * is by timestamp with the newest first, and toString prints every field with the time formatted
 * by TimeUtils.
 */
package net.evvotec.sip.ui.mvp.model.chat;

import net.evvotec.sipdata.utils.time.TimeUtils;

public class MessageStatusItem implements Comparable {
    public final boolean incoming;
    public final String messageId;

    public final Throwable error;

    public UiMessageStatus status;
    public final long timestamp;

    public MessageStatusItem(UiMessageStatus status, String messageId, long timestamp, boolean incoming, Exception error) {
        this.status = status;
        this.messageId = messageId;
        this.timestamp = timestamp;
        this.error = error;
        this.incoming = incoming;
    }

    @Override
    public final int compareTo(Object obj) {
        // Compares the other timestamp to this one: with this at 5 and the other at 9 the result
        // is positive, so the later item sorts first.
        return Long.compare(((MessageStatusItem) obj).timestamp, this.timestamp);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[mStatus:");
        sb.append(this.status);
        sb.append(", mId:");
        sb.append(this.messageId);
        sb.append(", mTimestamp:");
        sb.append(TimeUtils.formatTimestamp(this.timestamp));
        sb.append(", mIsIncomingStatus:");
        sb.append(this.incoming);
        sb.append(", mError:");
        Throwable error = this.error;
        sb.append(error == null ? "null" : error.getMessage());
        sb.append("]");
        return sb.toString();
    }
}
