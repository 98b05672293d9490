package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotification
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection

/**
 * The meeting screen's notifications: the interactor's events plus the ones the screen posts
 * itself, at most one per type. Nothing is published until the meeting is connected, and
 * attendee-list and join-request notices are left out while the attendee list is open.
 */
class MeetingNotificationsMediator(
    val mapper: MeetingNotificationsMapper,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    notificationEvents: LiveData<List<Event<MeetingNotification>>>,
    connected: LiveData<Boolean>,
    attendeesVisible: MutableLiveData<Boolean>,
    selectedTab: MutableLiveData<MeetingTabDirection>
) : MediatorLiveData<List<Event<MeetingNotification>>>() {

    private var meetingNotifications: List<Event<MeetingNotification>> = emptyList()

    private val localNotifications = mutableListOf<Event<MeetingNotification>>()

    private var isConnected = false

    private var isAttendeesVisible = false

    private var tab = MeetingTabDirection.defaultDirection

    init {
        addSource(notificationEvents) {
            meetingNotifications = it.orEmpty()
            publish()
        }
        addSource(connected) { isConnected = it == true; publish() }
        addSource(attendeesVisible) { isAttendeesVisible = it == true; publish() }
        addSource(selectedTab) { tab = it ?: MeetingTabDirection.defaultDirection; publish() }
    }

    /**
     * Adds notifications posted by the screen; a new one replaces an earlier one of its type.
     */
    fun postNotifications(vararg notifications: MeetingNotification) {
        notifications.forEach { notification ->
            localNotifications.removeAll { it.content.type == notification.type }
            localNotifications.add(Event(notification))
        }
        publish()
    }

    private fun publish() {
        if (!isConnected) return
        val attendeeListOpen = isAttendeesVisible && tab == MeetingTabDirection.ATTENDEE
        val local = localNotifications.map { it.content.type }.toSet()
        postValue(
            (meetingNotifications.filter { it.content.type !in local } + localNotifications)
                .filterNot { attendeeListOpen && it.content.type in ATTENDEE_LIST_TYPES }
        )
    }

    private companion object {
        val ATTENDEE_LIST_TYPES = setOf(
            MeetingNotification.Type.ATTENDEE_LIST_CHANGE,
            MeetingNotification.Type.JOIN_REQUEST
        )
    }
}
