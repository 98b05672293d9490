package net.evvotec.anymeeting.janus.features.media.peer.connection

/** What a peer connection is told to do; each command runs as one job, the latest replacing the one before. */
sealed class SipCommand {
    object Connect : SipCommand()
    object Disconnect : SipCommand()
    object IceRestart : SipCommand()
    object Restart : SipCommand()
}
