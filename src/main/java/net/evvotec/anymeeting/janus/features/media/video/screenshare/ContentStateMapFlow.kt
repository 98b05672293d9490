/*
 * Wraps a nullable peer-state flow as a cold Flow of ContentState: each collect call starts its
 * own collection of the source through a new ContentStateMapCollector.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState

internal class ContentStateMapFlow(
    private val flow: Flow<RtcPeerState?>
) : Flow<ContentState> {
    override suspend fun collect(collector: FlowCollector<ContentState>) {
        flow.collect(ContentStateMapCollector(collector))
    }
}
