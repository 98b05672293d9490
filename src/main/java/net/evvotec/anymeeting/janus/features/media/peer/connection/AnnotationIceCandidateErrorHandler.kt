/*
 * Passes an error from an annotation ICE candidate flow to the handler function if one was given;
 * with no function, the error is rethrown.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.AnnotationIceCandidate

internal class AnnotationIceCandidateErrorHandler(
    private val function: (suspend (Throwable) -> Unit)?
) {

    suspend operator fun invoke(collector: FlowCollector<AnnotationIceCandidate>, error: Throwable) {
        if (function == null) throw error

        function(error)
    }
}
