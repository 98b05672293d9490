package net.evvotec.anymeeting.janus.data.datasource.webrtc

import net.evvotec.anymeeting.janus.data.model.errors.CaptureStartError
import net.evvotec.anymeeting.janus.data.model.peer.VideoCaptureInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

import net.evvotec.anymeeting.janus.data.model.peer.CapturerConfig
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig
import net.evvotec.anymeeting.janus.data.model.peer.VideoSize

interface IVideoCaptureManager {

    /**
     * State of capture manager
     */
    val captureState: Flow<Boolean>

    /**
     * Flow for errors
     */
    val errors: SharedFlow<CaptureStartError>
    val publisherConfig: VideoPublisherConfig

    val frames: SharedFlow<*>

    /**
     * Method begins capture
     */
    suspend fun startCapture(arguments: CapturerConfig)


    /**
     * Sets video size
     */
    fun setVideoSize(size: VideoSize?)

    /**
     * The capture as it stands: what it draws into, its size and whether it has started
     */
    fun getCaptureInfo(): Flow<VideoCaptureInfo?>

    /**
     * This empty companion object lets extension functions be declared on
     * IVideoCaptureManager.Companion.
     */
    companion object
}
