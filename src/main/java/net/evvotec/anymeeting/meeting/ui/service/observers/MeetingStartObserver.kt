/*
 * Turns meeting state into activity launches from a lifecycle service. start registers observers
 * on conference state, join-request state, meeting errors and join results. Conference-state
 * changes go through setStarted, which posts a meeting-screen intent when the meeting starts and a
 * null event when it stops. Errors and lobby waits go through dispatchNavigation, which builds a
 * navigation intent carrying the load target and the error. Both intent streams reach
 * startActivity only while sessionActive is true; the started flag and loadInteractor.target are
 * shared between these paths.
 */
package net.evvotec.anymeeting.meeting.ui.service.observers

import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.livedata.switchMap
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.interactors.join.IMeetingJoinInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingLoadInteractor
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.mapper.NotificationMapper

class MeetingStartObserver(
    private val notificationMapper: NotificationMapper,
    private val interactor: IMeetingInteractor,
    private val loadInteractor: IMeetingLoadInteractor,
    private val joinInteractor: IMeetingJoinInteractor
) {

    /**
     * Last value applied by setStarted, so repeated CONNECTING or CONNECTED updates don't post the
     * meeting intent again.
     */
    private var started: Boolean = false
    /**
     * Gate for both intent streams wired in start: while it is false the switchMap lambdas route
     * to an empty MutableLiveData, so nothing posted then reaches startActivity through them.
     */
    internal val sessionActive = MutableLiveData(false)
    private val meetingIntentEvent = MutableLiveData<Event<Intent?>?>()
    private val navigationIntentEvent = MutableLiveData<Event<Intent>?>()
    /**
     * Errors that raise the failed-join notification when no session is active; LOCKED_LOBBY, sent
     * by the join-request observer, is not one of them.
     */
    private val lockingErrorTypes = listOf(MeetingError.Type.LOCKED, MeetingError.Type.LOCKED_AND_DECLINED)

    private fun dispatchNavigation(target: NavigationTarget?, e: MeetingError?) {
        // The caller has already read the target into the parameter, so clearing it here only
        // keeps a later dispatch or start transition from reusing it.
        loadInteractor.target = null

        val active = sessionActive.isTrue()

        // Example: a LOCKED error while sessionActive is false shows the failure notification; the
        // same error during an active session, or a null error, shows nothing.
        if (!active && e?.type in lockingErrorTypes) {
            notificationMapper.showJoinResultNotification(false)
        }

        // With a null target only the notification step above can run, and no intent is posted.
        if (target != null) {
            val intent = Intent(notificationMapper.context, notificationMapper.navigationActivity)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            NotificationMapper.putMeetingTarget(intent,target)
            if (e != null) {
                intent.putExtra("join_error", e)
            }

            // The meeting intent stream gets a null event before the navigation intent, so any
            // earlier meeting intent on it is replaced.
            meetingIntentEvent.postEvent(null)
            navigationIntentEvent.postEvent(intent)
        }
    }

    private fun setStarted(isStarted: Boolean) {
        // Acts only on a real change: CONNECTED twice in a row posts one intent, and IDLE before
        // any start posts nothing.
        if (isStarted != started) {
            started = isStarted

            loadInteractor.target = null

            if (isStarted) {
                val intent = Intent(notificationMapper.context, notificationMapper.navigationActivity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                NotificationMapper.putMeetingTarget(intent, NavigationTarget.MEETING)
                meetingIntentEvent.postEvent(intent)
            } else {
                meetingIntentEvent.postEvent(null)
            }
        }
    }

    /**
     * IDLE stops, CONNECTING starts only for a host, CONNECTED starts for anyone; null, other
     * states and CONNECTING for a non-host leave started unchanged.
     */
    private fun onConferenceStateChanged(state: ConferenceState?) {
        when {
            state === ConferenceState.IDLE -> setStarted(false)
            interactor.isHost && state === ConferenceState.CONNECTING -> setStarted(true)
            state === ConferenceState.CONNECTED -> setStarted(true)
        }
    }

    /**
     * Every observer is bound to the service's lifecycle and ends with it; each call adds another
     * full set, so it is meant to run once per service.
     */
    fun start(lifecycleOwner: LifecycleService) {
        interactor.conferenceState.observe(lifecycleOwner, ::onConferenceStateChanged)
        // A request that is waiting and not declined is dispatched as a LOCKED_LOBBY error, with
        // the current load target.
        interactor.joinRequestState.observe(lifecycleOwner) { state ->
            if (state.isWaiting && !state.isRequestDeclined) {
                dispatchNavigation(loadInteractor.target, MeetingError(MeetingError.Type.LOCKED_LOBBY))
            }
        }

        interactor.meetingErrorEvent.observeEvent(lifecycleOwner) { e ->
            dispatchNavigation(loadInteractor.target, e)
        }

        joinInteractor.joinState.observeEvent(lifecycleOwner) { e ->
            dispatchNavigation(loadInteractor.target, e)
        }

        // The lambda returns a fresh empty MutableLiveData whenever sessionActive is not true, so
        // navigation events only flow during an active session.
        sessionActive.switchMap {
            if (it == true) navigationIntentEvent else MutableLiveData()
        }.observeEvent(lifecycleOwner) {
            lifecycleOwner.startActivity(it)
        }

        sessionActive.switchMap {
            if (it == true) meetingIntentEvent else MutableLiveData()
        }.observeEvent(lifecycleOwner) {
            lifecycleOwner.startActivity(it)
        }
    }
}
