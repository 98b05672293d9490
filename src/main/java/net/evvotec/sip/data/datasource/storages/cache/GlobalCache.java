/*
 * Keeps message notifications in memory, grouped by chat JID, next to three loose values: a
 * timestamp, an enabled flag and a one-shot pending string. Notifications enter through
 * addMessage, are read back per chat, as a key list or all at once, and leave through
 * removeMessages or clearMessages. Every reader gets a new ArrayList, so editing a returned list
 * leaves the map as it was.
 */
package net.evvotec.sip.data.datasource.storages.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import net.evvotec.sip.data.model.notifications.MessageNotificationData;

public class GlobalCache implements IGlobalCache {
    public long timestamp;
    public String pendingValue;
    public boolean enabled;
    /**
     * A key appears only when addMessage stores its first message for that chat, and goes away on
     * removeMessages or clearMessages.
     */
    public final HashMap<String, Set<MessageNotificationData>> messagesByKey;

    public GlobalCache() {
        new HashMap<>();
        messagesByKey = new HashMap<>();
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final void setPendingValue(String value) {
        this.pendingValue = value;
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final void addMessage(MessageNotificationData messageNotificationData) {
        HashMap<String, Set<MessageNotificationData>> map = this.messagesByKey;
        // Messages are kept per chat.
        String chatJid = messageNotificationData.getChatJid();
        // Reuses the key's set or starts one. HashSet stores equal messages once.
        Set<MessageNotificationData> hashSet = map.containsKey(chatJid) ? map.get(chatJid) : new HashSet<>();
        hashSet.add(messageNotificationData);
        // This put is what registers a newly made set; for a known key it stores the same set
        // again. Two distinct messages for chat "a" leave one key whose set has size 2.
        map.put(chatJid, hashSet);
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final ArrayList getMessageKeys() {
        try {
            return new ArrayList(this.messagesByKey.keySet());
        } catch (NegativeArraySizeException unused) {
            return new ArrayList(0);
        }
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final ArrayList getMessages(String chatJid) {
        Set<MessageNotificationData> set = this.messagesByKey.get(chatJid);
        // An unknown chat gives an empty list, never null.
        return set != null ? new ArrayList(set) : new ArrayList(1);
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final String takePendingValue() {
        // Read, then clear: after setPendingValue("x") the first call returns "x" and the next
        // returns null.
        String value = this.pendingValue;
        this.pendingValue = null;
        return value;
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // net.evvotec.sip.data.datasource.storages.cache.IGlobalCache
    public final void removeMessages(String chatJid) {
        this.messagesByKey.remove(chatJid);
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
        // The order follows HashMap and HashSet iteration, not the order of the addMessage calls.
        ArrayList all = new ArrayList();
        for (Set<MessageNotificationData> set : this.messagesByKey.values()) {
            all.addAll(set);
        }
        return all;
    }
}
