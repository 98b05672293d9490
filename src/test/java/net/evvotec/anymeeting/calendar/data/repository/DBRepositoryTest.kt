/*
 * Runs `DBRepository` over an in-memory Room database with `DbDataMapper`. The tests check that
 * replacing a time window deletes only the meetings inside it. They check that queries return
 * meetings in start order and that attendees survive the round trip. They also check that a lookup
 * falls back from event id to meeting code.
 */
package net.evvotec.anymeeting.calendar.data.repository

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import net.evvotec.anymeeting.calendar.data.model.mapper.DbDataMapper
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.common.data.db.meeting.MeetingsDatabase
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DBRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Robolectric runs tests on the main thread, so Room's main-thread query check has to be
     * switched off.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, MeetingsDatabase::class.java).allowMainThreadQueries().build()
    private val repository = DBRepository(db.meetingDao(), DbDataMapper(context, Gson()))

    private fun meeting(eventId: String?, code: String?, start: Long) = ScheduledMeeting(
        meetingTitle = StringObjectWrapper("Meeting $code"), startTime = start, duration = 1_800_000L,
        organizerName = null, isOrganizer = true, isStarted = false, isPhoneCall = false, meetingUrl = null,
        externalEmail = null, externalMeetingType = null, meetingCode = code, meetingPassword = null,
        externalEventId = eventId, shortcut = null, attendees = listOf(AttendeeInfo("a@conference.example", "A"))
    )

    @Test
    fun replacingADayKeepsOtherDaysAndListsTheDayInStartOrder() = runBlocking {
        // This first fill stores meetings at 1_000, 2_000 and 90_000.
        repository.replaceDate(listOf(meeting("e2", "222", 2_000), meeting("e1", "111", 1_000), meeting("e9", "999", 90_000)), 0, 100_000)
        // Replacing 0..10_000 removes `e2` at 2_000 and keeps `e9` at 90_000, which lies outside
        // the window. `e1` is in both lists and must not be duplicated.
        repository.replaceDate(listOf(meeting("e3", "333", 3_000), meeting("e1", "111", 1_000)), 0, 10_000)

        // `e1` at 1_000 comes before `e3` at 3_000 even though it was inserted second.
        assertEquals(listOf("e1", "e3"), repository.query(0, 10_000).map { it.externalEventId })
        assertEquals("999", repository.query(10_000, 100_000).single().meetingCode)
        assertEquals("A", repository.query(0, 10_000).first().attendees?.single()?.name)
    }

    @Test
    fun lookupFallsBackFromEventIdToCodeAndStartedFlagIsStored() = runBlocking {
        // The meeting has no event id. The test expects the local lookup by code to store the
        // started flag, which is read back below.
        repository.replaceAll(listOf(meeting(null, "444", 4_000)))
        repository.getMeetingByCodeLocal("444")

        // The event id "unknown" matches nothing, so the match has to come from the code.
        assertEquals(true, repository.query("444", "unknown")?.isStarted)
        // When neither the code nor the event id matches, the result is null rather than an
        // exception.
        assertNull(repository.query("555", null))
    }
}
