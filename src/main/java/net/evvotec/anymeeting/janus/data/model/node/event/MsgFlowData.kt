/*
 * Kotlinx-serializable wrapper for one url string, held by NodeEventInitialPayload's
 * msgflowService field.
 */
package net.evvotec.anymeeting.janus.data.model.node.event

import kotlinx.serialization.Serializable

@Serializable
class MsgFlowData(
    val url: String
)
