/*
 * Subscription callback that only logs the cached-presence flag through the repository's logger
 * and ignores the subscription itself.
 */
package net.evvotec.sip.data.repository.messaging

import rx.Subscription

private class PresenceSetOnlineCallback(
    private val repository: PresenceRepository,
    private val useCachedPresences: Boolean
) : (Subscription) -> Unit {

    override fun invoke(subscription: Subscription) {
        repository.logger.trace("[useCachedPresences:" + useCachedPresences + "]")
    }
}
