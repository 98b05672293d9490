package net.evvotec.sip.data.repository.messaging

import net.evvotec.sip.data.repository.voicemail.VoicemailsRepository
import net.evvotec.sip.utils.extensions.RxExtensions
import rx.functions.Action0

class PresenceOnlineAction(
    val target: Any,
    val flag: Boolean,
    val kind: Int
) : Action0 {

    override fun call() {
        when (kind) {
            0 -> {
                (target as PresenceRepository)
                    .run {
                        val presence = PresenceRepository.DEFAULT_PRESENCE
                        // A repeated call while already online returns early, so it neither
                        // unsubscribes nor refreshes presence.
                        if (mode == PresenceRepository.Mode.ONLINE) {
                            logger.trace("[PresenceRepository is already Online, skip]")
                            return@run
                        }

                        mode = PresenceRepository.Mode.ONLINE
                        logger.trace("[PresenceRepository is Online now]")

                        // The old subscription ends before the switch to a forced update or a
                        // reset.
                        RxExtensions.unsubscribeSafely(subscription)

                        if (flag) {
                            updatePresence(force = true)
                        } else {
                            resetPresence()
                        }
                    }
            }

            else -> {
                (target as VoicemailsRepository)
                    .run {
                        // Kind 1 deletes voicemails whose synced state matches flag.
                        dataManager.deleteVoicemailsByReadStatus(synced = flag)
                    }
            }
        }
    }
}
