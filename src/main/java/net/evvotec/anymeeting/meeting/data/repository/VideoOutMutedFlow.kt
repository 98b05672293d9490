/*
 * Derives a Boolean Flow from a String StateFlow that emits true while the state is null and false
 * otherwise.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class VideoOutMutedFlow(
    private val flow: StateFlow<String?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return flow.collect(VideoOutMutedCollector(collector))
    }
}
