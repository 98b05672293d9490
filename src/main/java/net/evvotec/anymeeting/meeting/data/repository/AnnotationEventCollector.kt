/*
 * Converts node-level annotation events into domain annotation events and forwards them to a
 * downstream collector, acting as the collector that the upstream flow emits into. Each item is
 * handled in emit in the caller's coroutine, so order is kept. Color events pass through with
 * their color and viewer id, while draw events pass only when a mouse action can be resolved.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.ColorEvent
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.DrawEvent
import net.evvotec.anymeeting.janus.data.model.node.event.annotation.IAnnotationEvent
import net.evvotec.anymeeting.meeting.data.model.mapper.AnnotationDataMapper
import net.evvotec.anymeeting.meeting.domain.model.annotation.DrawEvent.Action
import net.evvotec.anymeeting.meeting.domain.model.annotation.ColorEvent as DomainColorEvent
import net.evvotec.anymeeting.meeting.domain.model.annotation.DrawEvent as DomainDrawEvent
import net.evvotec.anymeeting.meeting.domain.model.annotation.IAnnotationEvent as DomainAnnotationEvent

class AnnotationEventCollector(
    private val collector: FlowCollector<DomainAnnotationEvent>,
    private val annotationDataMapper: AnnotationDataMapper
) : FlowCollector<IAnnotationEvent> {

    override suspend fun emit(value: IAnnotationEvent) {
        val event: DomainAnnotationEvent? = when (value) {
            is ColorEvent -> DomainColorEvent(
                value.updatedColor,
                value.viewerAttendantId
            )

            is DrawEvent -> {
                val action = if (value.mouseEvent) {
                    when {
                        // Flags are tested in the order UP, DOWN, MOVE, and a null flag counts as
                        // false. For example, mouseUp and mouseMove both true give UP, and with
                        // mouseEvent false the event is dropped whatever the flags say.
                        value.mouseUp == true -> Action.UP
                        value.mouseDown == true -> Action.DOWN
                        value.mouseMove == true -> Action.MOVE
                        else -> null
                    }
                } else null
                // Draw events without a recognised mouse action are dropped
                if (action != null) {
                    DomainDrawEvent(
                        value.clientX,
                        value.clientY,
                        value.canvasWidth,
                        value.canvasHeight,
                        action,
                        value.viewerAttendantId
                    )
                } else null
            }
        }
        if (event != null) {
            collector.emit(event)
        }
    }
}
