/*
 * Serializable suspend state in which a field absent from the input leaves suspended as true and
 * sharerSupportsAnnotation as false.
 */
package net.evvotec.anymeeting.janus.data.model.node.event.annotation

import kotlinx.serialization.Serializable

@Serializable
data class AnnotationSuspendState(
    val suspended: Boolean? = true, //TODO check default value
    private val sharerSupportsAnnotation: Boolean? = false
)
