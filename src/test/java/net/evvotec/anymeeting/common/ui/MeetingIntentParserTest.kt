/*
 * Checks how MeetingIntentParser maps incoming URIs to a navigation target and an argument bundle.
 * Meeting links go to JOIN with their code and passwords. The parser's own join and start URLs
 * parse back to the values they were built from. Calendar-confirm links go to HOME and phone links
 * go to PHONE, while the unknown paths tested yield null.
 */
package net.evvotec.anymeeting.common.ui

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingIntentParserTest {

    private val parser = MeetingIntentParser()

    @Test
    fun meetingLinkJoinsWithItsCodeAndPassword() {
        // The query carries the plain password and the display name, and the fragment after #
        // carries the password hash; both parts are read.
        val data = parser.parseUri(
            Uri.parse("https://conference.example/123456?meeting_password=s3cret&name=Ann#pwd=h4sh")
        )!!
        assertEquals(NavigationTarget.JOIN, data.target)
        assertEquals("123456", data.args.getString("meeting_code"))
        assertEquals("s3cret", data.args.getString("meeting_password"))
        assertEquals("h4sh", data.args.getString("meeting_password_hash"))
        assertEquals("Ann", data.args.getString("name"))
        // A link opened as-is does not auto-join, unlike the URL built by getJoinMeetingUrl below.
        assertEquals(false, data.args.getBoolean("auto_join"))
    }

    @Test
    fun builtJoinAndStartUrlsRouteBack() {
        // Round trip: the join URL built from a code, password and email parses back to JOIN with
        // auto_join set. The email is not asserted.
        val join = parser.parseUri(Uri.parse(parser.getJoinMeetingUrl("987654", "pw", "a@b.example")))!!
        assertEquals(NavigationTarget.JOIN, join.target)
        assertEquals("987654", join.args.getString("meeting_code"))
        assertEquals("pw", join.args.getString("meeting_password"))
        assertTrue(join.args.getBoolean("auto_join"))
        // A start URL routes to HOME with start_meeting set and the external event id passed
        // along. The first argument is not asserted.
        val start = parser.parseUri(Uri.parse(parser.getStartMeetingUrl("42", "ev1")))!!
        assertEquals(NavigationTarget.HOME, start.target)
        assertTrue(start.args.getBoolean("start_meeting"))
        assertEquals("ev1", start.args.getString("external_event_id"))
    }

    @Test
    fun calendarBrowserAndPhoneLinks() {
        // The calendar_connect path goes to HOME with the whole URL, query included, as the
        // confirmation URL.
        val confirm = parser.parseUri(Uri.parse("https://conference.example/m/calendar_connect?code=1"))!!
        assertEquals(NavigationTarget.HOME, confirm.target)
        assertEquals("https://conference.example/m/calendar_connect?code=1", confirm.args.getString("calendar_confirm_url"))
        // The /signup path and the bare host both yield null rather than a default target.
        assertNull(parser.parseUri(Uri.parse("https://conference.example/signup")))
        assertNull(parser.parseUri(Uri.parse("https://conference.example")))
        // The phone number is taken from the phoneNumber query parameter of the tel.html path.
        val phone = parser.parseUri(Uri.parse("https://conference.example/a/tel.html?phoneNumber=555"))!!
        assertEquals(NavigationTarget.PHONE, phone.target)
        assertEquals("555", phone.args.getString("phone_number"))
    }
}
