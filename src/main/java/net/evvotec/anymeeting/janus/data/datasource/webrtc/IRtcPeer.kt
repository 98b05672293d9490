/*
 * Abstracts one WebRTC peer. SDP negotiation runs through createOffer and createAnswer, each
 * taking a JSEP and returning the resulting JSEP as a flow. Remote ICE candidates go in through
 * addIceCandidate, and tracks are switched by id. Local and remote tracks, connection state and
 * events come out as untyped flows, so callers must cast their items.
 */
package net.evvotec.anymeeting.janus.data.datasource.webrtc

import kotlinx.coroutines.flow.Flow

import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.RtcPeerObserver
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.VideoProxy
import net.evvotec.anymeeting.janus.data.model.janus.Candidate
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP
import net.evvotec.anymeeting.janus.data.model.peer.CapturerConfig

interface IRtcPeer {

    fun getVideoTracks(
        audio: Boolean = false,
        video: Boolean = false,
        screenShare: Boolean = false
    ): Flow<*>

    fun getRemoteTracks(
        audio: Boolean = false,
        video: Boolean = false,
        screenShare: Boolean = false
    ): Flow<*>

    /**
     * Create connection offer
     */
    fun createOffer(jsep: JSEP): Flow<JSEP>

    /**
     * Create answer for Offer
     *
     * @param jsep Jsep for answer
     */
    fun createAnswer(jsep: JSEP): Flow<JSEP>

    /**
     * Set remote candidate to peer
     */
    fun addIceCandidate(candidate: Candidate?)

    /**
     * Enables/Disables audio
     */
    fun setAudioEnabled(id: String, enabled: Boolean)

    /**
     * Dispose impl
     */
    fun dispose()

    /**
     * Restart ICE
     */
    fun restartIce()

    /**
     * These members are nullable, unlike events, so callers must handle a missing flow or
     * observer.
     */
    val remoteTrackFlow: Flow<*>?
    val observer: RtcPeerObserver?
    val connectionStateFlow: Flow<*>?
    val handleId: Long
    val videoProxy: VideoProxy?
    fun setTrackEnabled(id: String, enabled: Boolean)
    fun setCapturerConfig(video: CapturerConfig)
    val events: Flow<*>
}
