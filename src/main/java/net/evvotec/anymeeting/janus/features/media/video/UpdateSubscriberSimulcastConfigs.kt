/*
 * Sets each subscriber's simulcast config to the one keyed by its plugin handle id, or the initial
 * video config.
 */
package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfigList
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

internal suspend fun List<PeerConnectionSubscriber>.updateSubscriberSimulcastConfigs(
    simulcastConfigList: VideoSimulcastConfigList
) {
    forEach { subscriber ->
        subscriber.simulcastConfig.value = subscriber.pluginHandleId.value
            ?.let { id -> simulcastConfigList.simulcastConfigs?.get(id) }
            ?: simulcastConfigList.initialVideoConfig
    }
}
