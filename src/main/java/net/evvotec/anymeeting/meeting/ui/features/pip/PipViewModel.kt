package net.evvotec.anymeeting.meeting.ui.features.pip

import am.webrtc.EglBase
import androidx.lifecycle.ViewModel
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper

/** Picture-in-picture screen model; FragmentViewModelFactory builds it, no screen reads it yet. */
class PipViewModel(
    val meetingInteractor: IMeetingInteractor,
    val meetingConfigInteractor: IMeetingConfigInteractor,
    val conferenceDataMapper: ConferenceDataMapper,
    val eglBase: EglBase
) : ViewModel()
