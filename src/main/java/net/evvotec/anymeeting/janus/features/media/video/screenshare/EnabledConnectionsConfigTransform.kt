/*
 * Decides which share connection configs stay enabled, given the E2EE state, the video flag and
 * the enabled attendee ids; it serves as the transform of a four-flow combine.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.model.settings.E2eeState
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSubscriberConnection

internal class EnabledConnectionsConfigTransform :
    suspend (E2eeState, Boolean, List<ConfigurationSubscriberConnection>, List<Long>) -> List<ConfigurationSubscriberConnection> {
    override suspend fun invoke(
        e2eeState: E2eeState,
        isVideoEnabled: Boolean,
        connections: List<ConfigurationSubscriberConnection>,
        attendeeIds: List<Long>
    ): List<ConfigurationSubscriberConnection> = when {

        // Connections are kept only while video is on and no E2EE key is missing, and then only
        // those whose attendee id is listed. An empty id list, as while paused, yields no
        // connections.
        isVideoEnabled && !e2eeState.isKeyMissing -> connections.filter {
            attendeeIds.contains(it.attendeeId)
        }
        else -> emptyList()
    }
}
