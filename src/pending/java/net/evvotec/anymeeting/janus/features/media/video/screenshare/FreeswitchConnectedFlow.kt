/*
 * Reports whether the publisher connection is connected. When E2EE has a salt, the result is fixed
 * at false, whatever the connections do.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState

internal fun ScreenShareOutManager.freeswitchConnectedFlow(e2eeState: E2eeState): Flow<Boolean> {
    return when {
        e2eeState.salt != null -> flowOf(false)
        else -> this.publisherConnections.map { it.isConnected() }
    }
}
