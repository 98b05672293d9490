/*
 * Flow collector that turns each emitted list of subscriber configs into subscriber objects
 * obtained from the manager's pool, then passes the resulting list downstream.
 * ConnectionsMappedFlow installs it on its upstream.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSubscriberConnection
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

internal class ConnectionsMappedCollector(
    private val collector: FlowCollector<List<PeerConnectionSubscriber>>,
    private val manager: ScreenshareInManager
) : FlowCollector<List<ConfigurationSubscriberConnection>> {
    override suspend fun emit(value: List<ConfigurationSubscriberConnection>) {
        val mapped = value.map { config ->
            manager.subscriberConnectionsPool
                .obtain(config)
                .also { it.simulcastConfig.value = VideoSimulcastConfig(2, 2) }
        }
        collector.emit(mapped)
    }
}
