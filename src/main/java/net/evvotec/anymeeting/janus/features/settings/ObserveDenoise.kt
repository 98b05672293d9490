package net.evvotec.anymeeting.janus.features.settings

import net.evvotec.anymeeting.janus.data.model.node.event.NodeEventInitialPayload
import net.evvotec.anymeeting.janus.data.model.settings.DenoiseLevel

/**
 * A missing payload or a null level falls back to DenoiseLevel.defaultLevel.
 */
internal fun observeDenoise(payload: NodeEventInitialPayload?): DenoiseLevel =
    payload?.denoiseSettingValue ?: DenoiseLevel.defaultLevel
