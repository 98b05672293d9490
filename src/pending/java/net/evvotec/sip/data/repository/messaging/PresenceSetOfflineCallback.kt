/*
 * Subscription callback that only logs the cached-presence flag and the storage duration through
 * the repository's logger; it changes no state.
 */
package net.evvotec.sip.data.repository.messaging

import java.util.concurrent.TimeUnit
import rx.Subscription

private class PresenceSetOfflineCallback(
    private val repository: PresenceRepository,
    private val useCachedPresences: Boolean
) : (Subscription) -> Unit {

    override fun invoke(subscription: Subscription) {
        repository.logger.trace(
            "[" +
                    "useCachedPresences:" + useCachedPresences +
                    ", cachedPresencesStorageDurationMSec:" + storageDurationMsec +
                    "]"
        )
    }

    companion object {
        /**
         * Five minutes is 300000 ms, the same length as the timer in PresenceOfflineAction, but
         * here it is only logged.
         */
        private val storageDurationMsec = TimeUnit.MINUTES.toMillis(5)
    }
}
