/*
 * Passes each PeerConnection.Observer callback it overrides straight to delegate, unchanged. Every
 * override except onAddTrack is final, so a subclass can intercept only onAddTrack. It must call
 * super, or the delegate itself, for the delegate to keep receiving tracks.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc

import am.webrtc.DataChannel
import am.webrtc.IceCandidate
import am.webrtc.MediaStream
import am.webrtc.PeerConnection
import am.webrtc.RtpReceiver

open class RtcPeerObserverWrapper(
    val delegate: PeerConnection.Observer
) : PeerConnection.Observer {

    final override fun onIceCandidate(candidate: IceCandidate) {
        delegate.onIceCandidate(candidate)
    }

    final override fun onDataChannel(dataChannel: DataChannel?) {
        delegate.onDataChannel(dataChannel)
    }

    final override fun onIceConnectionReceivingChange(receiving: Boolean) {
        delegate.onIceConnectionReceivingChange(receiving)
    }

    final override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {
        delegate.onIceConnectionChange(state)
    }

    final override fun onIceGatheringChange(state: PeerConnection.IceGatheringState?) {
        delegate.onIceGatheringChange(state)
    }

    final override fun onAddStream(mediaStream: MediaStream) {
        delegate.onAddStream(mediaStream)
    }

    final override fun onSignalingChange(state: PeerConnection.SignalingState?) {
        delegate.onSignalingChange(state)
    }

    final override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
        delegate.onIceCandidatesRemoved(candidates)
    }

    final override fun onRemoveStream(mediaStream: MediaStream?) {
        delegate.onRemoveStream(mediaStream)
    }

    /**
     * The one open override. A subclass that skips super stops the delegate, for example an
     * RtcPeerObserver, from emitting on its track flow.
     */
    override fun onAddTrack(rtpReceiver: RtpReceiver?, mediaStreams: Array<out MediaStream>?) {
        delegate.onAddTrack(rtpReceiver, mediaStreams)
    }

    final override fun onRenegotiationNeeded() {
        delegate.onRenegotiationNeeded()
    }
}
