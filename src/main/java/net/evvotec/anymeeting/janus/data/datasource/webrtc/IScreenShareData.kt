package net.evvotec.anymeeting.janus.data.datasource.webrtc

/** What a screen share is captured from; [requirePrimary] asks for it to be the primary share. */
interface IScreenShareData {
    val requirePrimary: Boolean
}
