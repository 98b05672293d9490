/*
 * Wraps an attendee list flow so that collectors receive every list without the current user. Each
 * collection creates a new InitMappedCollector.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant

internal class InitMappedFlow (
    private val upstream: Flow<List<Attendant>>
) : Flow<List<Attendant>> {
    override suspend fun collect(collector: FlowCollector<List<Attendant>>) {
        upstream.collect(
            InitMappedCollector(collector)
        )
    }
}
