/*
 * Collector that forwards each attendee list downstream with the current user removed. If the
 * filtered list is empty, it is still emitted.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant

internal class InitMappedCollector(
    private val collector:FlowCollector<List<Attendant>>
) : FlowCollector<List<Attendant>> {

    override suspend fun emit(value: List<Attendant>) {
        collector.emit(
            value.filterNot { it.isCurrentUser }
        )
    }
}
