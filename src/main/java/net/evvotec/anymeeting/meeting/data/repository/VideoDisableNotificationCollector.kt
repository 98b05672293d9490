/*
 * Converts each video-disable reason into an optional user-facing MeetingNotification and emits
 * only those that produce text. A when block picks a notification type and a string resource for
 * each reason subtype, and within some subtypes for each video mode or video type. Combinations
 * with no message produce null. Those nulls are dropped at the end instead of being passed on, so
 * downstream can receive fewer items than upstream sends.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.common.R
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisableReason
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisabledByLowBandwidth
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisabledByRecording
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisabledByUser
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisabledByVideoMode
import net.evvotec.anymeeting.janus.data.model.pager.VideoMode
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotification

class VideoDisableNotificationCollector(
    private val collector: FlowCollector<MeetingNotification>,
    private val mapper: SocketMapper
) : FlowCollector<VideoDisableReason> {
    override suspend fun emit(value: VideoDisableReason) {
        // run only scopes the when expression so that its branch value becomes notification; each
        // branch yields a MeetingNotification or null.
        val notification = kotlin.run {
            when (value) {
                is VideoDisabledByVideoMode -> {
                    val notificationCritically = MeetingNotification.Type.VIDEO_MODE
                    // Only DRIVING has a message; any other mode leaves the text null and produces
                    // no notification.
                    val notificationText = when (value.mode) {
                        VideoMode.DRIVING ->
                            StringResourceWrapper(R.string.driving_mode_camera_off)

                        else -> null
                    }
                    notificationText?.let { notificationText ->
                        MeetingNotification(
                            type = notificationCritically,
                            data = notificationText
                        )
                    }
                }

                is VideoDisabledByUser -> {
                    val notificationCritically = MeetingNotification.Type.FORCE_VIDEO_MUTE
                    val user = value.attendant
                    // OUTGOING and SCREENSHARE each choose between two strings. With no attendant,
                    // the string without a name argument is used. Otherwise the attendant's
                    // screenName is formatted in, and an empty string is used when that name is
                    // null.
                    val notificationText = when (value.videoType) {
                        VideoDisableReason.VideoType.OUTGOING ->
                            if (user == null) {
                                StringResourceWrapper(net.intermedia.mobile_callscape.R.string.notify_host_force_muted_camera)
                            } else {
                                StringResourceWrapper(
                                    R.string.notify_someone_force_muted_camera,
                                    user.screenName ?: ""
                                )
                            }

                        VideoDisableReason.VideoType.SCREENSHARE ->
                            if (user == null) {
                                StringResourceWrapper(net.intermedia.mobile_callscape.R.string.notify_host_muted_screenshare)
                            } else {
                                StringResourceWrapper(
                                    R.string.notify_someone_force_muted_screenshare,
                                    user.screenName ?: ""
                                )
                            }

                        else -> null
                    }
                    // A video type other than OUTGOING or SCREENSHARE, such as INCOMING, leaves
                    // the text null, so no notification is built.
                    notificationText?.let { notificationText ->
                        MeetingNotification(
                            type = notificationCritically,
                            data = notificationText
                        )
                    }
                }

                is VideoDisabledByLowBandwidth -> {
                    val notificationCritically = MeetingNotification.Type.VIDEO_MODE
                    // Low bandwidth notifies only for INCOMING video. It reuses the VIDEO_MODE
                    // type, which it shares with the driving-mode message.
                    val notificationText = if (value.videoType == VideoDisableReason.VideoType.INCOMING) {
                        StringResourceWrapper(R.string.notify_low_bandwidth_active_talker)
                    } else {
                        null
                    }
                    notificationText?.let { notificationText ->
                        MeetingNotification(
                            type = notificationCritically,
                            data = notificationText
                        )
                    }
                }

                is VideoDisabledByRecording -> {
                    // Recording always yields a notification, with no check on mode or video type.
                    MeetingNotification(
                        type = MeetingNotification.Type.SCREENSHARE_INTERRUPTED_RECORDING,
                        data = StringResourceWrapper(R.string.screen_share_interrupted_recording)
                    )
                }

                else -> null
            }
        }
        // Null results, from unmatched reason types or combinations without text, are skipped
        // rather than emitted.
        notification?.let { collector.emit(it) }
    }
}
