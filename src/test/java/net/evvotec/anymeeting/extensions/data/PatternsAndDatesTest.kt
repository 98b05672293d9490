/*
 * Checks the shared patterns for meeting codes, personal ids and emails, the patterns that pull
 * passwords out of a meeting link, and the helpers for comparing days and setting midnight on a
 * time.
 */
package net.evvotec.anymeeting.extensions.data

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PatternsAndDatesTest {

    @Test
    fun meetingCodesAndEmails() {
        // Meeting ids accept only digits. Personal ids accept a dot but are rejected when they
        // start with a digit.
        assertTrue(meetingIdPattern.matcher("123456789").matches())
        assertFalse(meetingIdPattern.matcher("12a456789").matches())
        assertTrue(personalIdPattern.matcher("john.doe").matches())
        assertFalse(personalIdPattern.matcher("1john").matches())
        assertTrue(emailPattern.matcher("ann@conference.example").matches())
        assertFalse(emailPattern.matcher("ann@").matches())
        // The internal pattern accepts a subdomain of conference.example but rejects the same
        // domain when another label follows it.
        assertTrue(INTERNAL_EMAIL_PATTERN.matcher("ann@mail.conference.example").matches())
        assertFalse(INTERNAL_EMAIL_PATTERN.matcher("ann@conference.example.org").matches())
    }

    @Test
    fun passwordsAreTakenFromMeetingLinks() {
        val link = "https://conference.example/123456?meeting_password=s3cret&name=Ann#pwd=abc123"
        // Each matcher runs find() before group(1) is read, because group(1) throws unless a match
        // has been found.
        assertEquals("s3cret", meetingPasswordPattern.matcher(link).apply { find() }.group(1))
        assertEquals("abc123", hashPasswordPattern.matcher(link).apply { find() }.group(1))
    }

    @Test
    fun sameDayNeedsTheSameCalendarDayWithinADay() {
        // The time is set to 23:00 so that one hour later falls on the next calendar day; Calendar
        // months are zero-based. One hour earlier is the same day, and a null time is never the
        // same day.
        val evening = Calendar.getInstance().apply { set(2024, 4, 10, 23, 0) }.timeInMillis
        assertTrue(evening.isSameDay(evening - 3_600_000L))
        assertFalse(evening.isSameDay(evening + 3_600_000L))
        assertFalse(evening.isSameDay(null))
        // setMidnight moves the copied calendar back to hour 0 of a past day, so that time counts
        // as before today.
        val midnight = Calendar.getInstance().apply { timeInMillis = evening }.setMidnight()
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY))
        assertTrue(midnight.time.isBeforeToday())
    }
}
