/*
 * Reports an echo loop only when both echo detection flags are true; a missing payload yields
 * false.
 */
package net.evvotec.anymeeting.janus.features.settings

import net.evvotec.anymeeting.janus.data.model.node.event.NodeEventInitialPayload

internal fun observeEchoLoop(payload: NodeEventInitialPayload?): Boolean {
    if (payload == null) return false
    return (payload.echoDetectionSettingValue && payload.autoEchoDetectionSettingValue)
}
