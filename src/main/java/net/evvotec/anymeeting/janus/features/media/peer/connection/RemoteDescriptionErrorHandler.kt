/*
 * Catch handler for remote descriptions that passes the exception to the optional handler, or
 * rethrows it when none is set.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

internal class RemoteDescriptionErrorHandler(
    private val handler: (suspend (Throwable) -> Unit)?
) {
    suspend operator fun invoke(
        collector: FlowCollector<JSEP>,
        exception: Throwable
    ) {
        // Nothing is emitted to the collector here.
        handler?.invoke(exception) ?: throw exception
    }
}
