/*
 * Declares the media operations a manager must provide for video mode, local and remote video, and
 * screen sharing. Most state and events are handed out as mutable flows, so holders may write to
 * them as well as read them. The mode itself is read through observeVideoMode and changed through
 * the suspending setVideoMode.
 */
package net.evvotec.anymeeting.janus.features.media

import net.evvotec.anymeeting.janus.data.model.errors.VideoDisableReason
import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.node.event.SendVideoToFs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import net.evvotec.anymeeting.janus.data.model.pager.VideoMode
import net.evvotec.anymeeting.janus.features.IManager

internal interface IMediaManager : IManager {
    fun getVideoModeState(): MutableStateFlow<Boolean>
    fun getMediaEvents(): MutableSharedFlow<Boolean>
    fun getScreenShareEvents(): MutableSharedFlow<SendVideoToFs?>
    fun getLocalVideoEvents(): MutableSharedFlow<VideoDisableReason>
    /**
     * Because this flow is star-projected, holders can collect its items only as Any? and cannot
     * emit into it.
     */
    fun getRemoteVideoEvents(): MutableSharedFlow<*>
    fun getVideoState(): MutableStateFlow<Boolean>

    fun setLocalVideoEnabled(enable: Boolean)

    fun observeVideoMode(): Flow<VideoMode>

    suspend fun setVideoMode(videoMode: VideoMode)
}
