/*
 * Extends IMediaConnectionsManager for incoming annotations, with a mutable flow of annotation
 * events and a switch that turns annotation on or off.
 */
package net.evvotec.anymeeting.janus.features.media.annotation

import net.evvotec.anymeeting.janus.data.model.node.event.annotation.IAnnotationEvent
import kotlinx.coroutines.flow.MutableSharedFlow

import net.evvotec.anymeeting.janus.features.IMediaConnectionsManager

internal interface IAnnotationInManager : IMediaConnectionsManager {
    fun getAnnotationEvents(): MutableSharedFlow<IAnnotationEvent>

    fun setAnnotationEnabled(enable: Boolean)
}
