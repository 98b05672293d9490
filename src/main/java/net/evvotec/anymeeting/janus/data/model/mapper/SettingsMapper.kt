/*
 * Decides whether to pause, given a collection of pause reasons.
 */
package net.evvotec.anymeeting.janus.data.model.mapper

import net.evvotec.anymeeting.janus.data.model.peer.PauseReason

internal object SettingsMapper {
    /**
     * True if LOW_BANDWIDTH or USER is among the reasons; any other reasons alone return false,
     * and so does an empty collection.
     */
    fun shouldPause(pauseReasons: Collection<PauseReason>) =
        PauseReason.LOW_BANDWIDTH in pauseReasons || PauseReason.USER in pauseReasons
}
