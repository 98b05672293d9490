/*
 * Emits a received array of video connection infos once, as a list, into the receiving collector.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

internal suspend fun FlowCollector<List<VideoConnectionInfo>>.emitFlattenedVideoInfos(
    videos: Array<VideoConnectionInfo>
) {
    emit(videos.toList())
}
