/*
 * Holds whether joining before the host is offered, and the setting's current value.
 */
package net.evvotec.anymeeting.janus.data.model.settings

data class JoinBeforeHostState(
    val joinBeforeHostAvailable: Boolean,
    val joinBeforeHostSettingValue: Boolean
)
