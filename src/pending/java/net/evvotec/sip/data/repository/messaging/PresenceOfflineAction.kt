/*
 * Moves the presence repository into an offline mode when run. Going offline from ONLINE publishes
 * the default presence for the current jid, starts a timer that later runs
 * DeleteOfflinePresencesKey, and clears the cached presences while synchronized on the repository.
 * Leaving OFFLINE_SHOW_CACHED for plain OFFLINE only changes the mode. Both changing paths then
 * pass the flag to setUseCachedPresences, and every other case is logged and skipped.
 */
package net.evvotec.sip.data.repository.messaging

import java.util.concurrent.TimeUnit
import net.evvotec.sip.data.repository.messaging.PresenceRepository.Mode
import rx.Completable
import rx.functions.Action0
import rx.schedulers.Schedulers

class PresenceOfflineAction(
    private val repository: PresenceRepository,
    private val useCachedPresences: Boolean
) : Action0 {

    private val offlineDurationMsec = 300000L

    override fun call() {
        with(repository) {
            val previousMode = mode
            // Since && binds tighter than ||, the mode changes when it is ONLINE, or when it is
            // OFFLINE_SHOW_CACHED and cached presences are no longer wanted.
            if (previousMode == Mode.ONLINE || previousMode == Mode.OFFLINE_SHOW_CACHED && !useCachedPresences) {
                mode = if (useCachedPresences) Mode.OFFLINE_SHOW_CACHED else Mode.OFFLINE
                if (previousMode == Mode.ONLINE) {
                    logger.trace("[PresenceRepository is Offline now]")
                    jid?.let { publishPresence(it, PresenceRepository.defaultPresence) }
                    offlineTimer = Completable.timer(
                        offlineDurationMsec,
                        TimeUnit.MILLISECONDS,
                        Schedulers.computation()
                    )
                        .subscribe(DeleteOfflinePresencesKey(this, 1), Function1Bridge({ e: Throwable ->
                            logger.error(e)
                        }, 26))
                    synchronized(this) {
                        cachedPresences.clear()
                    }
                }
                setUseCachedPresences(useCachedPresences)
            } else {
                logger.trace("[Offline state of PresenceRepository not changed, skip]")
            }
        }
    }
}
