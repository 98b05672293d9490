/*
 * Keeps a LifecycleService running and in the foreground while a meeting needs it. One merged
 * stream of the started flag, conference state and meeting loading data stops the service once
 * none of them reports work. A second stream of meeting status rebuilds the foreground
 * notification on each change, with a title per state and leave, end, mute or unmute actions
 * picked from host and mic flags. start ties both observations to the service's lifecycle.
 */
package net.evvotec.anymeeting.meeting.ui.service.observers

import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingLoadInteractor
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.isInactive
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.mapper.NotificationMapper
import net.evvotec.anymeeting.meeting.ui.service.conference.model.MeetingStatusMediator

class ServiceStateObserver(private val notificationMapper: NotificationMapper,
                           interactor: IMeetingInteractor,
                           loadInteractor: IMeetingLoadInteractor,
                           private val configInteractor: IMeetingConfigInteractor
) {
    /**
     * While true, the service is kept running whatever the conference and loading state are.
     */
    internal val startedState = MutableLiveData(false)
    /**
     * distinctUntilChanged means stopSelf is requested once per switch to false, not on every
     * recomputation.
     */
    private val startedStatus: LiveData<Boolean> = StartedStatusLiveData(
        startedState,
        interactor.conferenceState,
        loadInteractor.loadingMeetingData
    ).distinctUntilChanged()
    /**
     * Destructured in start as state, mic muted, can unmute mic, host and media projection flag;
     * duplicates are dropped so the notification is rebuilt only on real changes.
     */
    private val meetingStatus = MeetingStatusMediator(interactor.conferenceState,
        configInteractor.codecState,
        configInteractor.pictureState,
        configInteractor.micState,
        configInteractor.raiseHandState,
        configInteractor.isHost
    ).distinctUntilChanged()

    fun start(service: LifecycleService) {
        startedStatus.observe(service, {
            if (!it) {
                service.stopSelf()
            }
        })
        meetingStatus.observe(service, { (state, micMuted, canUnmuteMic, isHost, mediaProjectionServiceType) ->
            if (isInactive(state)) {
                service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            } else {
                // Only CONNECTED uses meetingContentIntent as the tap action; every other state
                // uses contentIntent.
                val requestCode = if (state == ConferenceState.CONNECTED) {
                    notificationMapper.meetingContentIntent
                } else {
                    notificationMapper.contentIntent
                }
                // Used as an expression with no else, so adding a ConferenceState fails
                // compilation until it gets a title.
                val title = when (state) {
                    ConferenceState.DISCONNECTED,
                    ConferenceState.CONNECTING -> {
                        R.string.state_loading
                    }
                    ConferenceState.STARTED,
                    ConferenceState.CONNECTED -> {
                        R.string.state_connected
                    }
                    ConferenceState.DISCONNECTING -> {
                        R.string.state_loading
                    }
                    ConferenceState.IDLE,
                    ConferenceState.ENDING,
                    ConferenceState.CLOSED,
                    ConferenceState.FINISHING -> {
                        R.string.state_finished
                    }
                    ConferenceState.ERROR -> {
                        R.string.state_error
                    }
                }
                val notificationBuilderWrapper = notificationMapper.createChatBuilder("primary", true)
                val conferenceNotification = notificationBuilderWrapper.setContentTitle(notificationMapper.context.getString(title))
                    .setContentIntent(requestCode).apply {
                        // Leave is always offered; end and mute actions are hidden while
                        // connecting or in error. Example: a host with mic unmuted in CONNECTED
                        // gets leave, end meeting and mute.
                        val showActions = state != ConferenceState.ERROR && state != ConferenceState.CONNECTING
                        addAction(R.drawable.ic_meeting_room, notificationMapper.context.getString(R.string.leave_meeting), notificationMapper.leaveIntent)
                        if (isHost && showActions) {
                            addAction(R.drawable.ic_clear, notificationMapper.context.getString(R.string.end_meeting), notificationMapper.endMeetingIntent)
                        }
                        if (canUnmuteMic && showActions) {
                            if (micMuted) {
                                addAction(R.drawable.ic_am_mic_black, notificationMapper.context.getString(R.string.button_unmute), notificationMapper.micUnmuteIntent)
                            } else {
                                addAction(R.drawable.ic_mute_black, notificationMapper.context.getString(R.string.button_mute), notificationMapper.micMuteIntent)
                            }
                        }
                    }.build()
                // From Android R the service type is passed: microphone alone unless media
                // projection is flagged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    var flags = 0
                    if (mediaProjectionServiceType) {
                        // -1: use all service types declared in the manifest
                        flags = -1
                    } else {
                        flags = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                    }
                    // Notification id 1 is reused, so each update replaces the same notification.
                    service.startForeground(1, conferenceNotification, flags)
                    // Audio is reset here only with media projection on R and later, but on every
                    // update below R.
                    if (mediaProjectionServiceType) {
                        configInteractor.resetAudio()
                    }
                } else {
                    service.startForeground(1, conferenceNotification)
                    configInteractor.resetAudio()
                }

            }
        })
    }

    /**
     * Merges the three sources into one Boolean that is true while the service has work.
     */
    class StartedStatusLiveData(private val startedState: MutableLiveData<Boolean>,
                                    private val state: LiveData<out ConferenceState?>,
                                    private val loadingMeetingData: LiveData<*>
    ) : MediatorLiveData<Boolean>() {

        init {
            addSource(
                startedState, CallbackObserver(0) { refresh() }
            )
            addSource(
                state, CallbackObserver(1) { refresh() }
            )
            addSource(
                loadingMeetingData, CallbackObserver(2) { refresh() }
            )
        }

        private fun refresh() {
            // No value is emitted while the conference state is null, so the first result waits
            // for that source.
            val currentState = state.value ?: return
            // Example: started false, an inactive state and null loading data give false, which
            // stops the service; any one of them differing gives true.
            value = startedState.isTrue() || !isInactive(currentState) || loadingMeetingData.value != null
        }
    }
}
