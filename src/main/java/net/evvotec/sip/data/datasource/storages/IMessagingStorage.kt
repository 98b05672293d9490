package net.evvotec.sip.data.datasource.storages

/**
 * Read-only view of messaging flags; nothing here can change them.
 */
interface IMessagingStorage {
    fun isXmppEnabled(): Boolean
    fun isMessagingPersistent(): Boolean
    fun isMessagingFeatureOn(): Boolean
}
