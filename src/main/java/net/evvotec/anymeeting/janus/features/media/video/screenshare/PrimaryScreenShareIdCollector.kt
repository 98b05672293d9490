/*
 * Maps each attendee list to one id: the first attendee whose screen-share type is set and is not
 * SCREENSHARE, with its id parsed as a Long.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.ContentType

internal class PrimaryScreenShareIdCollector(private val collector: FlowCollector<Long?>) : FlowCollector<List<Attendant>> {
    override suspend fun emit(value: List<Attendant>) {
        val screenShareId = value.firstOrNull {
            it.screenShareType != null && it.screenShareType != ContentType.SCREENSHARE
        }?.attendantId?.toLongOrNull()
        collector.emit(screenShareId)
    }
}
