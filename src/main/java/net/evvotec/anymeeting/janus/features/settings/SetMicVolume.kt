/*
 * Extends SettingsManager so it sends a mic-volume request over its socket connection.
 */
package net.evvotec.anymeeting.janus.features.settings

import net.evvotec.anymeeting.janus.data.model.node.message.settings.RequestSetMicVolume

internal suspend fun SettingsManager.setMicVolume(volume: Int) {
    socketConnection.sendMessage(RequestSetMicVolume(volume))
}
