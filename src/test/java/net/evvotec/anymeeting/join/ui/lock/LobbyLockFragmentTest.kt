/*
 * Shows LobbyLockFragment in a Robolectric FragmentActivity and checks its views against
 * joinRequestState changes. A join Dagger component is built from ContextModule and
 * JoinDependencies, with a user-info provider that returns fixed values, and is stored in the
 * static Component.instance. The in-process Service is connected through the component's observer
 * before the fragment is added. A waiting state with a message must show that message. A declined
 * state must show the declined title and hide the message.
 */
package net.evvotec.anymeeting.join.ui.lock

import android.content.Context
import android.os.Binder
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.join.api.JoinDependencies
import net.evvotec.anymeeting.join.di.Component
import net.evvotec.anymeeting.join.di.DaggerJoinComponent
import net.evvotec.anymeeting.join.di.application.ContextModule
import net.evvotec.anymeeting.join.di.application.JoinDependenciesModule
import net.evvotec.anymeeting.join.ui.util.FragmentViewModelFactory
import net.evvotec.anymeeting.meeting.api.IBinderConferenceConnection
import net.evvotec.anymeeting.meeting.api.IUserInfoProvider
import net.evvotec.anymeeting.meeting.domain.model.JoinRequestState
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.LoadingMeetingData
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinInfo
import net.intermedia.mobile_callscape.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LobbyLockFragmentTest {
    /**
     * The state starts at CONNECTING; quitMeeting only records that it was called, and
     * getMeetingInfo always returns null.
     */
    private class Service : Binder(), IBinderConferenceConnection {
        override val conferenceState = MutableLiveData(ConferenceState.CONNECTING)
        override val loadingMeetingData = MutableLiveData<LoadingMeetingData>()
        override val joinRequestState = MutableLiveData<JoinRequestState>()
        override val openedMeetingCode = MutableLiveData<String?>()
        override val finishedMeetingCode = MutableLiveData<String?>()
        var quit = false
        override fun setJoinErrorTarget(target: NavigationTarget) = Unit
        override fun quitMeeting(isEnded: Boolean) { quit = true }
        override suspend fun loginMeeting(context: Context, joinData: MeetingJoinData) = Unit
        override suspend fun startOrJoinActiveMeeting(context: Context, joinData: MeetingJoinData?) = Unit
        override suspend fun getMeetingInfo(meetingCode: String): MeetingJoinInfo? = null
    }

    @After
    fun tearDown() {
        // Component.instance is static and would otherwise leak into the next test.
        Component.instance = null
    }

    @Test
    fun hostMessageAndDeclineShowOnTheLockScreen() {
        val context = RuntimeEnvironment.getApplication()
        // Built and stored before the fragment is added.
        Component.instance = DaggerJoinComponent.builder().contextModule(ContextModule(context))
            .joinDependenciesModule(JoinDependenciesModule(JoinDependencies("Meetings", object : IUserInfoProvider {
                override fun getUserName() = "Ann"
                override fun getUserEmail() = "ann@mail.example"
                override fun isLoggedIn() = true
                override fun getUserAvatar() = null
            }))).build()
        val service = Service()
        // The join screens share the component's one service connection.
        FragmentViewModelFactory(Component.instance!!).connectionObserver.onServiceConnected(null, service)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set after setup but before the fragment is added, since the fragment's
        // views are inflated during commitNow.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        // commitNow runs the transaction synchronously, so the fragment's views exist on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LobbyLockFragment()).commitNow()
        // The root view is reached through messageText so that both the message and the title can
        // be looked up from it.
        val root = activity.findViewById<View>(R.id.messageText).rootView

        service.joinRequestState.value = JoinRequestState(isWaiting = true, isRequestDeclined = false, message = "Starting soon")
        assertEquals("Starting soon", root.findViewById<TextView>(R.id.messageText).text.toString())
        // A waiting state that carries a message shows the text and makes the view visible.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.messageText).visibility)

        service.joinRequestState.value = JoinRequestState(false, true, null)
        // A declined state shows the declined title from resources.
        assertEquals(context.getString(R.string.join_request_declined_title), root.findViewById<TextView>(R.id.titleText).text)
        // With a null message in the declined state, the message view is hidden with GONE.
        assertEquals(View.GONE, root.findViewById<View>(R.id.messageText).visibility)
    }
}
