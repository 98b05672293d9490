/*
 * Converts each upstream MuteState into a MuteAction that carries the requester id, a display name
 * for the updated attendee and the action, and emits null when the upstream value is null. For
 * phone users, SocketMapper unwraps the label and a generic caller-name resource replaces an empty
 * result. Other attendees use their name as it is. A missing updated attendee or name leaves the
 * display name null.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.common.R
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.janus.data.model.attendee.MuteState
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.conference.MuteAction

internal class MeetingRepositoryMuteActionCollector<T>(
    private val collector: FlowCollector<MuteAction?>,
    private val repository: MeetingRepository
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Host status is read once per emission, before any mapping, and is passed to the label
        // unwrapping.
        val isHost = repository.isHost
        collector.emit(
            (value as MuteState?)?.let { muteState ->
                MuteAction(
                    muteState.requester.id,
                    muteState.parseUpdatedAttendee()?.let { updatedAttendee ->
                        if (updatedAttendee.isPhoneUser) {
                            SocketMapper.unwrapPstnLabel(
                                label = updatedAttendee.name,
                                email = muteState.email,
                                isHost = isHost
                            )?.let {
                                // An empty unwrapped label falls back to the localized phone
                                // caller name, while a null one leaves the display name null.
                                if (it.isEmpty()) {
                                    StringResourceWrapper(R.string.phone_caller_name)
                                } else {
                                    StringObjectWrapper(
                                        it
                                    )
                                }
                            }
                        } else {
                            updatedAttendee.name?.let {
                                StringObjectWrapper(it)
                            }
                        }
                    },
                    muteState.action
                )
            }
        )
    }
}
