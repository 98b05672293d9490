/*
 * Extends IMediaConnectionsManager for outgoing annotations. It offers read-only flows of peer
 * state, errors and annotation activity, plus calls to publish typed events, send a raw string and
 * clear annotations.
 */
package net.evvotec.anymeeting.janus.features.media.annotation

import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import kotlinx.coroutines.flow.Flow

import net.evvotec.anymeeting.janus.data.model.node.event.annotation.IAnnotationEvent
import net.evvotec.anymeeting.janus.features.IMediaConnectionsManager

internal interface IAnnotationOutManager : IMediaConnectionsManager {
    fun getState(): Flow<RtcPeerState>
    fun observeAnnotationErrors(): Flow<Boolean>

    fun publishAnnotation(annotation: IAnnotationEvent)

    /**
     * Unlike publishAnnotation, this call suspends and takes the annotation as text rather than as
     * an event object.
     */
    suspend fun sendAnnotation(annotation: String)

    fun observeAnnotations(): Flow<Boolean>

    fun clearAnnotations()
}
