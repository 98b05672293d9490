/*
 * Declares what a manager of incoming video offers on top of IMediaConnectionsManager: an on/off
 * switch, paged grid data with a visible tile count, connection-info flows, and pausing tagged
 * with a reason.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import kotlinx.coroutines.flow.MutableStateFlow
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.features.IMediaConnectionsManager

interface IVideoInManager : IMediaConnectionsManager {
    fun setIncomingVideoEnabled(enabled: Boolean)

    fun getGridPageData(page: Int): Flow<List<VideoConnectionInfo>>
    fun setGridPage(page: Int)

    fun setVisibleTileCount(count: Int)

    val videoState: Flow<List<VideoConnectionInfo>>
    val videoFlow: Flow<VideoConnectionInfo?>

    val peerVideoFlow: Flow<Set<PauseReason>>

    /**
     * Exposed as a MutableStateFlow, so holders can write the pair directly as well as going
     * through setGridPage.
     */
    val gridPageState: MutableStateFlow<Pair<Int, Int>>

    fun setPaused(paused: Boolean, reason: PauseReason)
}
