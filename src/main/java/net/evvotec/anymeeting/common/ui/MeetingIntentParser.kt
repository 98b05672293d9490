/*
 * Turns incoming intents and deep-link URIs into a NavigationData that pairs a NavigationTarget
 * with a Bundle of arguments, and builds start and join links on the configured base URL.
 * parseIntent first uses an explicit target ordinal from the intent extras and otherwise falls
 * back to parseUri on the intent data. parseUri checks the URI against an ordered chain of path
 * predicates. The first match picks the target, and add* helpers fill the bundle. Each add* helper
 * changes and returns the same bundle it was given, so several can fill one instance.
 */
package net.evvotec.anymeeting.common.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.net.URL
import javax.inject.Inject
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.extensions.data.hashPasswordPattern

class MeetingIntentParser @Inject constructor() {
    companion object {
        const val NAVIGATION_MEETING_START = "start"
        const val NAVIGATION_MEETING_JOIN = "join"
        const val NAVIGATION_CALENDAR_SIGNUP = "calendar_connect"
        const val NAVIGATION_MEETING_SCHEDULE = "schedule"
        const val NAVIGATION_MEETING_DETAILS = "details"
        const val CALENDAR_CONFIRM_PATH = "/m/calendar_connect"
        /**
         * First-path-segment prefixes, matched ignoring case, that mark a single-segment link as a
         * browser page so parseUri does not read its path as a meeting code.
         */
        val BROWSER_PATH_SEGMENTS = arrayOf(
            "signup",
            "accountmanager",
            "admingateway",
            "webconference",
            "piid="
        )
    }

    private fun addAutoJoinNavigationArg(bundle: Bundle, uri: Uri) =
        bundle.apply { putBoolean("auto_join", getAutoJoinFromUri(uri)) }

    private fun addAutoJoinNavigationArg(bundle: Bundle, autoJoin: Boolean) =
        bundle.apply { putBoolean("auto_join", autoJoin) }

    private fun addCalendarConfirmationArgs(bundle: Bundle, uri: Uri?) =
        bundle.apply { putString("calendar_confirm_url", uri?.toString()) }

    private fun addCalendarSignupArgs(bundle: Bundle) =
        bundle.apply { putBoolean("calendar_signup", true) }

    /**
     * Puts name, email, meeting code, the hashed password taken from the whole URI string and any
     * plain meeting_password query value; each missing value is stored as null.
     */
    private fun addJoinNavigationArgsFromUri(bundle: Bundle, uri: Uri) = bundle.apply {
        addUserInfoNavigationArgs(this, uri)
        putString("meeting_code", getMeetingCodeFromUri(uri))
        putString("meeting_password_hash", getMeetingHashPassword(uri.toString()))
        putString("meeting_password", uri.getQueryParameter("meeting_password"))
    }

    private fun addMeetingDetailsArgs(bundle: Bundle, uri: Uri) = bundle.apply {
        putBoolean("meeting_details", true)
        putString("meeting_code", getMeetingCodeFromUri(uri))
        putString("external_event_id", getExternalEventIdFromUri(uri))
    }

    private fun addScheduleMeetingArgs(bundle: Bundle) =
        bundle.apply { putBoolean("schedule_meeting", true) }

    private fun addStartMeetingArgs(bundle: Bundle, uri: Uri) =
        bundle.apply {
            putBoolean("start_meeting", true)
            putString("meeting_code", getMeetingCodeFromUri(uri))
            putString("external_event_id", getExternalEventIdFromUri(uri))
        }

    private fun addUserInfoNavigationArgs(bundle: Bundle, uri: Uri) = bundle.apply {
        putString("name", uri.getQueryParameter("name"))
        putString("email", uri.getQueryParameter("email"))
    }

    private fun getAutoJoinFromUri(uri: Uri): Boolean = uri.getBooleanQueryParameter("auto_join", false)

    /**
     * Only start, join and details links carry an external event id; any other shape gives null.
     */
    private fun getExternalEventIdFromUri(uri: Uri) =
        if (isStartMeetingUrl(uri) || isJoinMeetingUrl(uri) || isMeetingDetailsUrl(uri)) {
            uri.getQueryParameter("external_event_id")
        } else {
            null
        }

    /**
     * Structured links carry the code as a query parameter; any other link is treated as a bare
     * code link, so "host/abc123" gives "abc123".
     */
    private fun getMeetingCodeFromUri(uri: Uri) =
        if (isStartMeetingUrl(uri) || isJoinMeetingUrl(uri) || isMeetingDetailsUrl(uri)) {
            uri.getQueryParameter("meeting_code")
        } else {
            getMeetingCodeFromUrlString(uri.toString())
        }

    private fun getMeetingCodeFromUrlString(urlString: String): String? =
        try {
            val url = if (urlString.contains("://")) {
                URL(urlString)
            } else {
                URL("http://$urlString")
            }
            // A bare "start" or "join" path is a navigation keyword rather than a code, so it
            // yields null.
            url.path.removePrefix("/").takeUnless {
                arrayOf(NAVIGATION_MEETING_START, NAVIGATION_MEETING_JOIN).contains(it)
            }
        } catch (e: Exception) {
            // Any parse failure is printed and turned into null instead of propagating.
            e.printStackTrace()
            null
        }

    /**
     * Returns the trimmed first capture group of the first match anywhere in the string, or null
     * when nothing matches.
     */
    private fun getMeetingHashPassword(uri: String): String? =
        hashPasswordPattern.matcher(uri).let { matcher ->
            if (matcher.find()) {
                matcher.group(1)?.trim()
            } else {
                null
            }
        }

    /**
     * Only links with a "tel.html" path segment carry a phone number, read from the "phoneNumber"
     * query parameter.
     */
    private fun getPhoneFromUrl(uri: Uri?): String? =
        if (uri?.pathSegments?.contains("tel.html") == true) {
            uri.getQueryParameter("phoneNumber")
        } else {
            null
        }

    /**
     * Builds "<base>/start?auto_join=true" and appends only the non-null values, external_event_id
     * before meeting_code; meetingCode "123" alone gives
     * "<base>/start?auto_join=true&meeting_code=123".
     */
    fun getStartMeetingUrl(
        meetingCode: String? = null,
        externalEventId: String? = null
    ): String = Uri.parse(EnvConfig.getBaseUrl()).buildUpon().apply {
        appendPath(NAVIGATION_MEETING_START)
        appendQueryParameter("auto_join", "true")
        externalEventId?.let { appendQueryParameter("external_event_id", it) }
        meetingCode?.let { appendQueryParameter("meeting_code", it) }
    }.build().toString()

    /**
     * True when the first path segment starts with any BROWSER_PATH_SEGMENTS entry, ignoring case;
     * a null URI or empty path gives false.
     */
    private fun isBrowserUrl(uri: Uri?) =
        uri?.pathSegments?.firstOrNull()?.let { path ->
            BROWSER_PATH_SEGMENTS.find { path.startsWith(it, true) }
        } != null

    /**
     * Compares the whole path exactly, while the other route checks compare only the last segment.
     */
    private fun isCalendarConfirmUrl(uri: Uri?) = uri?.path == CALENDAR_CONFIRM_PATH

    private fun isCalendarSignUpUrl(uri: Uri?) =
        when {
            uri != null -> uri.pathSegmentEquals(NAVIGATION_CALENDAR_SIGNUP)
            else -> false
        }

    private fun isJoinMeetingUrl(uri: Uri?) =
        when {
            uri != null -> uri.pathSegmentEquals(NAVIGATION_MEETING_JOIN)
            else -> false
        }

    private fun isMeetingDetailsUrl(uri: Uri?) =
        when {
            uri != null -> uri.pathSegmentEquals(NAVIGATION_MEETING_DETAILS)
            else -> false
        }

    private fun isPhoneUrl(uri: Uri?) = getPhoneFromUrl(uri) != null

    private fun isScheduleMeetingPath(uri: Uri?) =
        when {
            uri != null -> uri.pathSegmentEquals(NAVIGATION_MEETING_SCHEDULE)
            else -> false
        }

    private fun isStartMeetingUrl(uri: Uri?) =
        when {
            uri != null -> uri.pathSegmentEquals(NAVIGATION_MEETING_START)
            else -> false
        }

    /**
     * Requires exactly one path segment, such as "/abc123"; a null URI gives false.
     */
    private fun isValidMeetingUrlWithCode(uri: Uri?) = uri?.pathSegments?.size == 1

    /**
     * Compares only the last segment, so both "/join" and "/x/join" count as join links; an empty
     * path never matches.
     */
    private fun Uri.pathSegmentEquals(segment: String) = pathSegments.lastOrNull() == segment

    /**
     * A non-null autoJoin overrides the link's auto_join flag; null falls back to the query value,
     * which defaults to false.
     */
    fun parseJoinUriArgs(uri: Uri, autoJoin: Boolean? = null) =
        Bundle().apply {
            addUserInfoNavigationArgs(this, uri)
            addJoinNavigationArgsFromUri(this, uri)
            if (autoJoin == null) {
                addAutoJoinNavigationArg(this, uri)
            } else {
                addAutoJoinNavigationArg(this, autoJoin)
            }
        }

    fun parseStartUriArgs(uri: Uri) =
        Bundle().apply {
            addUserInfoNavigationArgs(this, uri)
            addStartMeetingArgs(this, uri)
        }

    /**
     * The ordinal indexes NavigationTarget.values(), so it relies on enum declaration order and
     * must be in range. The key is removed before the extras become the args. Missing extras or a
     * missing key fall through to parseUri.
     */
    fun parseIntent(intent: Intent?) =
        intent?.extras
            ?.let {
                val targetFragmentOrdinal = it.getInt("target_meeting_fragment", -1)
                it.remove("target_meeting_fragment")
                if (targetFragmentOrdinal >= 0) {
                    NavigationData(NavigationTarget.values()[targetFragmentOrdinal], it)
                } else {
                    null
                }
            } ?: parseUri(intent?.data)

    fun getJoinMeetingUrl(
        meetingCode: String? = null,
        meetingPassword: String? = null,
        email: String? = null,
        name: String? = null
    ): String = Uri.parse(EnvConfig.getBaseUrl()).buildUpon().apply {
        appendPath(NAVIGATION_MEETING_JOIN)
        appendQueryParameter("auto_join", "true")
        meetingCode?.let { appendQueryParameter("meeting_code", it) }
        meetingPassword?.let { appendQueryParameter("meeting_password", it) }
        email?.let { appendQueryParameter("email", it) }
        name?.let { appendQueryParameter("name", it) }
    }.build().toString()

    /**
     * The first matching branch wins, so specific routes come before the single-segment join rule.
     * For example, "/schedule" has one segment but goes to HOME with schedule_meeting.
     */
    fun parseUri(uri: Uri?): NavigationData? {
        return when {
            uri == null -> null
            isCalendarConfirmUrl(uri) -> NavigationData(
                NavigationTarget.HOME, addCalendarConfirmationArgs(Bundle(), uri)
            )
            isCalendarSignUpUrl(uri) -> NavigationData(
                NavigationTarget.HOME, addCalendarSignupArgs(Bundle())
            )
            isScheduleMeetingPath(uri) -> NavigationData(
                NavigationTarget.HOME, addScheduleMeetingArgs(Bundle())
            )
            isMeetingDetailsUrl(uri) -> NavigationData(
                NavigationTarget.HOME, addMeetingDetailsArgs(Bundle(), uri)
            )
            isStartMeetingUrl(uri) -> NavigationData(
                NavigationTarget.HOME, parseStartUriArgs(uri)
            )
            isJoinMeetingUrl(uri) || (isValidMeetingUrlWithCode(uri) && !isBrowserUrl(uri)) -> NavigationData(
                NavigationTarget.JOIN, parseJoinUriArgs(uri)
            )
            // A link that matched no route and has no phone number gives null.
            !isPhoneUrl(uri) -> null
            else -> getPhoneFromUrl(uri)?.let { phone ->
                NavigationData(NavigationTarget.PHONE, Bundle().apply { putString("phone_number", phone) })
            }
        }
    }

    /**
     * The destination screen together with the Bundle of arguments handed to it.
     */
    data class NavigationData(val target: NavigationTarget, val args: Bundle)
}
