/*
 * Turns meeting domain data into values the meeting UI shows: attendee rows and their order, video
 * tile data, denoise choices and labels, a stop-recording dialog, service-backed RemoteActions and
 * a text readout of media statistics. Companion helpers need no state, while instance methods use
 * the context passed at construction to resolve strings, format sizes and build intents. The stats
 * readout groups items by kind in a fixed order (audio in, audio out, video out, video in, then
 * annotations), one newline-terminated line per item except annotations, which share one line.
 */
package net.evvotec.anymeeting.meeting.ui.model

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.text.format.Formatter
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStats
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsAudioIn
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsAudioOut
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsVideoIn
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsVideoOut
import net.evvotec.anymeeting.janus.data.model.analytics.StatsAnnotation
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.anymeeting.janus.data.model.settings.DenoiseLevel
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.domain.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData as MeetingVideoData
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.model.AttendeeItem
import net.evvotec.anymeeting.meeting.ui.features.video.model.VideoData
import net.evvotec.anymeeting.meeting.ui.service.conference.ConferenceConnectionService

/**
 * The only state is the context given here; every instance method reads it and nothing writes to
 * it after construction.
 */
class ConferenceDataMapper(appContext: Context) {

    private val context = appContext

    val videoCodecTypes = VideoCodecType.values()

    companion object {
        val DEFAULT_DENOISE_LEVEL: DenoiseLevel = DenoiseLevel.MEDIUM

        val backgroundImageNames: List<String> = listOf(
            "BG_Beach.jpg",
            "BG_Blur.jpg",
            "BG_Building.jpg",
            "BG_Desert.jpg",
            "BG_Forest.jpg",
            "BG_Home.jpg",
            "BG_Home_1.jpg",
            "BG_Home_2.jpg",
            "BG_Mountains.jpg",
            "BG_Office.jpg"
        )

        // EXPERIMENTAL is offered only when it is already the current level; otherwise the list
        // holds every other level in declaration order, for example current MEDIUM gives OFF, LOW,
        // MEDIUM and HIGH in the order the enum declares them.
        fun getDenoiseLevelOptions(currentLevel: DenoiseLevel): List<DenoiseLevel> = if (
            currentLevel == DenoiseLevel.EXPERIMENTAL
        ) {
            DenoiseLevel.values().toList()
        } else {
            DenoiseLevel.values().toList().filter { it != DenoiseLevel.EXPERIMENTAL }
        }

        // The when has no else branch, so adding a DenoiseLevel constant stops compilation until
        // it gets a label here.
        fun getDenoiseLevelLabel(level: DenoiseLevel): StringResourceWrapper = StringResourceWrapper(
            when (level) {
                DenoiseLevel.OFF -> R.string.settings_denoise_off
                DenoiseLevel.LOW -> R.string.settings_denoise_low
                DenoiseLevel.MEDIUM -> R.string.settings_denoise_medium
                DenoiseLevel.HIGH -> R.string.settings_denoise_high
                DenoiseLevel.EXPERIMENTAL -> R.string.settings_denoise_experimental
            }
        )

        fun buildStopRecordingAlert(): AlertMessage {
            return AlertMessage(
                id = "dialog_stop_recording_confirmation",
                message = R.string.dialog_stop_recoding_message,
                acceptButton = R.string.dialog_button_stop,
                cancelButton = android.R.string.cancel
            )
        }

        // Current user first, phone users with a default name last, the rest by name
        fun sortAttendees(attendees: List<AttendeeItem>): List<AttendeeItem> = attendees.sortedWith { a, b ->
            when {
                // A current user sorts ahead of anyone; otherwise default-named phone users go
                // after everyone else, and ties inside a group compare names case-insensitively,
                // so a current user Zed with bob and Alice gives Zed, Alice, bob.
                a.isCurrentUser -> -1
                b.isCurrentUser -> 1
                a.hasPhoneUserDefaultName() && !b.hasPhoneUserDefaultName() -> 1
                !a.hasPhoneUserDefaultName() && b.hasPhoneUserDefaultName() -> -1
                else -> a.name.compareTo(b.name, ignoreCase = true)
            }
        }

        // Case-insensitive by name; sortedWith is stable, so equal names keep their input order.
        fun sortInvitedAttendees(invited: List<InvitedAttendee>): List<InvitedAttendee> =
            invited.sortedWith { a, b ->
                a.name.compareTo(b.name, ignoreCase = true)
            }

        // Null maps to null; for a screen-share feed with isConnected false, a screen slot gets
        // isConnected true and isFeedSwitching false, while a camera slot gets isConnected false
        // and isFeedSwitching true.
        fun MeetingVideoData?.toVideoData(isScreenContent: Boolean): VideoData? {
            return this?.let {
                VideoData(
                    id = it.id,
                    attendeeName = it.attendeeName,
                    avatarUrl = it.avatarUrl,
                    isOutgoing = it.isOutgoing,
                    videoSync = it.videoSync,
                    isConnected = it.isConnected || (isScreenContent && it.isScreenShare),
                    isFeedSwitching = !isScreenContent && it.isScreenShare,
                    frameSize = it.frameSize,
                    isFrontFacing = it.isFrontFacing
                )
            }
        }
    }

    /**
     * The name falls back from displayName to email and then to attendantId. Any type other than
     * ATTENDEE (host or presenter) is shown as a host. Raised hands are not known here.
     */
    fun Attendee?.toAttendeeItem(): AttendeeItem? {
        // Declared inside the class, so callers need a mapper instance in scope; isSharingScreen
        // is true for any non-null screenShareType.
        return this?.let { data ->
            AttendeeItem(
                id = data.attendantId,
                name = data.displayName ?: data.email ?: data.attendantId,
                email = data.email,
                avatar = data.avatarUrl,
                isAudioMuted = data.isAudioMuted,
                isVideoMuted = data.isVideoMuted,
                isSharingScreen = data.screenShareType != null,
                isTalking = data.isTalking,
                isHost = data.attendeeType != Attendee.Type.ATTENDEE,
                isCurrentUser = data.isCurrentUser,
                isPhoneUser = data.isPhoneUser,
                isMobileAppUser = data.isMobileAppUser,
                isConnected = data.isConnected,
                isTrusted = data.isTrusted,
                isExternal = data.isExternal,
                handRaised = null
            )
        }
    }

    /**
     * The count is passed as a string into the format resource rather than as a number.
     */
    fun attendeesTitle(count: Int): String = context.getString(R.string.screen_meeting_attendees_counter, count.toString())

    /**
     * The bitrate is taken as kilo-units, so 64 becomes 65,536 bytes before formatting; the Long
     * multiplier keeps large Int values from overflowing.
     */
    private fun formatBitrate(bitrate: Int): String = Formatter.formatShortFileSize(context, bitrate * 1024.toLong()) + "/s"

    fun createServiceAction(
        @DrawableRes icon: Int,
        @StringRes titleResId: Int,
        action: String
    ): RemoteAction {
        // An explicit component intent, so the action string reaches only
        // ConferenceConnectionService.
        val intent = Intent(action, null, context, ConferenceConnectionService::class.java)

        // CANCEL_CURRENT replaces an earlier PendingIntent with the same request code; IMMUTABLE
        // is required when targeting newer Android versions.
        val flags = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE

        // The request code is action.hashCode(), so each distinct action keeps its own
        // PendingIntent; the title also serves as the content description.
        return RemoteAction(
            Icon.createWithResource(context, icon),
            context.getString(titleResId), context.getString(titleResId),
            PendingIntent.getService(context, action.hashCode(), intent, flags)
        )
    }

    fun transformMediaStatsData(
        data: MediaStats?
    ): String {
        val sb: StringBuilder
        // Null stats, null items or an empty list yield an empty string.
        return if (data?.items != null && data.items.isNotEmpty()) {
            sb = StringBuilder()
            // Each typed pass filters the same item list, so an item of one kind never appears in
            // another section.
            data?.items?.filterIsInstance<MediaStatsAudioIn>()?.forEach {
                val bitrate = formatBitrate(it.bitrate)
                val bytes = Formatter.formatShortFileSize(context, it.bytes)
                sb.append("Auido RX ${it.codec} $bitrate $bytes lost(${it.packetsLost}) jitter(${it.jitter}) delay(${it.jitterBufferDelay})")
                sb.append('\n')
            }
            data?.items?.filterIsInstance<MediaStatsAudioOut>()?.forEach {
                val bitrate = formatBitrate(it.bitrate)
                val bytes = Formatter.formatShortFileSize(context, it.bytes)
                val count = it.packets
                sb.append("Auido TX ${it.codec} $bitrate $bytes lost(${it.packetsLost}) retransmitted(${it.rexmit}) count(${count}) delay(${it.rtt})")
                sb.append('\n')
            }
            data?.items?.filterIsInstance<MediaStatsVideoOut>()?.forEach {
                // Non-simulcast outgoing video is labelled as screen and tagged sc; simulcast
                // video gets no tag.
                val sc = if (!it.isSimulcast) "sc" else ""
                val type = if (!it.isSimulcast) "Screen TX" else "Video TX"
                val bitrate = formatBitrate(it.bitrate)
                val maxBitrate = formatBitrate(it.maxBitrate)
                val bytes = Formatter.formatShortFileSize(context, it.bytes)
                sb.append("$type ${it.codec} $sc $bitrate of $maxBitrate $bytes fps(${it.framerate}) ${it.width}x${it.height} lost(${it.packetsLost}) delay(${it.rtt}) qualityLimitationReason=${it.qualityLimitationReason}")
                sb.append('\n')
            }
            data?.items?.filterIsInstance<MediaStatsVideoIn>()?.forEach {
                // Keeps at most the first 10 characters of peerId; shorter ids stay whole.
                val trackId = it.peerId.substring(0, 10.coerceAtMost(it.peerId.length))
                val type = if (!it.isSimulcast) "Screen RX" else "Video RX"
                // Only the last two characters of sl are shown, or the whole string if it is
                // shorter.
                val encodeTime = it.sl.takeLast(2)
                val bitrate = formatBitrate(it.bitrate)
                val bytes = Formatter.formatShortFileSize(context, it.bytes)
                sb.append("$type [$trackId] ${it.codec} $encodeTime $bitrate $bytes fps(${it.framerate}) ${it.width}x${it.height} lost(${it.packetsLost})")
                sb.append('\n')
            }
            // All annotations share one line whose label comes from the first item's enabled flag,
            // so two items with handle ids 3 and 7, the first enabled, print Annotation RX
            // eventsCount(3, 7).
            data?.items?.filterIsInstance<StatsAnnotation>()?.also {
                if (it.isNotEmpty()) {
                    val first = it.firstOrNull()
                    val type = first?.let { if (it.enabled) "Annotation RX" else "Annotation TX" }
                    val timestamps = it.map { it.userHandleId }
                    sb.append(timestamps.joinToString(prefix = "$type eventsCount(", postfix = ")") { it.toString() })
                    sb.append('\n')
                }
            }
            return sb.toString()
        } else ""
    }
}
