/*
 * Checks how the start-meeting mapper turns links into join data, and join failures into alerts,
 * password dialog data, navigation flags and email errors. The mapper is built with the app
 * context and the conference host that it recognizes in links.
 */
package net.evvotec.anymeeting.meeting.ui.model

import org.robolectric.RuntimeEnvironment
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.common.ui.dialog.PasswordDialogData
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError.Type
import net.evvotec.anymeeting.meeting.domain.model.JoinMeetingException
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartMeetingDataMapperTest {

    private val mapper = StartMeetingDataMapper(RuntimeEnvironment.getApplication(), "conference.example")

    /**
     * Maps a join failure of the given type, with the extra string 42, to an alert for a flow
     * heading to target, which is HOME unless given.
     */
    private fun alert(type: Type, target: NavigationTarget = NavigationTarget.HOME) =
        mapper.createAlertMessage(JoinMeetingException(type, "42"), target)

    @Test
    fun linksGiveTheirCodeAndHiddenPassword() {
        // A link on the known host yields its meeting code and its password, with the password
        // marked as hidden.
        val fromLink = mapper.resolveJoinData(
            MeetingJoinData("conference.example/123456?meeting_password=pw", "Ann"), null
        )
        assertEquals(MeetingJoinData("123456", "Ann", password = "pw", isPasswordHidden = true), fromLink)
        // When earlier data exists for the same code 555, the result takes its password x.
        val retyped = mapper.resolveJoinData(MeetingJoinData("555"), MeetingJoinData("555", password = "x"))
        assertEquals("x", retyped.password)
        assertEquals("https://mobile.meeting.example/555?name=Ann", StartMeetingDataMapper.buildMeetingUrl(MeetingJoinData("555", "Ann")))
    }

    @Test
    fun errorsMapToAlertsDialogsAndNavigation() {
        // A locked meeting gives no alert when the flow heads to JOIN, but gives the locked
        // message when it heads to HOME.
        assertNull(alert(Type.LOCKED, NavigationTarget.JOIN))
        assertEquals(R.string.error_meeting_locked_message, (alert(Type.LOCKED)!!.message as StringResourceWrapper).id)
        assertEquals(R.string.error_meeting_full_message, (alert(Type.FULL)!!.message as StringResourceWrapper).id)
        assertEquals("42", alert(Type.MCU_MEETING)!!.data!!.getString("string_arg"))
        assertNull(alert(Type.JOIN_CANCELLED))
        // A server error falls back to the generic unknown-error message.
        assertEquals(R.string.error_unknown, (alert(Type.SERVER_ERROR)!!.message as StringResourceWrapper).id)
        val joinData = MeetingJoinData("1", password = "pw")
        // A secured meeting asks for a password with nothing prefilled. A wrong password prefills
        // the last one tried and adds the wrong-password error.
        assertEquals(PasswordDialogData(null, null), StartMeetingDataMapper.getPasswordDialogData(MeetingError(Type.SECURED_MEETING, null, joinData)))
        assertEquals(PasswordDialogData("pw", R.string.dialog_error_wrong_password), StartMeetingDataMapper.getPasswordDialogData(MeetingError(Type.WRONG_PASSWORD, null, joinData)))
        assertEquals(true, StartMeetingDataMapper.resolveNavigationFlag(NavigationTarget.HOME, MeetingError(Type.LOCKED_LOBBY)))
        assertEquals(false, StartMeetingDataMapper.resolveNavigationFlag(NavigationTarget.HOME, MeetingError(Type.LOCKED)))
        assertEquals(R.string.validation_email_invalid, StartMeetingDataMapper.getEmailErrorResId(JoinMeetingException(Type.EMAIL_INVALID, null)))
    }
}
