/*
 * Wraps an attendant flow so each collector sees every list without the current user. Each collect
 * restarts source, filtering through a new NonCurrentAttendantsCollector.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant

class NonCurrentAttendantsFlow(
    private val source: Flow<List<Attendant>>
) : Flow<List<Attendant>> {
    override suspend fun collect(collector: FlowCollector<List<Attendant>>) {
        return source.collect(NonCurrentAttendantsCollector(collector))
    }
}
