/*
 * Presents a node annotation event flow as a flow of domain annotation events.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.IAnnotationEvent
import net.evvotec.anymeeting.meeting.data.model.mapper.AnnotationDataMapper
import net.evvotec.anymeeting.meeting.domain.model.annotation.IAnnotationEvent as DomainAnnotationEvent

class AnnotationEventFlow(
    private val source: Flow<IAnnotationEvent>,
    private val annotationDataMapper: AnnotationDataMapper
) : Flow<DomainAnnotationEvent> {

    override suspend fun collect(collector: FlowCollector<DomainAnnotationEvent>) {
        // Every collect starts a new collection of source with a fresh AnnotationEventCollector,
        // so items reach the collector converted, in order, with dropped draw events missing.
        source.collect(AnnotationEventCollector(collector, annotationDataMapper))
    }

}
