package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSubscriberConnection
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

class ConnectionsMappedCollector(
    private val collector: FlowCollector<List<PeerConnectionSubscriber>>,
    private val manager: ScreenshareInManager
) : FlowCollector<List<ConfigurationSubscriberConnection>> {

    override suspend fun emit(value: List<ConfigurationSubscriberConnection>) {

        // Each subscriber gets a fresh simulcast config on every emission, overwriting any earlier
        // value.
        val mapped = value.map { config ->
            manager.subscriberConnectionsPool
                .subscriberFor(config)
                .also { it.simulcastConfig.value = VideoSimulcastConfig(2, 2) }
        }

        // Clearing comes after mapping, so the emitted list keeps its subscribers; the lock is the
        // pool object itself.
        manager.subscriberConnectionsPool.run {
            synchronized(this) {
                subscribers.clear()
            }
        }

        collector.emit(mapped)
    }
}
