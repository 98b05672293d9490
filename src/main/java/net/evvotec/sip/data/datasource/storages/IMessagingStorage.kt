/*
 * Declares the XMPP, persistence and feature-switch messaging flags on top of the inherited
 * recent-request toggles.
 */
package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.data.datasource.storages.preferences.IRecentRequestToggles

interface IMessagingStorage : IRecentRequestToggles {
    fun isXmppEnabled(): Boolean
    fun isMessagingPersistent(): Boolean
    fun isMessagingFeatureOn(): Boolean
}
