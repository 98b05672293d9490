/*
 * Serializable model that reads the JSON "value" key into video. The screen key is optional and
 * defaults to null when it is missing.
 */
package net.evvotec.anymeeting.janus.data.model.node.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SendVideoToFs(
    @SerialName("value")
    val video: Boolean,
    val screen: Boolean? = null
)
