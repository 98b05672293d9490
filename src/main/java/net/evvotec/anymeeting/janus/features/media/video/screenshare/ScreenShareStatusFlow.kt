/*
 * Turns each screen share data value into a primary status by reading the owner's current content
 * state on every upstream emission. Null data passes through as null.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IScreenShareData
import net.evvotec.anymeeting.janus.data.model.attendee.ContentState
import net.evvotec.anymeeting.janus.data.model.screenshare.ScreenSharePrimaryStatus

internal class ScreenShareStatusFlow(
    private val upstream: Flow<IScreenShareData?>,
    private val owner: ScreenShareOutManager
) : Flow<ScreenSharePrimaryStatus?> {
    override suspend fun collect(collector: FlowCollector<ScreenSharePrimaryStatus?>) {
        upstream.collect { screenShareData ->
            val contentStatus = owner.content.firstOrNull()

            // Content is running or paused and is not owned by the current user
            val showClientAsEmpty =
                contentStatus?.status in listOf(ContentState.RUNNING, ContentState.PAUSED)
                        && contentStatus?.isCurrentUser != true

            collector.emit(
                screenShareData?.let {
                    // The second argument is false only when requirePrimary is false and
                    // showClientAsEmpty is true. For example, requirePrimary=false with another
                    // user's PAUSED content gives false.
                    ScreenSharePrimaryStatus(it, !(!it.requirePrimary && showClientAsEmpty))
                }
            )
        }
    }
}
