/*
 * Maps the domain video list into UI VideoData lists and republishes each result as its own value.
 * Items the mapper turns into null are dropped. An emission equal to the previous list is ignored.
 * With no source, one empty list is posted instead.
 */
package net.evvotec.anymeeting.meeting.ui.features.video.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData as DomainVideoData

class MeetingVideoInDataMediator(
    private val mapper: ConferenceDataMapper,
    private val videoMode: VideoMode?,
    data: LiveData<List<DomainVideoData>>?
) : MediatorLiveData<List<VideoData>>() {

    init {
        if (data != null) {
            // Active-talker mode is the only mode that passes true into toVideoData.
            addSource(data.distinctUntilChanged().map { list ->
                list.orEmpty().mapNotNull {
                    with(ConferenceDataMapper) { it.toVideoData(videoMode == VideoMode.ACTIVE_TALKER) }
                }
            }) { value = it }
        } else {
            // postValue sets the empty list on the main thread later, so it is not yet the value
            // when the constructor returns.
            postValue(emptyList())
        }
    }
}
