package net.evvotec.sip.data.datasource.storages.cache;

import java.util.ArrayList;

import net.evvotec.sip.data.model.notifications.MessageNotificationData;

/**
 * takePendingValue reads and clears the value; in GlobalCache both list getters return fresh
 * lists, never null.
 */
public interface IGlobalCache {
    void setPendingValue(String str);

    void addMessage(MessageNotificationData messageNotificationData);

    ArrayList getMessageKeys();

    ArrayList getMessages(String str);

    long getTimestamp();

    String takePendingValue();

    void setTimestamp(long j);

    void setEnabled(boolean z);

    void removeMessages(String str);

    void clearMessages();

    boolean isEnabled();

    /** Every cached notification, of all keys. */
    ArrayList getAllMessages();
}
