/*
 * Turns a Flow of nullable Booleans into a non-null Boolean Flow by wrapping each downstream
 * collector in a PrivateChatEnabledCollector, so a null arrives as false.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrivateChatEnabledFlow(
    private val flow: Flow<Boolean?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return flow.collect(PrivateChatEnabledCollector(collector))
    }
}
