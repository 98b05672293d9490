/*
 * Wraps a Boolean flow as a cold AudioStatus flow: each collect runs the source flow again and
 * maps every value through SipConnectionStatusCollector.
 */
package net.evvotec.anymeeting.janus.features.media.peer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus

internal class SipConnectionStatusFlow(private val flow: Flow<Boolean>) : Flow<AudioStatus> {
    override suspend fun collect(collector: FlowCollector<AudioStatus>) {
        flow.collect(SipConnectionStatusCollector(collector))
    }
}
