/*
 * Suspend-callable block that clears the subscriber's error by passing null to setError.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

internal class SetErrorContinuation(
    private val subscriber: PeerConnectionSubscriber
) {
    suspend operator fun invoke() {
        subscriber.setError(null)
    }
}
