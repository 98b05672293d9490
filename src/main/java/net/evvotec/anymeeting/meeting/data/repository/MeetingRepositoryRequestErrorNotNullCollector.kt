/*
 * Forwards each non-null domain RequestError downstream and drops nulls, so downstream collectors
 * see only real errors.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError

class MeetingRepositoryRequestErrorNotNullCollector<T>(
    private val collector: FlowCollector<RequestError>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as RequestError?)?.let { collector.emit(it) }
    }
}
