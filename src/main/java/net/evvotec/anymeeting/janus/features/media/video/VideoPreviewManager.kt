/*
 * Keeps local camera preview state in StateFlows and, while preview is on, republishes the current
 * capture info as a connected outgoing VideoConnectionInfo. setPeers must run before bindScope and
 * startPreview, because it sets the lateinit manager and capture flow that they read. bindScope
 * launches the combine pipeline that drives videoState, and startPreview copies name, enabled flag
 * and filter from the video-out manager on start and clears them on stop.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import net.evvotec.anymeeting.janus.data.model.peer.CapturerState
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoCaptureInfo
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.util.emitToWithTransform
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent

internal class VideoPreviewManager : IVideoPreviewManager {

    /**
     * Both are set only in setPeers; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoOutManager: IVideoOutManager
    private lateinit var captureInfo: Flow<VideoCaptureInfo?>

    /**
     * Written only by the bindScope pipeline; null while preview is off or no capture info exists.
     */
    private val videoConnectionInfo: MutableStateFlow<VideoConnectionInfo?> = MutableStateFlow(null)

    private val previewOn: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val previewName: MutableStateFlow<String?> = MutableStateFlow(null)
    private val previewMuted: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private val videoFilter: MutableStateFlow<VideoFilter?> = MutableStateFlow(null)

    override val previewFlow: Flow<Boolean>
        get() = previewOn

    override val previewState: StateFlow<VideoFilter?>
        get() = videoFilter

    override val videoState: Flow<VideoConnectionInfo?>
        get() = videoConnectionInfo

    override val previewStatus: StateFlow<String?>
        get() = previewName

    override fun setFilter(filter: VideoFilter) {
        videoFilter.value = filter
    }

    override val previewEnabled: StateFlow<Boolean?>
        get() = previewMuted

    /**
     * Writes directly, ignoring previewOn; a later startPreview(true) overwrites both values.
     */
    override fun setCamera(id: String?, pinned: Boolean?) {
        previewName.value = id
        previewMuted.value = pinned
    }

    override fun bindScope(scope: CoroutineScope) {
        previewOn.resetOnCompletionCurrent().launchIn(scope)
        previewName.resetOnCompletionCurrent().launchIn(scope)
        previewMuted.resetOnCompletionCurrent().launchIn(scope)
        videoFilter.resetOnCompletionCurrent().launchIn(scope)
        videoConnectionInfo.resetOnCompletionCurrent().launchIn(scope)

        // While the preview is on, the local capture is exposed as a connected outgoing video
        combine(previewOn, captureInfo) { enabled, info ->
            if (enabled) info else null
        }.emitToWithTransform(videoConnectionInfo) { info ->
            if (info != null) {
                // attendeeId and feedId are fixed at 0 and state is always CONNECTED; isStopped is
                // true for every capturer state except STARTED.
                VideoConnectionInfo(
                    videoSink = info.videoSync,
                    width = info.width,
                    height = info.height,
                    isStopped = info.state != CapturerState.STARTED,
                    state = RtcPeerState.CONNECTED,
                    attendeeId = 0,
                    feedId = 0,
                    isEnabled = true,
                    isOutgoing = true
                )
            } else {
                // Reached when preview is off or capture info is missing.
                null
            }
        }.launchIn(scope)
    }

    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        // Takes the first IVideoOutManager among the IManager peers; if there is none, casting the
        // null result throws.
        videoOutManager = list.firstOrNull { it is IVideoOutManager } as IVideoOutManager
        // flatMapLatest switches to the capture info for each new filterState value and drops the
        // previous one; a null value maps to a single null.
        captureInfo = (list.firstOrNull { it is IVideoOutManager } as IVideoOutManager).filterState
            .flatMapLatest { it?.getCaptureInfo() ?: flowOf(null) }
    }

    override fun startPreview(id: String?, pinned: Boolean) {
        // Example: startPreview(id, true) while preview is already on returns at once, leaving
        // name, flag and filter unchanged.
        if (previewOn.value == pinned) {
            return
        }
        if (pinned) {
            // Manager status takes precedence, so id is used only when the status is null; the
            // enabled flag defaults to true.
            previewName.value = videoOutManager.statusState.value ?: id
            previewMuted.value = videoOutManager.enabledState.value ?: true
            videoFilter.value = videoOutManager.filter.value
        } else {
            previewName.value = null
            // Stopping leaves this false rather than the initial null.
            previewMuted.value = false
            videoFilter.value = null
        }
        // Set last, so anything that reacts to previewOn already sees the updated name,
        // enabled state and filter.
        previewOn.value = pinned
    }
}
