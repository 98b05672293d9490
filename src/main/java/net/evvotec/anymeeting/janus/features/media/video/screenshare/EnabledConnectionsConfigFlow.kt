/*
 * Wraps an attendee-list flow so that collecting it yields share connection configs. Each collect
 * starts its own run of the upstream through a new EnabledConnectionsConfigCollector bound to that
 * collector. Nothing is mapped until a collector arrives.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSubscriberConnection

internal class EnabledConnectionsConfigFlow(
    private val upstream: Flow<List<Attendant>>
) : Flow<@JvmSuppressWildcards List<ConfigurationSubscriberConnection>> {
    override suspend fun collect(
        collector: FlowCollector<@JvmSuppressWildcards List<ConfigurationSubscriberConnection>>
    ) = upstream.collect(
        EnabledConnectionsConfigCollector(collector)
    )
}
