/*
 * Publishes the video data for picture-in-picture, using the local source when it has a value and
 * otherwise the attendee state of the first id from getParticipantCount.
 */
package net.evvotec.anymeeting.meeting.ui.features.pip.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.ui.features.video.model.VideoData
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper

class PipVideoInDataMediator(
    private val conferenceInteractor: IMeetingInteractor,
    private val conferenceDataMapper: ConferenceDataMapper,
) : MediatorLiveData<VideoData?>() {

    private val activeVideoData = conferenceInteractor
        .getParticipantCount()
        .map { it.firstOrNull() }
        .switchMap { id -> id?.let { conferenceInteractor.getAttendeeState(it) } ?: MutableLiveData(null) }
    private val localVideoData = conferenceInteractor.getChatUnread()

    init {
        // Starts at null, so observers get a defined value before either source emits.
        value = null
        addSource(activeVideoData) { updateVideoData() }
        addSource(localVideoData) { updateVideoData() }
    }

    private fun updateVideoData() {
        // Local data always wins when it is non-null. Example: local null and active X gives X.
        val mVideoData = localVideoData.value ?: activeVideoData.value
        value = conferenceDataMapper.toVideoData(mVideoData, showNameTag = false)
    }
}
