package net.evvotec.anymeeting.janus.features.media.peer.connection

/**
 * The flag's value is ignored. Every call starts the answer, with failures passed to
 * runWithErrorHandling.
 */
internal suspend fun PeerConnectionSubscriber.observeRemoteDescriptionSet(
    remoteDescriptionSet: Boolean
) {
    logger.d("remoteDescriptionSet")
    runWithErrorHandling {
        createAnswerAndStartRoom()
    }
}
