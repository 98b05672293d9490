/*
 * Bundles the inputs for configuring a SIP connection: nullable plugin data, the attendant's info,
 * the SIP info and an enabled flag.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.peer.AttendantInfo
import net.evvotec.anymeeting.janus.data.model.peer.SipInfo

class ConfigurationSipConnection(
    val pluginData: PluginData?,
    val attendantInfo: AttendantInfo,
    val sipInfo: SipInfo,
    val enabled: Boolean
)
