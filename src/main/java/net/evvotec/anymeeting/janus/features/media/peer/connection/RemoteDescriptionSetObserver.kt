package net.evvotec.anymeeting.janus.features.media.peer.connection

internal class RemoteDescriptionSetObserver(
    private val connection: PeerConnectionBase,
) {
    /**
     * Logs the result. A subscriber then answers the remote offer, whatever the flag: it starts
     * the answer, with failures passed to its error handling.
     */
    suspend operator fun invoke(isSet: Boolean) {
        connection.logger.d("remoteDescriptionSet $isSet")
        if (connection is PeerConnectionSubscriber) {
            connection.handleError {
                connection.createAnswerAndStartRoom()
            }
        }
    }
}
