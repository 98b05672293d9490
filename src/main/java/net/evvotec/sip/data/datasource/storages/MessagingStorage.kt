/*
 * Answers messaging flags from shared preferences, except XMPP enablement, which the remote config
 * decides unless its connection type is LOCAL. Recent-request toggle calls are delegated wholesale
 * to the same preferences object.
 */
package net.evvotec.sip.data.datasource.storages

import androidx.compose.runtime.internal.StabilityInferred

import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigXmppConnectionType
import net.evvotec.sip.data.datasource.storages.preferences.IRecentRequestToggles
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs

@StabilityInferred(parameters = 0)
class MessagingStorage(
    private val prefs: ISharedPrefs,
    private val remoteConfig: IRemoteConfig
) : IMessagingStorage, IRecentRequestToggles by prefs {

    /**
     * Example: QUICKSTART gives true, any other non-LOCAL type gives false, and LOCAL defers to
     * the quickstart preference.
     */
    override fun isXmppEnabled(): Boolean =
        if (remoteConfig.getXmppConnectionType() != RemoteConfigXmppConnectionType.LOCAL) {
            remoteConfig.getXmppConnectionType() == RemoteConfigXmppConnectionType.QUICKSTART
        } else {
            prefs.isXmppQuickstartEnabled()
        }

    override fun isMessagingPersistent(): Boolean = prefs.isMessagingPersistent()

    override fun isMessagingFeatureOn(): Boolean = prefs.isMessagingFeatureOn()
}
