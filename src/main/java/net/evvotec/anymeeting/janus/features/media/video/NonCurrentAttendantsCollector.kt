/*
 * Drops the current user from each emitted attendant list, keeps the order, and forwards the rest
 * downstream.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant

class NonCurrentAttendantsCollector(
    private val downstream: FlowCollector<List<Attendant>>
) : FlowCollector<List<Attendant>> {
    override suspend fun emit(value: List<Attendant>) {
        // Still emits an empty list when nobody remains.
        downstream.emit(value
            .filter { attendant -> !attendant.isCurrentUser })
    }
}
