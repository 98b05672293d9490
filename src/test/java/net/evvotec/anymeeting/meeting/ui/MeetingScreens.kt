package net.evvotec.anymeeting.meeting.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.common.data.model.Configuration
import net.evvotec.anymeeting.meeting.api.MeetingDependencies
import net.evvotec.anymeeting.meeting.di.DaggerMeetingComponent
import net.evvotec.anymeeting.meeting.di.data.*
import net.evvotec.anymeeting.meeting.di.modules.*
import net.evvotec.anymeeting.meeting.domain.interactors.attendee.AttendeeInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.chat.ChatInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.sip.ui.fake
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment

/** A faked meeting collaborator's LiveData and state getters answer empty mediators. */
val meetingLive = { name: String, _: List<Any?> -> if (name.endsWith("LiveData") || name.endsWith("State")) MediatorLiveData<Any>() else null }

/** The meeting component as its modules build it, with the screens' interactors over [repository]. */
fun meetingComponent(repository: IMeetingRepository) = DaggerMeetingComponent(
    ContextModule(RuntimeEnvironment.getApplication()),
    DependenciesModule(MeetingDependencies("Meetings", Configuration.values()[0], fake(), fake(), OkHttpClient.Builder(), FragmentActivity::class.java, FragmentActivity::class.java)),
    RestApiModule(), SocketModule(), JanusModule(), MeetingModule(), ConnectionServiceModule(), NotificationsModule()
).apply {
    meetingInteractorProvider = dagger.internal.Provider { MeetingInteractor(fake(answer = meetingLive), fake(answer = meetingLive), fake(answer = meetingLive), repository, MeetingNotificationsMapper()) }
    meetingConfigInteractorProvider = dagger.internal.Provider { MeetingConfigInteractor(fake(answer = meetingLive), repository, fake(answer = meetingLive)) }
    chatInteractorProvider = dagger.internal.Provider { ChatInteractor(repository) }
    attendeeInteractorProvider = dagger.internal.Provider { AttendeeInteractor(repository) }
}
