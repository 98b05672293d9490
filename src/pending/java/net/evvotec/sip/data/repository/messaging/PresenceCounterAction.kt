package net.evvotec.sip.data.repository.messaging

import rx.functions.Action0

class PresenceCounterAction(
    val repository: PresenceRepository,
    val jid: String,
    val kind: Int
) : Action0 {

    /**
     * Kind 0 increments the jid's count, other kinds decrement it; both lock the repository so
     * concurrent changes are not lost.
     */
    override fun call() {
        when (kind) {
            0 -> {
                synchronized(repository) {
                    val presence = PresenceRepository.DEFAULT_PRESENCE
                    val counter =
                        repository.presenceCounts[jid] ?: 0
                    repository.presenceCounts[jid] = counter + 1
                }
            }

            else -> {
                synchronized(repository) {
                    val presence = PresenceRepository.DEFAULT_PRESENCE
                    val counter = repository.presenceCounts[jid] ?: 0

                    // A missing key means zero: a count of 1 or less is removed rather than
                    // stored, e.g. 2 becomes 1, and 1 disappears.
                    if (counter <= 1) {
                        repository.presenceCounts.remove(jid)
                    } else {
                        repository.presenceCounts[jid] = counter - 1
                    }
                }
            }
        }
    }
}
