/*
 * Translates each upstream connection-level RequestError into the domain RequestError, and emits
 * null when the upstream value is null. Six error types map one to one by name, and the built
 * error keeps the original cause but has no details.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError as DomainRequestError

class MeetingRepositoryRequestErrorCollector<T>(
    private val collector: FlowCollector<DomainRequestError?>,
    private val mapper: SocketMapper
) : FlowCollector<T> {
    /**
     * The value must be a connection-level RequestError or null; any other type makes the cast
     * throw.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            (value as RequestError?)?.let { requestError ->
                // Maps the connection-level error type to the domain error type
                val type = when (requestError.type) {
                    // Any type not listed in these branches, including one added to the enum
                    // later, becomes UNKNOWN instead of failing the emission.
                    RequestError.Type.KEY_VALIDATION -> DomainRequestError.Type.KEY_VALIDATION
                    RequestError.Type.PRIVATE_MESSAGE_SEND_FAILED -> DomainRequestError.Type.PRIVATE_MESSAGE_SEND_FAILED
                    RequestError.Type.USER_ACTION_FAILED -> DomainRequestError.Type.USER_ACTION_FAILED
                    RequestError.Type.SECURITY_SETTINGS_UPDATE -> DomainRequestError.Type.SECURITY_SETTINGS_UPDATE
                    RequestError.Type.SCREENSHARE_INTERRUPTED_BY_RECORDING -> DomainRequestError.Type.SCREENSHARE_INTERRUPTED_BY_RECORDING
                    RequestError.Type.ANNOTATION_START_ERROR -> DomainRequestError.Type.ANNOTATION_START_ERROR
                    else -> DomainRequestError.Type.UNKNOWN
                }
                // The cause is carried over; the connection-level error has no details.
                DomainRequestError(type, requestError.cause, null)
            }
        )
    }
}
