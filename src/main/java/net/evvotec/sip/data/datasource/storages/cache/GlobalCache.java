package net.evvotec.sip.data.datasource.storages.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import net.evvotec.sip.data.model.notifications.MessageNotificationData;

/**
 * Holds notification messages grouped by groupKey, plus a one-shot pending value, a timestamp and
 * an enabled flag; none of its methods synchronize.
 */
public class GlobalCache implements IGlobalCache {
    public long timestamp;
    public String pendingValue;
    public boolean enabled;
    public final HashMap<String, Set<MessageNotificationData>> messagesByKey;

    public GlobalCache() {
        new HashMap<>();
        messagesByKey = new HashMap<>();
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final void setPendingValue(String str) {
        this.pendingValue = str;
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final void addMessage(MessageNotificationData messageNotificationData) {
        HashMap<String, Set<MessageNotificationData>> map = this.messagesByKey;
        // Messages are kept per chat.
        String str = messageNotificationData.getChatJid();
        // Reuses the key's set or starts one. HashSet stores equal messages once.
        Set<MessageNotificationData> hashSet = map.containsKey(str) ? map.get(str) : new HashSet<>();
        hashSet.add(messageNotificationData);
        map.put(str, hashSet);
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final ArrayList getMessageKeys() {
        try {
            // A copy, so callers may change it without touching the map.
            return new ArrayList(this.messagesByKey.keySet());
        } catch (NegativeArraySizeException unused) {
            return new ArrayList(0);
        }
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final ArrayList getMessages(String str) {
        Set<MessageNotificationData> set = this.messagesByKey.get(str);
        // Unknown keys give an empty list, never null; order follows HashSet iteration, not
        // arrival.
        return set != null ? new ArrayList(set) : new ArrayList(1);
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final String takePendingValue() {
        // Read-and-clear: a second call returns null until setPendingValue runs again.
        String str = this.pendingValue;
        this.pendingValue = null;
        return str;
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final void setTimestamp(long j) {
        this.timestamp = j;
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final void removeMessages(String str) {
        this.messagesByKey.remove(str);
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final void clearMessages() {
        this.messagesByKey.clear();
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final ArrayList getAllMessages() {
        ArrayList all = new ArrayList();
        for (Set<MessageNotificationData> set : this.messagesByKey.values()) {
            all.addAll(set);
        }
        return all;
    }
}
