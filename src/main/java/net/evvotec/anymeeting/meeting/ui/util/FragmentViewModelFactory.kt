/*
 * Builds the meeting ViewModels, each from its own subset of dependencies. The given
 * MeetingComponent injects those dependencies into fields during construction. create tests the
 * requested class against each known ViewModel in turn and constructs a new instance from the
 * first match. Classes it does not know fall through to NewInstanceFactory, which needs a
 * no-argument constructor. The factory keeps no instances, so each call yields a fresh object and
 * any reuse depends on the ViewModelStore that calls it.
 */
package net.evvotec.anymeeting.meeting.ui.util

import am.webrtc.EglBase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import net.evvotec.anymeeting.meeting.di.MeetingComponent
import net.evvotec.anymeeting.meeting.domain.interactors.attendee.IAttendeeInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.chat.IChatInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper
import net.evvotec.anymeeting.meeting.ui.features.MeetingHostViewModel
import net.evvotec.anymeeting.meeting.ui.features.annotationtool.AnnotationViewModel
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.AttendeeViewModel
import net.evvotec.anymeeting.meeting.ui.features.chat.MeetingChatViewModel
import net.evvotec.anymeeting.meeting.ui.features.chatrecipients.MeetingChatRecipientViewModel
import net.evvotec.anymeeting.meeting.ui.features.common.media.MediaOptionsViewModel
import net.evvotec.anymeeting.meeting.ui.features.common.media.model.MediaOptionsMapper
import net.evvotec.anymeeting.meeting.ui.features.driving.DrivingViewModel
import net.evvotec.anymeeting.meeting.ui.features.e2e.attendee.EndToEndAttendeeViewModel
import net.evvotec.anymeeting.meeting.ui.features.e2e.host.DisableEndToEndHostViewModel
import net.evvotec.anymeeting.meeting.ui.features.e2e.host.EnableEndToEndHostViewModel
import net.evvotec.anymeeting.meeting.ui.features.notes.MeetingNotesViewModel
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingViewModel
import net.evvotec.anymeeting.meeting.ui.features.pip.PipViewModel
import net.evvotec.anymeeting.meeting.ui.features.screensharein.ScreenShareInViewModel
import net.evvotec.anymeeting.meeting.ui.features.screenshareout.ScreenShareOutViewModel
import net.evvotec.anymeeting.meeting.ui.features.securitysettings.MeetingSecuritySettingsViewModel
import net.evvotec.anymeeting.meeting.ui.features.settings.RalvoTorViewModel
import net.evvotec.anymeeting.meeting.ui.features.talkingindicator.TalkingIndicatorViewModel
import net.evvotec.anymeeting.meeting.ui.features.toolbar.ToolbarViewModel
import net.evvotec.anymeeting.meeting.ui.features.video.VideoViewModel
import net.evvotec.anymeeting.meeting.ui.features.videoout.FloatingVideoViewModel
import net.evvotec.anymeeting.meeting.ui.features.videoout.PreviewVideoViewModel
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper

/**
 * The constructor uses component only for injection in init and does not keep it.
 */
class FragmentViewModelFactory(component: MeetingComponent) : ViewModelProvider.NewInstanceFactory() {

    /**
     * All lateinit fields are filled by component.inject in init, so they are set before create
     * can run, and nothing here reassigns them.
     */
    @Inject
    lateinit var meetingInteractor: IMeetingInteractor

    @Inject
    lateinit var meetingConfigInteractor: IMeetingConfigInteractor

    @Inject
    lateinit var chatInteractor: IChatInteractor

    @Inject
    lateinit var meetingNotificationsMapper: MeetingNotificationsMapper

    @Inject
    lateinit var conferenceDataMapper: ConferenceDataMapper

    @Inject
    lateinit var mediaOptionsMapper: MediaOptionsMapper

    @Inject
    lateinit var attendeeInteractor: IAttendeeInteractor

    /**
     * The same eglBase instance is passed to the FloatingVideo, PreviewVideo, Video, ScreenShareIn
     * and Pip ViewModels, so they share it.
     */
    @Inject
    lateinit var eglBase: EglBase

    init {
        // This runs once per factory; each new factory injects again.
        component.inject(this)
    }

    /**
     * Each branch constructs the class it tested, so the unchecked cast holds for the requested
     * type or any supertype of it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true for the listed class and for any of its supertypes, so branch
        // order matters. Asking for ViewModel::class.java itself matches the first branch and
        // returns a MeetingHostViewModel.
        return when {
            modelClass.isAssignableFrom(MeetingHostViewModel::class.java) -> {
                MeetingHostViewModel(
                    meetingConfigInteractor,
                    meetingInteractor,
                ) as T
            }
            // This is the only branch that passes meetingNotificationsMapper.
            modelClass.isAssignableFrom(PagerMeetingViewModel::class.java) -> {
                PagerMeetingViewModel(
                    meetingConfigInteractor,
                    meetingInteractor,
                    conferenceDataMapper,
                    chatInteractor,
                    meetingNotificationsMapper,
                ) as T
            }
            // The floating, preview and plain video ViewModels take the same four dependencies in
            // the same order, starting with meetingInteractor.
            modelClass.isAssignableFrom(FloatingVideoViewModel::class.java) -> {
                FloatingVideoViewModel(
                    meetingInteractor,
                    meetingConfigInteractor,
                    conferenceDataMapper,
                    eglBase
                ) as T
            }
            modelClass.isAssignableFrom(PreviewVideoViewModel::class.java) -> {
                PreviewVideoViewModel(
                    meetingInteractor,
                    meetingConfigInteractor,
                    conferenceDataMapper,
                    eglBase
                ) as T
            }
            modelClass.isAssignableFrom(VideoViewModel::class.java) -> {
                VideoViewModel(
                    meetingInteractor,
                    meetingConfigInteractor,
                    conferenceDataMapper,
                    eglBase
                ) as T
            }
            // ToolbarViewModel, RalvoTorViewModel and ScreenShareOutViewModel receive the same
            // three dependencies in the same order.
            modelClass.isAssignableFrom(ToolbarViewModel::class.java) -> {
                ToolbarViewModel(
                    meetingConfigInteractor,
                    meetingInteractor,
                    conferenceDataMapper,
                ) as T
            }
            modelClass.isAssignableFrom(TalkingIndicatorViewModel::class.java) -> {
                TalkingIndicatorViewModel(meetingInteractor) as T
            }
            modelClass.isAssignableFrom(RalvoTorViewModel::class.java) -> {
                RalvoTorViewModel(
                    meetingConfigInteractor,
                    meetingInteractor,
                    conferenceDataMapper,
                ) as T
            }
            // Only meetingConfigInteractor is passed here, while most other branches also pass
            // meetingInteractor.
            modelClass.isAssignableFrom(MeetingSecuritySettingsViewModel::class.java) -> {
                MeetingSecuritySettingsViewModel(meetingConfigInteractor) as T
            }
            modelClass.isAssignableFrom(ScreenShareOutViewModel::class.java) -> {
                ScreenShareOutViewModel(
                    meetingConfigInteractor,
                    meetingInteractor,
                    conferenceDataMapper,
                ) as T
            }
            // Unlike the other eglBase users, this one receives no meetingConfigInteractor.
            modelClass.isAssignableFrom(ScreenShareInViewModel::class.java) -> {
                ScreenShareInViewModel(
                    meetingInteractor,
                    conferenceDataMapper,
                    eglBase
                ) as T
            }
            // The annotation, notes, three end-to-end and driving ViewModels all take
            // meetingConfigInteractor followed by meetingInteractor, as MeetingHostViewModel does.
            modelClass.isAssignableFrom(AnnotationViewModel::class.java) -> {
                AnnotationViewModel(
                    meetingConfigInteractor,
                    meetingInteractor,
                ) as T
            }
            modelClass.isAssignableFrom(MeetingNotesViewModel::class.java) -> {
                MeetingNotesViewModel(meetingConfigInteractor, meetingInteractor) as T
            }
            modelClass.isAssignableFrom(EnableEndToEndHostViewModel::class.java) -> {
                EnableEndToEndHostViewModel(
                    meetingConfigInteractor,
                    meetingInteractor,
                ) as T
            }
            modelClass.isAssignableFrom(DisableEndToEndHostViewModel::class.java) -> {
                DisableEndToEndHostViewModel(
                    meetingConfigInteractor,
                    meetingInteractor,
                ) as T
            }
            modelClass.isAssignableFrom(EndToEndAttendeeViewModel::class.java) -> {
                EndToEndAttendeeViewModel(
                    meetingConfigInteractor,
                    meetingInteractor,
                ) as T
            }
            modelClass.isAssignableFrom(DrivingViewModel::class.java) -> {
                DrivingViewModel(
                    meetingConfigInteractor,
                    meetingInteractor,
                ) as T
            }
            // chatInteractor goes only to the two chat ViewModels and PagerMeetingViewModel.
            // Argument order differs between branches, so match each constructor's order when
            // editing.
            modelClass.isAssignableFrom(MeetingChatViewModel::class.java) -> {
                MeetingChatViewModel(
                    chatInteractor,
                    conferenceDataMapper,
                    meetingConfigInteractor,
                    meetingInteractor,
                ) as T
            }
            modelClass.isAssignableFrom(MeetingChatRecipientViewModel::class.java) -> {
                MeetingChatRecipientViewModel(
                    chatInteractor,
                    meetingInteractor,
                    conferenceDataMapper,
                ) as T
            }
            // This is the only branch that passes attendeeInteractor.
            modelClass.isAssignableFrom(AttendeeViewModel::class.java) -> {
                AttendeeViewModel(
                    attendeeInteractor,
                    meetingInteractor,
                    meetingConfigInteractor,
                    conferenceDataMapper,
                ) as T
            }
            // This is the only branch that passes mediaOptionsMapper.
            modelClass.isAssignableFrom(MediaOptionsViewModel::class.java) -> {
                MediaOptionsViewModel(
                    meetingConfigInteractor,
                    meetingInteractor,
                    mediaOptionsMapper,
                    conferenceDataMapper
                ) as T
            }
            // It takes the same dependencies, in the same order, as VideoViewModel.
            modelClass.isAssignableFrom(PipViewModel::class.java) -> {
                PipViewModel(
                    meetingInteractor,
                    meetingConfigInteractor,
                    conferenceDataMapper,
                    eglBase
                ) as T
            }
            else -> super.create(modelClass)
        }
    }
}
