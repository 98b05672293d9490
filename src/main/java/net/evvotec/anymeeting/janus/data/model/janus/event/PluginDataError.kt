/*
 * Serializable error record that maps the JSON key error_code to errorCode; both fields are
 * nullable and become null when missing.
 */
package net.evvotec.anymeeting.janus.data.model.janus.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PluginDataError(
    @SerialName("error_code") val errorCode: Int? = null,
    val error: String? = null
)
