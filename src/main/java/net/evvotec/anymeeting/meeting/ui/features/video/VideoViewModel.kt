/*
 * Holds the settings of one video page in a ViewModel, so they outlive the fragment's view.
 * meetingTitle and hostName follow participantsState and become null while it is null.
 * onFragmentSizeChanged reads the size of the activity's decor view and sends it to the config
 * interactor from viewModelScope.
 */
package net.evvotec.anymeeting.meeting.ui.features.video

import am.webrtc.EglBase
import android.app.Activity
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.video.VideoMode
import net.evvotec.anymeeting.meeting.ui.features.video.model.InviteButtonVisibilityMediator
import net.evvotec.anymeeting.meeting.ui.features.video.model.MeetingVideoInDataMediator
import net.evvotec.anymeeting.meeting.ui.features.video.model.VideoVisibilityMediator
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper

/**
 * State of one video page; VideoFragment sets the page, mode and mediators once per view model.
 */
class VideoViewModel(
    val meetingInteractor: IMeetingInteractor,
    val meetingConfigInteractor: IMeetingConfigInteractor,
    val conferenceDataMapper: ConferenceDataMapper,
    val eglBase: EglBase
) : ViewModel() {

    /**
     * Guards the one-time set-up; each new view model starts with it false.
     */
    var isInitialized = false
    var page = 0
    var videoMode = VideoMode.GRID

    var meetingVideoInDataMediator: MeetingVideoInDataMediator? = null
    var videoVisibilityMediator: VideoVisibilityMediator? = null
    var inviteButtonVisibility: InviteButtonVisibilityMediator? = null

    val meetingTitle: LiveData<String?> = meetingInteractor.participantsState.map { it?.title }
    val hostName: LiveData<String?> = meetingInteractor.participantsState.map { it?.hostName }

    /** The page's size changed (split screen, picture-in-picture): the window's size goes to the interactor. */
    fun onFragmentSizeChanged(activity: Activity?) {
        // Without an activity or window the call does nothing. Example: a 1080×1200 decor in split
        // screen sends Size(1080, 1200).
        val decor = activity?.window?.decorView ?: return
        viewModelScope.launch { meetingConfigInteractor.updateScreenSize(Size(decor.width, decor.height)) }
    }
}
