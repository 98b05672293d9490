/*
 * Turns meeting join input and join failures into the data the start-meeting screens need.
 * resolveJoinData reduces a meeting code that may be a full meeting link to a bare id and a
 * password. createAlertMessage and the companion helpers each map a JoinMeetingException or
 * MeetingError type to one kind of response: an alert, an email error, a password dialog, a
 * navigation flag, a no-internet message or a message and join-data pair. Many types give null
 * from createAlertMessage and are covered by one of the helpers, so a caller has to ask several of
 * them about the same error. The only per-instance state is the Context and the link pattern built
 * from meetingDomain at construction.
 */
package net.evvotec.anymeeting.meeting.ui.model

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import java.net.URL
import java.util.regex.Pattern
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.common.ui.dialog.PasswordDialogData
import net.evvotec.anymeeting.extensions.android.isAppInstalled
import net.evvotec.anymeeting.extensions.data.meetingPasswordPattern
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.model.JoinMeetingException
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData

/**
 * Holds a Context for string resources and for the installed-app check, and turns meetingDomain
 * into a link pattern once per instance.
 */
class StartMeetingDataMapper(
    private val context: Context,
    meetingDomain: String
) {

    /**
     * Accepts an optional case-insensitive http or https scheme, any subdomain prefix, the domain,
     * then an optional path or query. The domain is inserted as raw regex text, not quoted, and
     * matches() must cover the whole code.
     */
    val codePattern: Pattern = Pattern.compile(
        "(((?:(?i:http|https)://)?(.*\\.)?(?i:$meetingDomain))([/\\?](?:(?:[a-zA-Z0-9[\u00a0-\ud7ff\uf900-\ufdcf\ufdf0-\uffef\ud800\udc00-\ud83f\udffd\ud840\udc00-\ud87f\udffd\ud880\udc00-\ud8bf\udffd\ud8c0\udc00-\ud8ff\udffd\ud900\udc00-\ud93f\udffd\ud940\udc00-\ud97f\udffd\ud980\udc00-\ud9bf\udffd\ud9c0\udc00-\ud9ff\udffd\uda00\udc00-\uda3f\udffd\uda40\udc00-\uda7f\udffd\uda80\udc00-\udabf\udffd\udac0\udc00-\udaff\udffd\udb00\udc00-\udb3f\udffd\udb44\udc00-\udb7f\udffd&&[^\u00a0[\u2000-\u200a]\u2028\u2029\u202f\u3000]];/\\?:@&=#~\\-\\.\\+!\\*'\\(\\),_\\\$])|(?:%[a-fA-F0-9]{2}))*)?(?:\\b|\$|^))"
    )

    /**
     * Merges the first join input with optional newer data. Only a code that matches codePattern
     * is rewritten to its path, and a password is then pulled from the link if none was supplied.
     */
    fun resolveJoinData(
        originJoinData: MeetingJoinData,
        meetingJoinData: MeetingJoinData?
    ): MeetingJoinData {
        // True only when the newer data exists and has the same code. Then its password is used,
        // even if that is null. Otherwise the original password is kept.
        val credentialsChanged = meetingJoinData?.meetingCode == originJoinData.meetingCode

        val pin = if (credentialsChanged) {
            meetingJoinData?.password
        } else {
            originJoinData.password
        }

        // Newer data decides the hidden flag whenever it is present. Otherwise the original flag
        // is kept.
        val secured = meetingJoinData?.isPasswordHidden ?: originJoinData.isPasswordHidden

        // For example, with domain "meet.test", the code "a.meet.test/abc123" matches, but a bare
        // "abc123" does not and falls through to the last branch unchanged.
        return if (codePattern.matcher(originJoinData.meetingCode).matches()) {
            val id = try {
                val host = if (originJoinData.meetingCode.contains("://")) {
                    URL(originJoinData.meetingCode)
                } else {
                    URL(JOIN_URL_PREFIX.plus(originJoinData.meetingCode))
                }

                host.path.removePrefix("/")
            } catch (exception: Exception) {
                // A malformed URL is only logged. The id becomes an empty string and the join data
                // is still built.
                exception.printStackTrace()
                null
            } ?: ""

            // A known password keeps the resolved hidden flag. The else branch instead takes the
            // password from the link text.
            if (pin != null) {
                MeetingJoinData(
                    id,
                    originJoinData.userName,
                    originJoinData.userEmail,
                    pin,
                    secured,
                    originJoinData.options,
                    originJoinData.extras
                )
            } else {
                // The first capture group of meetingPasswordPattern is used as the password after
                // trimming. With no match the password stays null.
                val matcher = meetingPasswordPattern.matcher(originJoinData.meetingCode)

                val resolvedPin = if (matcher.find()) {
                    matcher.group(1)?.trim()
                } else {
                    null
                }

                // A password taken from the link is always marked hidden, whatever the flag was.
                MeetingJoinData(
                    id,
                    originJoinData.userName,
                    originJoinData.userEmail,
                    resolvedPin,
                    true,
                    originJoinData.options,
                    originJoinData.extras
                )
            }
        } else {
            // extras are left at their default value here
            MeetingJoinData(
                originJoinData.meetingCode,
                originJoinData.userName,
                originJoinData.userEmail,
                pin,
                secured,
                originJoinData.options
            )
        }
    }

    /**
     * Returns null where another helper handles the type, or where LOCKED or LOCKED_AND_DECLINED
     * occurs with the JOIN target. Any type not listed gets the unknown-error alert.
     */
    fun createAlertMessage(
        exception: JoinMeetingException,
        navigationTarget: NavigationTarget
    ): AlertMessage? {
        val meetingError = exception.error

        return when (meetingError.type) {
            MeetingError.Type.WRONG_MEETING_CODE -> {
                AlertMessage(
                    message = R.string.error_meeting_wrong_meeting_code_message,
                    title = R.string.error_meeting_wrong_meeting_code_title
                )
            }
            MeetingError.Type.KICKED_BY_HOST -> {
                AlertMessage(message = R.string.error_kicked_by_host)
            }
            MeetingError.Type.NOT_FOUND -> {
                AlertMessage(
                    message = R.string.error_meeting_wrong_meeting_url_message,
                    title = R.string.error_meeting_wrong_meeting_url_title
                )
            }
            // The type name is the alert id, and the failed join data travels in the bundle under
            // "join_data_arg", so the handler of the accept button can retry that meeting.
            MeetingError.Type.STARTING_SECOND_MEETING -> {
                val type = meetingError.type
                val navigationData = Bundle().apply {
                    putSerializable("join_data_arg", meetingError.joinData)
                }
                AlertMessage(
                    id = type.name,
                    message = R.string.home_calendar_already_hosting_msg,
                    title = R.string.home_calendar_already_hosting_title,
                    acceptButton = R.string.home_calendar_already_hosting_accept_btn,
                    cancelButton = android.R.string.cancel,
                    data = navigationData
                )
            }
            // For JOIN no alert is made here. For LOCKED, resolveNavigationFlag then returns true
            // for that target.
            MeetingError.Type.LOCKED_AND_DECLINED, MeetingError.Type.LOCKED -> {
                if (navigationTarget == NavigationTarget.JOIN) {
                    null
                } else {
                    AlertMessage(
                        message = R.string.error_meeting_locked_message,
                        title = R.string.error_meeting_locked_title
                    )
                }
            }
            MeetingError.Type.FULL -> {
                AlertMessage(
                    message = R.string.error_meeting_full_message,
                    title = R.string.error_meeting_full_title
                )
            }
            MeetingError.Type.COMPLETED -> {
                AlertMessage(message = R.string.error_meeting_completed)
            }
            MeetingError.Type.ARCHIVED -> {
                AlertMessage(message = R.string.error_meeting_archived)
            }
            MeetingError.Type.HOST_FINISHED_MEETING -> {
                AlertMessage(
                    message = R.string.error_meeting_finished_by_host_message,
                    title = R.string.error_meeting_finished_by_host_title
                )
            }
            // The old app's name is passed as a format argument to the message. The exception
            // message goes in the bundle under "string_arg".
            MeetingError.Type.MCU_MEETING -> {
                val appName = StringResourceWrapper(R.string.old_app_name)

                // The accept button reads "open" if isAppInstalled is true for this Context,
                // otherwise "install".
                val confirmButtonRes = if (context.isAppInstalled) {
                    R.string.error_old_app_accept_open
                } else {
                    R.string.error_old_app_accept_install
                }

                AlertMessage(
                    id = meetingError.type.name,
                    message = StringResourceWrapper(R.string.error_join_old_app_message,
                        appName),
                    title = StringResourceWrapper(R.string.error_old_app_title),
                    acceptButton = StringResourceWrapper(confirmButtonRes),
                    cancelButton = StringResourceWrapper(android.R.string.cancel),
                    data = bundleOf("string_arg" to exception.message)
                )
            }
            // These types produce no alert here. EMAIL_LOGGED_IN and EMAIL_INVALID are mapped by
            // getEmailErrorResId, NOT_STARTED and JOIN_BEFORE_HOST_FAILED by getErrorPair,
            // LOCKED_LOBBY by resolveNavigationFlag, and SECURED_MEETING and WRONG_PASSWORD by
            // getPasswordDialogData.
            MeetingError.Type.EMAIL_LOGGED_IN, MeetingError.Type.EMAIL_INVALID, MeetingError.Type.NO_INTERNET,
            MeetingError.Type.NOT_STARTED, MeetingError.Type.NOT_AUTHORIZED, MeetingError.Type.JOIN_BEFORE_HOST_FAILED,
            MeetingError.Type.LOCKED_LOBBY, MeetingError.Type.SECURED_MEETING, MeetingError.Type.WRONG_PASSWORD,
            MeetingError.Type.JOIN_CANCELLED -> null
            // Like STARTING_SECOND_MEETING, the id is the type name, but the bundle holds the
            // exception message under "string_arg" instead of join data.
            MeetingError.Type.JOINING_SECOND_MEETING -> {
                val type = meetingError.type
                val navigationData = bundleOf(
                    "string_arg" to exception.message
                )
                AlertMessage(
                    id = type.name,
                    message = R.string.error_meeting_in_progress_message,
                    title = R.string.error_meeting_in_progress_title,
                    acceptButton = R.string.error_button_enter_meeting,
                    cancelButton = android.R.string.cancel,
                    data = navigationData
                )
            }
            MeetingError.Type.SECURED_WRONG_URL -> AlertMessage(message = R.string.error_meeting_secured_wrong_url)
            else -> AlertMessage(message = R.string.error_unknown)
        }
    }

    companion object {

        /**
         * Used only to make a scheme-less code parseable by URL in resolveJoinData.
         */
        private const val JOIN_URL_PREFIX = "http://"

        /**
         * Always https on a fixed authority, with the meeting code as the path. Name and email are
         * added, encoded by Uri.Builder, only when they are non-null. Null joinData gives just the
         * scheme and authority.
         */
        fun buildMeetingUrl(joinData: MeetingJoinData?): String {
            return Uri.Builder().apply {
                scheme("https")
                authority("mobile.meeting.example")
                path(joinData?.meetingCode)
                joinData?.userName?.let { appendQueryParameter("name", it) }
                joinData?.userEmail?.let { appendQueryParameter("email", it) }
            }.build().toString()
        }

        /**
         * Shared by getPasswordDialogData, whose message resource decides whether the dialog shows
         * an error text.
         */
        fun createPasswordDialogData(
            messageResId: Int?,
            joinData: MeetingJoinData?
        ): PasswordDialogData {
            // A password is prefilled only when there is a message, data is present and the
            // password is not hidden. SECURED_MEETING passes no message, so it never prefills.
            val password = if (messageResId == null || joinData == null || joinData.isPasswordHidden) {
                null
            } else {
                joinData.password
            }
            return PasswordDialogData(password, messageResId)
        }

        /**
         * Returns a validation message resource for the two email error types, or null for any
         * other type.
         */
        fun getEmailErrorResId(exception: JoinMeetingException): Int? {
            return when (exception.error.type) {
                MeetingError.Type.EMAIL_LOGGED_IN -> R.string.error_email_logged_in
                MeetingError.Type.EMAIL_INVALID -> R.string.validation_email_invalid
                else -> null
            }
        }

        /**
         * Hands back the server message and the failed join data together, but only for
         * NOT_STARTED and JOIN_BEFORE_HOST_FAILED. Other types give null.
         */
        fun getErrorPair(meetingError: MeetingError): Pair<String?, MeetingJoinData?>? {
            return if (meetingError.type == MeetingError.Type.NOT_STARTED ||
                meetingError.type == MeetingError.Type.JOIN_BEFORE_HOST_FAILED
            ) {
                Pair(meetingError.message, meetingError.joinData)
            } else {
                null
            }
        }

        /**
         * The parameter holds a whole MeetingError, and only its type is read.
         */
        fun resolveNavigationFlag(
            target: NavigationTarget,
            meetingErrorType: MeetingError
        ): Boolean? {
            return when (meetingErrorType.type) {
                // LOCKED_LOBBY always navigates. LOCKED navigates only for the JOIN target, and
                // every other type returns null.
                MeetingError.Type.LOCKED_LOBBY -> {
                    true
                }
                MeetingError.Type.LOCKED -> {
                    target == NavigationTarget.JOIN
                }
                else -> {
                    null
                }
            }
        }

        /**
         * SECURED_MEETING opens an empty dialog with no message. WRONG_PASSWORD shows the
         * wrong-password text and refills the last password unless it is hidden.
         */
        fun getPasswordDialogData(meetingError: MeetingError): PasswordDialogData? {
            val joinData = meetingError.joinData
            return when (meetingError.type) {
                MeetingError.Type.SECURED_MEETING ->
                    createPasswordDialogData(null, joinData)
                MeetingError.Type.WRONG_PASSWORD ->
                    createPasswordDialogData(R.string.dialog_error_wrong_password, joinData)
                else -> null
            }
        }

        /**
         * Gives the no-internet message only for NO_INTERNET, which createAlertMessage maps to
         * null.
         */
        fun getNoInternetMessage(exception: JoinMeetingException): StringResourceWrapper? {
            return if (exception.error.type == MeetingError.Type.NO_INTERNET) {
                StringResourceWrapper(R.string.error_no_internet)
            } else {
                null
            }
        }
    }
}
