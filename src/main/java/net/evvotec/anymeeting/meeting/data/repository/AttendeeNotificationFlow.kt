/*
 * Converts connection-layer attendee notifications into domain notifications, emitting one for
 * each upstream value and null for null. The type is mapped one to one. The display name depends
 * on whether the attendee is a phone user and on the repository's host flag, which is read as each
 * notification arrives.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.common.R
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeNotification
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.AttendeeNotification as AttendeeNotificationModel

internal class AttendeeNotificationFlow(
    private val upstream: Flow<AttendeeNotification?>,
    private val repository: MeetingRepository
) : Flow<AttendeeNotificationModel?> {
    override suspend fun collect(collector: FlowCollector<AttendeeNotificationModel?>) =
        upstream.collect { notification ->
            val isHost = repository.isHost
            val notificationModel = notification?.let {
                // A type with no branch throws, which ends collection of this flow.
                val type = when (it.type) {
                    AttendeeNotification.Type.ATTENDEE_LEFT ->
                        AttendeeNotificationModel.Type.ATTENDEE_LEFT

                    AttendeeNotification.Type.ATTENDEE_JOINED ->
                        AttendeeNotificationModel.Type.ATTENDEE_JOINED

                    AttendeeNotification.Type.JOIN_DECLINED ->
                        AttendeeNotificationModel.Type.JOIN_DECLINED

                    AttendeeNotification.Type.MESSAGE_SENT ->
                        AttendeeNotificationModel.Type.MESSAGE_SENT

                    AttendeeNotification.Type.MESSAGE_SEND_FAILED ->
                        AttendeeNotificationModel.Type.MESSAGE_SEND_FAILED

                    else -> throw NoWhenBranchMatchedException()
                }
                val name: StringWrapper = if (it.isPhoneUser) {
                    val result =
                        SocketMapper.unwrapPstnLabel(it.name, it.email, isHost).orEmpty()
                    // An empty unwrap falls back to the localized phone caller string resource
                    // instead of a blank name.
                    if (result.isEmpty()) {
                        StringResourceWrapper(R.string.phone_caller_name)
                    } else {
                        StringObjectWrapper(result)
                    }
                } else {
                    StringObjectWrapper(it.name)
                }

                AttendeeNotificationModel(type, name, it.email, it.isPhoneUser)
            }

            collector.emit(notificationModel)
        }
}
