/*
 * Keeps one fixed list of meeting toolbar options, each with an id, an icon and text resources,
 * and changes their enabled, visible, on and activated flags in place as meeting state changes.
 * Each update method finds its single option by resource id through applyToOption. It then sets
 * flags from the host role, the host's security settings, the feature list or remote config. The
 * list is built once and never replaced, so anything holding it sees the latest flags after an
 * update call. Nothing here signals a change, so redrawing is left to the caller.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.media.model

import android.content.Context
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.meeting.data.model.RemoteConfig
import net.evvotec.anymeeting.meeting.domain.model.conference.FeatureList

class MediaOptionsMapper(appContext: Context) {

    val context = appContext

    /**
     * Update methods look options up by id and change only the first match, so each id here picks
     * out the entry its method edits.
     */
    val options = listOf(
        MediaOption(
            R.id.option_microphone,
            R.drawable.selector_mic,
            R.string.content_description_toggle_microphone,
            R.string.content_description_toggle_microphone
        ),
        MediaOption(
            R.id.option_camera,
            R.drawable.selector_camera,
            R.string.content_description_toggle_camera,
            R.string.content_description_toggle_camera
        ),
        MediaOption(
            R.id.option_screen_share,
            R.drawable.selector_screen_share,
            R.string.button_screen_share_on,
            R.string.button_screen_share_off,
            R.string.content_description_toggle_screenshare
        ),
        MediaOption(
            R.id.option_emoji,
            R.drawable.selector_emoji,
            R.string.content_description_send_emoji,
            R.string.content_description_send_emoji
        ),
        MediaOption(
            R.id.option_more,
            R.drawable.ic_more,
            R.string.cd_more_options,
            R.string.cd_more_options
        ),
        MediaOption(
            R.id.option_settings,
            R.drawable.ic_am_settings,
            R.string.screen_meeting_settings,
            R.string.content_description_meeting_settings
        ),
        MediaOption(
            R.id.option_invite,
            R.drawable.selector_invite,
            R.string.meeting_invite_atetndees,
            R.string.content_description_invite_attendees
        ),
        MediaOption(
            R.id.option_recording,
            R.drawable.selector_recording,
            R.string.button_start_recording,
            R.string.button_stop_recording,
            R.string.content_description_toggle_recording
        ),
        MediaOption(
            R.id.option_lock,
            R.drawable.selector_lock,
            R.string.button_lock_meeting,
            R.string.button_unlock_meeting,
            R.string.content_description_toggle_lock
        ),
        MediaOption(
            R.id.option_problem,
            R.drawable.ic_report_problem,
            R.string.button_problem_report,
            R.string.content_description_report_problem
        ),
        MediaOption(
            R.id.option_virtual_background,
            R.drawable.ic_blur_background,
            R.string.button_virtual_background,
            R.string.content_description_virtual_background
        )
    )

    fun updateScreenShareState(
        isHost: Boolean,
        hostMeetingSecuritySettings: MeetingSecuritySettings?,
        isScreenShareTurnedOn: Boolean
    ) {
        // Hosts always get screen share enabled. For others a null settings object also enables
        // it; for example isHost false with settings null gives isEnabled true.
        options.applyToOption(R.id.option_screen_share) {
            isEnabled = if (isHost) {
                true
            } else {
                hostMeetingSecuritySettings?.canShareScreenOrVideo ?: true
            }
            isTurnedOn = isScreenShareTurnedOn
        }
    }

    fun updateVideoState(
        isHost: Boolean,
        hostMeetingSecuritySettings: MeetingSecuritySettings?,
        isVideoMuted: Boolean,
        isPushToTalkTurned: Boolean
    ) {
        // Enabling follows the same host/settings rule as screen share, but reads canUnmuteWebcam.
        options.applyToOption(R.id.option_camera) {
            isEnabled = if (isHost) {
                true
            } else {
                hostMeetingSecuritySettings?.canUnmuteWebcam ?: true
            }
            // Camera shows as on only when video is unmuted and push-to-talk is off; unmuted video
            // with push-to-talk on still shows as off.
            isTurnedOn = !isVideoMuted && !isPushToTalkTurned
        }
    }

    fun updateMicState(
        isHost: Boolean,
        hostMeetingSecuritySettings: MeetingSecuritySettings?,
        isMicMuted: Boolean,
        isSpeaking: Boolean
    ) {
        // The microphone uses the host/settings rule with canUnmuteAudio, so null settings leave
        // it enabled for non-hosts.
        options.applyToOption(R.id.option_microphone) {
            isEnabled = if (isHost) {
                true
            } else {
                hostMeetingSecuritySettings?.canUnmuteAudio ?: true
            }
            isTurnedOn = !isMicMuted
            // Speaking is tracked apart from mute, so a muted option can still be marked
            // activated.
            isActivated = isSpeaking
        }
    }

    fun updateRecordingState(
        featureList: FeatureList?,
        isRecordingOn: Boolean,
        isRecordingPaused: Boolean,
        isHost: Boolean
    ) {
        options.applyToOption(R.id.option_recording) {
            // Elvis binds tighter than &&, so this reads as isHost && (hasRecording ?:
            // false). A null feature list therefore always hides the option.
            isVisible = isHost && featureList?.hasRecording ?: false
            // A paused recording shows as off even though isRecordingOn is true; only recording on
            // and not paused turns it on.
            isTurnedOn = isRecordingOn && !isRecordingPaused
        }
    }

    fun updateInviteState(isHost: Boolean) {
        options.applyToOption(R.id.option_invite) {
            // Only the host role decides this; security settings are not consulted.
            isEnabled = isHost
        }
    }

    fun updateEmojiState(nonHostEmojiEnabled: Boolean) {
        // The host role is not checked, so the caller alone decides whether emoji is enabled.
        options.applyToOption(R.id.option_emoji) {
            isEnabled = nonHostEmojiEnabled
        }
    }

    fun updateLockState(isLockEnabled: Boolean, isMeetingLocked: Boolean) {
        options.applyToOption(R.id.option_lock) {
            // Visibility and locked state are set independently, so a hidden option still carries
            // the current lock state.
            isVisible = isLockEnabled
            isTurnedOn = isMeetingLocked
        }
    }

    fun updateReportState() {
        options.applyToOption(R.id.option_problem) {
            // The remote value is read at each call, so the option follows a config change only
            // when this method runs again.
            isVisible =
                RemoteConfig.getString("reportProblemBaseUrl")
                    .isNotEmpty()
        }
    }

    companion object {
        /**
         * An id with no match leaves every option unchanged and raises no error. When ids repeat,
         * only the first matching option receives the changes.
         */
        private fun List<MediaOption>.applyToOption(id: Int, function: MediaOption.() -> Unit) {
            firstOrNull {
                it.id == id
            }?.let {
                it.function()
            }
        }
    }
}
