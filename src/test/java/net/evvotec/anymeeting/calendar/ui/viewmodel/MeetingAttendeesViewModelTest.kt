/*
 * Checks that MeetingAttendeesViewModel puts hosts first, then named attendees in alphabetical
 * order, then the unnamed phone caller. It also checks that the search query filters
 * case-insensitively.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import android.os.Looper
import java.lang.reflect.Proxy
import net.evvotec.anymeeting.calendar.domain.interactors.IProfileInteractor
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo
import net.evvotec.anymeeting.calendar.ui.model.mapper.UiCalendarDataMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetingAttendeesViewModelTest {

    @Test
    fun hostsComeFirstUnnamedPhoneCallersLastAndSearchFilters() {
        // Holds all its attendees, so nothing is loaded.
        val unused = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IProfileInteractor::class.java)) { _, _, _ ->
            error("not loaded")
        } as IProfileInteractor
        // Any call on the proxy interactor throws, so this test passing shows that sorting and
        // filtering never touch it.
        val model = MeetingAttendeesViewModel(unused, UiCalendarDataMapper())
        model.filteredAttendees.observeForever { }
        // Attendees are set directly on the exposed LiveData, in an order that differs from the
        // expected one.
        model.attendees.value = listOf(AttendeeInfo("z@mail.example", "Zed"), AttendeeInfo(null, null, isPhoneCaller = true),
            AttendeeInfo("h@mail.example", "Host", isHost = true), AttendeeInfo("a@mail.example", "Ann"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Host", "Ann", "Zed", null), model.filteredAttendees.value!!.map { it.name })

        // "ZE" matches the name "Zed" despite the difference in case. None of the email addresses
        // contain it, so exactly one attendee remains.
        model.searchQuery.value = "ZE"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("z@mail.example"), model.filteredAttendees.value!!.map { it.email })
    }
}
