/*
 * Declares the contract for receiving shared screens on top of IMediaConnectionsManager. It
 * exposes flows of connection info, notifications, ID lists and pause content, plus setters for a
 * timeout and for a paused state with its reason.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.model.attendee.ScreenShareNotification
import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.data.model.attendee.Content
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import net.evvotec.anymeeting.janus.data.model.peer.PauseReason
import net.evvotec.anymeeting.janus.features.IMediaConnectionsManager

interface IScreenshareInManager : IMediaConnectionsManager {
    /**
     * Typed as mutable, so any holder of this interface, not only the implementation, can replace
     * the connection list. The same holds for emitting on eventFlow.
     */
    val mutableState: MutableStateFlow<List<VideoConnectionInfo>>

    val eventFlow: MutableSharedFlow<ScreenShareNotification>

    val stateUpdates: Flow<List<Long>>

    fun observeState(): Flow<VideoConnectionInfo?>

    val mappedState: Flow<Boolean>

    fun setTimeout(timeout: Long)

    fun setPaused(paused: Boolean, reason: PauseReason)

    fun getPauseEvents(): Flow<Content?>
}
