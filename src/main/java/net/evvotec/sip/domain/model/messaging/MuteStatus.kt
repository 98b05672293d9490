package net.evvotec.sip.domain.model.messaging

/** isServerMuted: the mute state the server knows; differs from isMuted until synced. */
data class MuteStatus(val isMuted: Boolean = false, val isServerMuted: Boolean = isMuted) {
    val isSynced: Boolean get() = isMuted == isServerMuted

    companion object {
        val DEFAULT = MuteStatus()
    }
}
