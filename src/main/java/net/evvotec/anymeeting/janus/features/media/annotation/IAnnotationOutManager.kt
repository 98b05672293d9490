package net.evvotec.anymeeting.janus.features.media.annotation

import kotlinx.coroutines.flow.Flow

import net.evvotec.anymeeting.janus.data.model.node.event.annotation.IAnnotationEvent
import net.evvotec.anymeeting.janus.features.IMediaConnectionsManager

/**
 * Outgoing-annotation contract. publishAnnotation takes an event object and does not suspend;
 * sendAnnotation takes a string and suspends.
 */
internal interface IAnnotationOutManager : IMediaConnectionsManager {
    fun getState(): Flow<*>
    fun observeAnnotationErrors(): Flow<*>

    fun publishAnnotation(annotation: IAnnotationEvent)

    suspend fun sendAnnotation(annotation: String)

    fun observeAnnotations(): Flow<*>

    fun clearAnnotations()
}
