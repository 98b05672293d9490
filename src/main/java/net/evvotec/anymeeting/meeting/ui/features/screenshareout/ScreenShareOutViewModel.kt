/*
 * Decides how an outgoing screen share starts, then starts and stops it. onStartScreenShareClick
 * checks whether another attendee is already sharing and reads the multi-share config. It then
 * either assigns includeAudio, which emits a decision event, or posts a dialog event.
 * startScreenShare passes shareIntent and includeAudio to the config interactor, and
 * stopScreenShare asks it to stop. All three methods share one job slot and cancel the previous
 * job before launching, so only the latest request keeps running.
 */
package net.evvotec.anymeeting.meeting.ui.features.screenshareout

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.janus.data.model.settings.MultiShareConfig
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.attendee.ScreenShareType
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper
import net.evvotec.logger.Analytics

class ScreenShareOutViewModel(
    private val meetingConfigInteractor: IMeetingConfigInteractor,
    private val meetingInteractor: IMeetingInteractor,
    private val conferenceDataMapper: ConferenceDataMapper
) : ViewModel() {

    /**
     * Single slot shared by the start-decision, start and stop coroutines, so a new request
     * cancels whichever one is still pending.
     */
    private var screenShareJob: Job? = null

    val dialogEvents = MutableLiveData<Event<AlertMessage>?>()
    /**
     * A host is always allowed to share. Otherwise the value comes from the picture state's flag,
     * with a null state counting as false. Repeated equal values are not re-emitted.
     */
    val canShareScreenOrVideo: LiveData<Boolean> = meetingConfigInteractor.pictureState.map {
        meetingConfigInteractor.isHost || it?.canShareScreenOrVideo ?: false
    }.distinctUntilChanged()

    var shareIntent: Intent? = null
    val screenShareDecisionEvents = MutableLiveData<Event<Boolean>?>()
    /**
     * The setter posts an event on every assignment, even when the value is unchanged, so each
     * decision reaches observers.
     */
    var includeAudio: Boolean = true
        set(value) {
            field = value
            screenShareDecisionEvents.postEvent(value)
        }


    fun onStartScreenShareClick() {
        screenShareJob?.cancel()
        screenShareJob = viewModelScope.launch {
            // Takes a snapshot of the current value rather than observing it. A null list gives a
            // null share type, which leads to the first branch.
            val attendees = meetingInteractor.layoutStatus.value
            // Share type of another attendee who is already sharing a screen or a file
            val attendeeShareType = attendees?.firstOrNull { attendee ->
                (attendee.screenShareType == ScreenShareType.PRIMARY_SCREENSHARE ||
                        attendee.screenShareType == ScreenShareType.FILESHARE) &&
                        !attendee.isCurrentUser
            }?.screenShareType

            // A missing config counts as all flags false. That makes isAllowed false, so the
            // interrupt dialog is shown whenever another attendee is sharing.
            val multiShareConfig = meetingConfigInteractor.getMultiShareConfig() ?: MultiShareConfig(false, false, false)
            when {
                attendeeShareType == null -> includeAudio = true
                // Example: with isAllowed true, multiShareRecording false and a hand-raise state
                // of true, this condition fails and the interrupt dialog is posted. A FILESHARE by
                // another attendee also always leads to that dialog.
                multiShareConfig.isAllowed &&
                        (multiShareConfig.multiShareRecording || meetingInteractor.handRaiseState.value != true) &&
                        attendeeShareType != ScreenShareType.FILESHARE -> {
                    if (attendeeShareType == ScreenShareType.PRIMARY_SCREENSHARE) {
                        if (multiShareConfig.shouldShowPrompt) {
                            // This path assigns no includeAudio, so no decision event is emitted
                            // here. The choice is left to the replace-or-add dialog.
                            dialogEvents.postEvent(
                                AlertMessage(
                                    id = "dialog_screen_share_add",
                                    message = R.string.screen_share_replace_subtitle,
                                    title = R.string.screen_share_interrupt_title,
                                    acceptButton = R.string.label_replace,
                                    cancelButton = R.string.label_add_another,
                                )
                            )
                        } else {
                            // The share is added next to the existing one, without audio.
                            includeAudio = false
                        }
                    } else {
                        includeAudio = true
                    }
                }
                else -> {
                    dialogEvents.postEvent(
                        AlertMessage(
                            id = "dialog_screen_share_interrupt",
                            message = R.string.screen_share_interrupt_subtitle,
                            title = R.string.screen_share_interrupt_title,
                            acceptButton = R.string.label_share,
                            cancelButton = R.string.label_cancel,
                        )
                    )
                }
            }
        }
    }

    fun startScreenShare() {
        // The event is logged even when shareIntent is null and nothing gets started.
        Analytics.logEvent("Mobile App - Screen share - Tap Start Now Capturing")
        screenShareJob?.cancel()
        screenShareJob = viewModelScope.launch {
            // When shareIntent is null, the launched coroutine does nothing.
            shareIntent?.let { action ->
                meetingConfigInteractor.startScreenShare(
                    action,
                    includeAudio
                )
            }
        }
    }

    fun stopScreenShare() {
        // Cancelling first ensures that a start still in progress is dropped before the stop runs.
        screenShareJob?.cancel()
        screenShareJob = viewModelScope.launch {
            meetingConfigInteractor.stopScreenShare()
        }
    }
}
