/*
 * Adapts E2ee state updates to a Boolean stream: true whenever a salt is present, false when it is
 * null.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState

class E2eeChangedCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<E2eeState> {

    override suspend fun emit(value: E2eeState) {
        collector.emit(value.salt != null)
    }
}
