/*
 * Turns a flow of attendee lists into a flow of the chosen screen-share attendee id, one value per
 * source list, by collecting the source through PrimaryScreenShareIdCollector.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant

internal class PrimaryScreenShareIdFlow(private val source: Flow<List<Attendant>>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        source.collect(PrimaryScreenShareIdCollector(collector))
    }
}
