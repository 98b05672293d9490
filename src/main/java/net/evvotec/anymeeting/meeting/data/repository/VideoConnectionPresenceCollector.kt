/*
 * Reduces each nullable VideoConnectionInfo to a presence flag, true for non-null; repeated values
 * are emitted again, not deduplicated.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

class VideoConnectionPresenceCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<VideoConnectionInfo?> {

    override suspend fun emit(value: VideoConnectionInfo?) {
        collector.emit(value != null)
    }
}
