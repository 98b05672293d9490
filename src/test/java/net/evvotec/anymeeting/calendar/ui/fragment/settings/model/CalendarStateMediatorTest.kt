/*
 * Drives a CalendarStateMediator through a series of calendar statuses and checks the text it
 * resolves after each change. At the end, the disconnecting flag is set on top of a connected
 * status.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.settings.model

import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.calendar.data.model.calendar.UserCalendarStatus
import net.evvotec.anymeeting.calendar.ui.model.mapper.UiCalendarDataMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CalendarStateMediatorTest {

    @Test
    fun connectionTextFollowsStatusAndDisconnectingComesFirst() {
        val context = RuntimeEnvironment.getApplication()
        val status = MutableLiveData<UserCalendarStatus?>()
        val mediator = CalendarStateMediator(UiCalendarDataMapper(), status)
        // An empty observer keeps the mediator active, so it follows changes to the status
        // LiveData. An unobserved MediatorLiveData does not listen to its sources.
        mediator.observeForever { }
        // Resolves the current state's text against the application context. The !! relies on the
        // mediator having a value as soon as it is observed, before any status is set; the
        // "Loading…" assertion below checks exactly that case.
        fun text() = mediator.value!!.resolve(context)
        assertEquals("Loading…", text())
        status.value = UserCalendarStatus()
        assertEquals("Connect your calendar to see your meetings here.", text())
        status.value = UserCalendarStatus("1", "gmail", "ann@mail.example")
        assertEquals("Gmail", text())
        status.value = UserCalendarStatus("1", "custom", "ann@mail.example")
        assertEquals("Calendar connected", text())
        // The flag alone is followed by an explicit updateState call to recompute the value. The
        // disconnecting text then wins over the custom-provider status still held in the source.
        mediator.isDisconnecting = true
        mediator.updateState()
        assertEquals("Disconnecting…", text())
    }
}
