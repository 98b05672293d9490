package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError as DomainRequestError

class MeetingRepositoryRequestErrorCollector<T>(
    private val collector: FlowCollector<DomainRequestError?>,
    private val mapper: SocketMapper
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(
            (value as RequestError?)?.let { requestError ->
                // Maps the connection-level error type to the domain error type by position
                val type = when (requestError.type.ordinal) {
                    0 -> DomainRequestError.Type.KEY_VALIDATION
                    1 -> DomainRequestError.Type.PRIVATE_MESSAGE_SEND_FAILED
                    2 -> DomainRequestError.Type.USER_ACTION_FAILED
                    3 -> DomainRequestError.Type.SECURITY_SETTINGS_UPDATE
                    4 -> DomainRequestError.Type.SCREENSHARE_INTERRUPTED_BY_RECORDING
                    5 -> DomainRequestError.Type.ANNOTATION_START_ERROR
                    else -> DomainRequestError.Type.UNKNOWN
                }
                // The cause is carried over; the connection-level error has no details.
                DomainRequestError(type, requestError.cause, null)
            }
        )
    }
}
