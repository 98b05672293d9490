/*
 * Serializable state telling whether the screen sharer supports annotation.
 */
package net.evvotec.anymeeting.janus.data.model.node.event.annotation

import kotlinx.serialization.Serializable

@Serializable
data class AnnotationSupportsState(
    private val screenShareType: String? = null,
    private val sharerSupportsAnnotation: Boolean? = null
) {
    /**
     * Null and false both give false; only an explicit true enables annotation.
     */
    val enabled: Boolean get() = sharerSupportsAnnotation == true
}
