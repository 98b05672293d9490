/*
 * Turns server responses about meetings into domain objects and turns failed HTTP calls into
 * meeting errors. Dates travel as text in one GMT pattern through a shared formatter. Both meeting
 * mappers build their durations and filters on parseServerDate returning 0 for anything it cannot
 * read. mapScheduledMeeting drops entries by status, end time, code and link, and resolveHostName
 * gives both meeting mappers their organizer label. The exception helpers wrap an HttpException
 * only when a response is attached.
 */
package net.evvotec.anymeeting.calendar.data.model.mapper

import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.calendar.data.model.common.HistoryMeetingData
import net.evvotec.anymeeting.calendar.data.model.common.MeetingHost
import net.evvotec.anymeeting.calendar.data.model.common.ScheduledMeetingData
import net.evvotec.anymeeting.calendar.data.model.firebird.MeetingHistoryDetails
import net.evvotec.anymeeting.calendar.domain.model.calendar.MeetingHistoryData
import net.evvotec.anymeeting.calendar.domain.model.conference.AttendeeInfo
import net.evvotec.anymeeting.calendar.domain.model.conference.ExternalMeetingType
import net.evvotec.anymeeting.calendar.domain.model.conference.HistoryMeeting
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingHostException
import retrofit2.HttpException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

@Suppress("TooManyFunctions")
class ApiDataMapper {

    /**
     * Matches the whole text (DOTALL lets it span lines, case is ignored) when it holds an http or
     * https link on EnvConfig.getDomain() or one of its subdomains. Group 1 is that link, up to the
     * first character outside the allowed set. Links whose path starts with signup,
     * accountmanager, admingateway, webconference or piid= are rejected by the lookahead. Because
     * of the greedy leading .*, the last qualifying link in the text is the one captured.
     */
    private val urlPattern: Pattern =
        Pattern.compile(
            ".*((?:http|https)://(?:.*\\.)?${EnvConfig.getDomain()}" +
                "(?!/(?:signup|accountmanager|admingateway|webconference|piid=))" +
                "(?:[/\\?]" +
                "(?:(?:[a-zA-Z0-9[\u00a0-\ud7ff\uf900-\ufdcf\ufdf0-\uffef\ud800\udc00-\ud83f\udffd\ud840\udc00-\ud87f\udffd\ud880\udc00-\ud8bf\udffd\ud8c0\udc00-\ud8ff\udffd\ud900\udc00-\ud93f\udffd\ud940\udc00-\ud97f\udffd\ud980\udc00-\ud9bf\udffd\ud9c0\udc00-\ud9ff\udffd\uda00\udc00-\uda3f\udffd\uda40\udc00-\uda7f\udffd\uda80\udc00-\udabf\udffd\udac0\udc00-\udaff\udffd\udb00\udc00-\udb3f\udffd\udb44\udc00-\udb7f\udffd" +
                "&&[^\u00a0[\u2000-\u200a]\u2028\u2029\u202f\u3000]];" +
                "/\\?:@&=#~\\-\\.\\+!\\*'\\(\\),_\\\$])|(?:%[a-fA-F0-9]{2}))*" +
                ")?" +
                ").*",
            Pattern.DOTALL or Pattern.CASE_INSENSITIVE,
        )

    /**
     * One formatter serves both parsing and formatting, so both use the same seconds-precision
     * pattern with an RFC 822 zone offset, and formatting writes the time in GMT.
     */
    private val serverDateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

    /**
     * Returns epoch milliseconds, or 0 for null or unparsable text, since every exception is
     * caught. Text of up to 26 characters is parsed unchanged. Longer text is cut to its first 19
     * characters before the first '+' and joined again with what follows. For example, a
     * 28-character value of seconds, '.SSS' and '+0000' loses only the fraction.
     */
    fun parseServerDate(date: String?): Long {
        return try {
            // long dates carry fractional seconds; keep only the seconds part and the zone offset
            val correctedDate =
                if ((date?.length ?: 0) > 26) {
                    "${date?.split("+")?.getOrNull(0)?.substring(0, 19)}+${date?.split("+")?.getOrNull(1)}"
                } else {
                    date
                }
            serverDateFormat.parse(correctedDate).time
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * Writes text in the same pattern that parseServerDate reads.
     */
    fun formatServerDate(date: Date): String {
        return serverDateFormat.format(date)
    }

    /** Query values go out URL-encoded; dates in the server's format. */
    fun encodeParam(value: String?): String? = value?.let { URLEncoder.encode(it, "UTF-8") }

    fun encodeParam(date: Date): String? = encodeParam(formatServerDate(date))

    /**
     * Entries lacking the internal title, start date or end date are skipped without error. Other
     * missing fields fall back to empty text, false or 0.
     */
    fun mapHistoryMeetings(list: List<HistoryMeetingData>): ArrayList<HistoryMeeting> {
        val meetings = ArrayList<HistoryMeeting>()
        list.forEach {
            val requiredFields =
                listOf(
                    it.internalMeetingTitle,
                    it.startDate,
                    it.endDate,
                )
            if (!requiredFields.contains(null)) {
                // Duration is 0 when the start cannot be parsed. When only the end cannot be
                // parsed, the meeting counts as still running. For example, a start 5,000 ms
                // before now with an unreadable end gives 5,000.
                meetings.add(
                    HistoryMeeting(
                        StringObjectWrapper(it.title ?: ""),
                        parseServerDate(it.startDate),
                        parseServerDate(it.startDate).takeIf { time -> time > 0 }?.let { time ->
                            parseServerDate(it.endDate).takeIf { time -> time > 0 } ?: System.currentTimeMillis()
                        }?.minus(parseServerDate(it.startDate)) ?: 0L,
                        resolveHostName(it.isOrganizer, it.host),
                        it.isOrganizer ?: false,
                        it.internalMeetingTitle ?: "",
                        it.isOrganizer ?: false,
                        it.host?.name ?: "",
                        it.host?.email ?: "",
                        it.organizerId ?: 0,
                        it.isEmbedded ?: false,
                        it.isAllowAnonymous ?: false,
                        it.isWaitingRoomEnabled ?: false,
                        it.isAllowJoinAfterHost ?: false,
                    ),
                )
            }
        }
        return meetings
    }

    /**
     * Returns null for meetings not to be shown: Archived or Completed, or NotStarted, None or no
     * status once the end has passed. An unreadable end reads as 0, so those statuses then always
     * drop the meeting. Any other status, such as Active, passes regardless of dates.
     */
    fun mapScheduledMeeting(meeting: ScheduledMeetingData): ScheduledMeeting? {
        val startDate = parseServerDate(meeting.startDate)
        val endDate = parseServerDate(meeting.endDate)
        // finished meetings are skipped; meetings without an active status only until they end
        when (meeting.properties?.status) {
            "Archived", "Completed" -> {
                return null
            }
            "NotStarted", "None", null -> {
                if (endDate < System.currentTimeMillis()) {
                    return null
                }
            }
            else -> {
            }
        }
        val meetingTitle = meeting.properties?.meetingCode

        val url = meeting.url
        // A matching link is narrowed to the captured link on the configured domain. Non-matching
        // text is kept whole, so null here comes only from a null url or a failed group lookup.
        val internalUrl: String? =
            url?.let { meetingUrl ->
                val matcher = urlPattern.matcher(meetingUrl)
                if (matcher.matches()) {
                    try {
                        matcher.group(1)
                    } catch (ignored: Exception) {
                        null
                    }
                } else {
                    meetingUrl
                }
            }
        // if both meeting title and url are missing -> exclude this meeting
        if (meetingTitle == null && internalUrl == null) {
            return null
        }
        // Only the exact, case-sensitive status Active counts as started.
        val isStarted = meeting.properties?.status == "Active"
        val duration =
            startDate.takeIf { it > 0 }?.let {
                endDate.takeIf { time -> time > 0 }
                    ?: System.currentTimeMillis()
            }?.minus(startDate) ?: 0L
        // The external type is matched after lowercasing with a fixed locale, so 'Zoom' and 'ZOOM'
        // both give ZOOM. Unlisted or missing names give OTHER.
        return ScheduledMeeting(
            meetingTitle = meeting.title?.let { StringObjectWrapper(it) },
            startTime = startDate,
            duration = duration,
            organizerName = resolveHostName(meeting.isOrganizer, meeting.host),
            isOrganizer = meeting.isOrganizer ?: false,
            isStarted = isStarted,
            isPhoneCall = meeting.properties?.meetingType == "PhoneConference",
            meetingUrl = internalUrl,
            externalEmail = meeting.host?.email,
            externalMeetingType = when (meeting.externalMeetingType?.lowercase(Locale.US)) {
                "ascendmeeting" -> ExternalMeetingType.ASCEND_MEETINGS
                "anymeeting" -> ExternalMeetingType.ANYMEETING
                "bluejeans" -> ExternalMeetingType.BLUE_JEANS
                "univergebluemeet" -> ExternalMeetingType.BLUE_MEET
                "gotomeeting" -> ExternalMeetingType.GO_TO_MEETING
                "googlemeet" -> ExternalMeetingType.GOOGLE_MEET
                "gomeet" -> ExternalMeetingType.ONLINE_MEETING
                "microsoftteams" -> ExternalMeetingType.TEAMS
                "webex" -> ExternalMeetingType.WEBEX
                "zoom" -> ExternalMeetingType.ZOOM
                else -> ExternalMeetingType.OTHER
            },
            meetingCode = meetingTitle,
            meetingPassword = meeting.properties?.password,
            externalEventId = meeting.eventId,
            shortcut = meeting.host?.shortcut,
            attendees = meeting.attendees?.map { AttendeeInfo(email = it.email, name = it.displayName) },
        )
    }

        /**
         * Returns null when isOrganiser is true or there is no host. Otherwise it returns the
         * host's non-blank name, else the non-blank email, else null. A null isOrganiser counts as
         * not the organizer.
         */
        fun resolveHostName(
            isOrganiser: Boolean?,
            organizer: MeetingHost?,
        ): String? {
            return organizer?.takeIf {
                isOrganiser != true
            }?.let {
                it.name.takeIf { name -> !name.isNullOrBlank() } ?: it.email?.takeIf { email -> !email.isNullOrBlank() }
            }
        }

        /**
         * Null entries are dropped and isHost defaults to false. A null list gives an empty set.
         */
        fun mapParticipants(participants: List<MeetingHistoryDetails.MeetingParticipant?>?): Collection<AttendeeInfo> {
            return participants?.filterNotNull()?.map {
                AttendeeInfo(
                    email = it.email,
                    name = it.displayName,
                    isHost = it.isHost ?: false,
                )
            } ?: emptySet()
        }

        fun mapHistoryDetails(details: MeetingHistoryDetails): MeetingHistoryData {
            return MeetingHistoryData(
                participants = mapParticipants(details.participants),
                recordingUrl = details.recording?.url?.let {
                    // The path is appended to EnvConfig.getBaseUrl() as is, with no separator added.
                    EnvConfig.getBaseUrl() + it
                },
                isChatEnabled = details.isChatEnabled,
                isOrganiser = details.isOrganiser,
                isYourParticipant = details.isYourParticipant,
            )
        }

        /**
         * Without a response, the original exception is returned. Statuses 401 and 302 are checked
         * before the body, so a 401 whose body reads 'No active meeting found' still becomes
         * NOT_AUTHORIZED. Only a body equal to that exact text gives NOT_FOUND, and everything
         * else gives SERVER_ERROR.
         */
        fun toMeetingException(httpException: HttpException): HttpException {
            return httpException.response()?.let {
                val message = it.errorBody()?.string().toString()
                val code = it.raw().code

                val type =
                    when {
                        code == 401 -> {
                            MeetingError(MeetingError.Type.NOT_AUTHORIZED)
                        }
                        code == 302 -> {
                            MeetingError(MeetingError.Type.ALREADY_STARTED)
                        }
                        message == "No active meeting found" -> {
                            MeetingError(MeetingError.Type.NOT_FOUND)
                        }
                        else -> {
                            MeetingError(MeetingError.Type.SERVER_ERROR)
                        }
                    }
                MeetingHostException(type, it)
            } ?: httpException
        }

        /**
         * Wraps any response as SERVER_ERROR, whatever its status.
         */
        fun toServerException(httpException: HttpException): HttpException {
            return httpException.response()?.let {
                MeetingHostException(MeetingError(MeetingError.Type.SERVER_ERROR), it)
            } ?: httpException
        }
    }
