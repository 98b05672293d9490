/*
 * Serializable holder whose optional data field, a PluginDataError, decodes to null when absent.
 */
package net.evvotec.anymeeting.janus.data.model.janus.event

import kotlinx.serialization.Serializable

@Serializable
class PluginData(
    val data: PluginDataError? = null
)
