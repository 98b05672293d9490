/*
 * Adapts a collector of AudioStatus so it accepts Boolean values, emitting MUTED for true and
 * UNMUTED for false.
 */
package net.evvotec.anymeeting.janus.features.media.peer

import kotlinx.coroutines.flow.FlowCollector

import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus

internal class SipConnectionStatusCollector(
    private val collector: FlowCollector<AudioStatus>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector.emit(if (value) AudioStatus.MUTED else AudioStatus.UNMUTED)
    }
}
