/*
 * Posts a one-shot Event<Boolean> saying whether a low-battery warning applies while incoming
 * video, outgoing video or screen share is active. Four observed sources each update a cached flag
 * and then call updateAlertState, which decides whether to post. A new event is posted only when
 * its content differs from the current one. batteryLevel starts at 100, so the computed value is
 * false unless that field changes.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData

internal class BatteryLowEventMediator(
    videoInData: LiveData<Collection<Attendee>>,
    videoOutData: LiveData<VideoData?>,
    isVideoDisabled: LiveData<Boolean>,
    hasEnabledScreenShare: LiveData<Boolean>
) : MediatorLiveData<Event<Boolean>>() {

    private var batteryLevel: Float = 100f
    private var isVideoDisabled = false
    private var hasActiveVideoIn = false
    private var hasActiveVideoOut = false
    private var isScreenShareEnabled = false

    init {
        // All flags start false, so this first call returns without posting.
        updateAlertState()
        addSource(
            videoInData,
            TabStateObserver(4) { attendees: Collection<Attendee>? ->
                hasActiveVideoIn = attendees.orEmpty().any { it.hasVideo && !it.isCurrentUser }
                updateAlertState()
            }
        )
        addSource(
            videoOutData,
            TabStateObserver(5) { videoOut: VideoData? ->
                hasActiveVideoOut = videoOut != null
                updateAlertState()
            }
        )
        addSource(
            isVideoDisabled,
            TabStateObserver(6) { isVideoDisabled ->
                this.isVideoDisabled = isVideoDisabled
                updateAlertState()
            }
        )
        addSource(
            hasEnabledScreenShare,
            TabStateObserver(7) {
                isScreenShareEnabled = it
                updateAlertState()
            }
        )
    }

    private fun updateAlertState() {
        // When all activity stops, the state is left as it was; no false event is posted.
        if (!hasActiveVideoIn && !hasActiveVideoOut && !isScreenShareEnabled) {
            return
        }
        // The threshold is inclusive: 20 gives true and 20.5 gives false, and disabled video
        // forces false.
        val newBatteryValue = batteryLevel <= 20 && !isVideoDisabled
        val oldEventValue = value
        // Comparing with the held event's content keeps repeated identical results from firing the
        // event again.
        if (oldEventValue == null || oldEventValue.content != newBatteryValue) {
            postEvent(newBatteryValue)
        }
    }
}
