/*
 * Maps the initial node payload to a JoinBeforeHostState that pairs whether the option is
 * available with its current value.
 */
package net.evvotec.anymeeting.janus.features.settings

import net.evvotec.anymeeting.janus.data.model.node.event.NodeEventInitialPayload
import net.evvotec.anymeeting.janus.data.model.settings.JoinBeforeHostState

internal fun observeJoinBeforeHostSettingState(
    payload: NodeEventInitialPayload?,
): JoinBeforeHostState {
    // With no payload, both flags default to false, so the option reads as unavailable and off.
    return payload?.let {
        JoinBeforeHostState(
            it.joinBeforeHostAvailable,
            it.joinBeforeHostSettingValue,
        )
    } ?: JoinBeforeHostState(false, false)
}
