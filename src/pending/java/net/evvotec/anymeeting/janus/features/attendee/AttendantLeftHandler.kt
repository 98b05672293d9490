/*
 * Removes an attendant who has left from manager.attendees, then emits an ATTENDEE_LEFT
 * notification on manager.attendeeEvents if the mapper returns one.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.update
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeNotification
import net.evvotec.anymeeting.janus.data.model.attendee.ValuesList
import net.evvotec.anymeeting.janus.data.model.mapper.AttendeeMapper

class AttendantLeftHandler(private val manager: AttendeeManager) {

    suspend fun handle(attendant: Attendant) {
        // The values are copied into a new mutable set and wrapped in a fresh ValuesList, so the
        // flow receives a new value; removal depends on how Attendant defines equality.
        manager.attendees.update { attendees ->
            ValuesList(attendees.values.toMutableSet().apply { remove(attendant) })
        }
        // When this returns null, no event is emitted; emit is a suspend call, so handle must run
        // inside a coroutine.
        AttendeeMapper.createNotificationIfChanged(
            attendant,
            AttendeeNotification.Type.ATTENDEE_LEFT,
            manager.userSession.currentUserId()
        )?.let { notification ->
            manager.attendeeEvents.emit(notification)
        }
    }
}
