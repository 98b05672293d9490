/*
 * Declares the notification cache that GlobalCache implements: notifications grouped per chat JID,
 * plus a timestamp, an enabled flag and a pending value that takePendingValue hands out once.
 */
package net.evvotec.sip.data.datasource.storages.cache;

import java.util.ArrayList;

import net.evvotec.sip.data.model.notifications.MessageNotificationData;

public interface IGlobalCache {
    void setPendingValue(String value);

    void addMessage(MessageNotificationData messageNotificationData);

    ArrayList getMessageKeys();

    ArrayList getMessages(String chatJid);

    long getTimestamp();

    String takePendingValue();

    void setTimestamp(long timestamp);

    void setEnabled(boolean enabled);

    void removeMessages(String chatJid);

    void clearMessages();

    boolean isEnabled();

    /** Every cached notification, of all keys. */
    ArrayList getAllMessages();
}
