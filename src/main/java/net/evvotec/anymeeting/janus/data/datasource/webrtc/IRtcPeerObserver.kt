package net.evvotec.anymeeting.janus.data.datasource.webrtc

/** Turns the callbacks of a peer connection into the peer's state, candidate and track flows. */
interface IRtcPeerObserver
