/*
 * Logs whether the local description was set; the flag has no other effect here.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

internal class LocalDescriptionSetObserver(
    private val connection: PeerConnectionBase,
) {
    suspend operator fun invoke(isSet: Boolean) {
        connection.logger.d("localDescriptionSet $isSet")
    }
}
