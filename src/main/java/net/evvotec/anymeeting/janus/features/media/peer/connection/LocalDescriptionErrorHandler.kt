/*
 * Handles a failure while producing a local description: it marks the subscriber as not connected,
 * then hands the error to the optional callback, or rethrows it if no callback was given.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.FlowCollector

import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

internal class LocalDescriptionErrorHandler(
    private val connection: PeerConnectionBase,
    private val onError: (suspend (Throwable) -> Unit)?,
) {
    suspend operator fun invoke(collector: FlowCollector<JSEP>, e: Throwable) {
        connection.subscriberConnected.value = false

        if(onError == null) throw e
        else onError.invoke(e)
    }
}
