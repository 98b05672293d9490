/*
 * Shared Robolectric setup for the meeting screen tests. meetingComponent builds the Dagger
 * meeting component from its real modules and then replaces four interactor providers, so that
 * each interactor reads from the given repository. openMeetingTab installs that component in the
 * global Component.component, hosts PagerMeetingFragment in a fresh activity and opens one tab.
 * Collaborators other than the repository come from fake with meetingLive as the answer, so their
 * LiveData and State getters return mediators that hold no value. The global component stays set
 * after openMeetingTab returns, and the tests here clear it in their @After hooks.
 */
package net.evvotec.anymeeting.meeting.ui

import android.os.Looper.getMainLooper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.common.data.model.Configuration
import net.evvotec.anymeeting.meeting.api.MeetingDependencies
import net.evvotec.anymeeting.meeting.di.Component
import net.evvotec.anymeeting.meeting.di.DaggerMeetingComponent
import net.evvotec.anymeeting.meeting.di.data.*
import net.evvotec.anymeeting.meeting.di.modules.*
import net.evvotec.anymeeting.meeting.domain.interactors.attendee.AttendeeInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.chat.ChatInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.model.MeetingTabDirection
import net.evvotec.sip.ui.fake
import net.intermedia.mobile_callscape.R
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A faked meeting collaborator's LiveData and state getters answer empty mediators. */
val meetingLive = { name: String, _: List<Any?> -> if (name.endsWith("LiveData") || name.endsWith("State")) MediatorLiveData<Any>() else null }

/** The meeting component as its modules build it, with the screens' interactors over [repository]. */
fun meetingComponent(repository: IMeetingRepository) = DaggerMeetingComponent(
    ContextModule(RuntimeEnvironment.getApplication()),
    DependenciesModule(MeetingDependencies("Meetings", Configuration.values()[0], fake(), fake(), OkHttpClient.Builder(), FragmentActivity::class.java, FragmentActivity::class.java)),
    RestApiModule(), SocketModule(), JanusModule(), MeetingModule(), ConnectionServiceModule(), NotificationsModule()
).apply {
    // Each provider builds a new interactor on every get, and all of them read the one repository.
    // The assignments run inside apply, so they are in place before the component is returned to
    // any caller.
    meetingInteractorProvider = dagger.internal.Provider { MeetingInteractor(fake(answer = meetingLive), fake(answer = meetingLive), fake(answer = meetingLive), repository, MeetingNotificationsMapper()) }
    meetingConfigInteractorProvider = dagger.internal.Provider { MeetingConfigInteractor(fake(answer = meetingLive), repository, fake(answer = meetingLive)) }
    chatInteractorProvider = dagger.internal.Provider { ChatInteractor(repository) }
    attendeeInteractorProvider = dagger.internal.Provider { AttendeeInteractor(repository) }
}

/** The meeting pager over [repository], in an activity of its own, with [tab] open; returns the fragments of the tab's backdrop. */
fun openMeetingTab(repository: IMeetingRepository, tab: MeetingTabDirection): FragmentManager {
    // The component is installed before the pager is committed, so it is already in place when the
    // pager is created.
    Component.component = meetingComponent(repository)
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val pager = PagerMeetingFragment()
    // commitNow attaches the pager synchronously, so its view and viewModel can be used on the
    // next lines.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()
    pager.viewModel.setChatVisible(true)
    // The view model is told that chat is visible and is then asked for the tab. The main looper
    // is idled afterwards so that queued navigation and LiveData work runs before the backdrop is
    // read.
    pager.viewModel.openTab(tab)
    shadowOf(getMainLooper()).idle()
    // The backdrop nav host's child fragment manager holds the fragment of the opened tab. The !!
    // fails the test at once if the nav host is missing.
    return pager.childFragmentManager.findFragmentById(R.id.backdropNavHost)!!.childFragmentManager
}
