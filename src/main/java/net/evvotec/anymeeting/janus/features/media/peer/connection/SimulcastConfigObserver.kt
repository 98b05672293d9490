/*
 * Pushes simulcast configuration changes to the subscriber configuration.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig

internal suspend fun PeerConnectionSubscriber.observeSimulcastConfig(
    previousSimulcastConfig: VideoSimulcastConfig?,
    simulcastConfig: VideoSimulcastConfig
) {
    logger.d("simulcastConfig: $simulcastConfig")
    // The first value is skipped, so only later changes update the subscriber configuration.
    if (previousSimulcastConfig != null) {
        updateSubscriberConfig(
            simulcast = simulcastConfig
        )
    }
}
