/*
 * Bundles the inputs for configuring a publisher connection: nullable plugin data, the attendant's
 * info and a content type that may be null.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.model.attendee.ContentType
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.peer.AttendantInfo

class ConfigurationPublisherConnection(
    val pluginData: PluginData?,
    val attendantInfo: AttendantInfo,
    val contentType: ContentType?
)
