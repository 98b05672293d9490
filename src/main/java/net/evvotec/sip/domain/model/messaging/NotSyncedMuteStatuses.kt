package net.evvotec.sip.domain.model.messaging

/** Mute changes made locally that the server does not know yet. */
data class NotSyncedMuteStatuses(
    val mutedJids: List<String>,
    val unmutedJids: List<String>,
    val chatMuteStatusUpdates: Map<String, MuteStatus>,
)
