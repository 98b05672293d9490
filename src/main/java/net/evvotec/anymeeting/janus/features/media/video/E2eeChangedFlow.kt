/*
 * Flow that reports whether E2ee has a salt: each collect collects source anew, passing every
 * state through E2eeChangedCollector.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState

class E2eeChangedFlow(
    private val source: Flow<E2eeState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(E2eeChangedCollector(collector))
    }
}
