/*
 * Builds a new MeetingSecuritySettings that differs from the given one only in the private-chat
 * permission, for callers that toggle that single option.
 */
package net.evvotec.anymeeting.janus.features.settings

import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings

internal fun applyPrivateChatSetting(
    settings: MeetingSecuritySettings?,
    enabled: Boolean?,
): MeetingSecuritySettings? {
    // If either input is missing, the result is null rather than a partial object; for example,
    // non-null settings with a null enabled still return null.
    if (enabled == null || settings == null) return null

    // Private chat takes the requested value;
    // every other field is copied unchanged.
    val enabledValue = enabled

    return MeetingSecuritySettings(
        canMuteOthers = settings.canMuteOthers,
        canUnmuteAudio = settings.canUnmuteAudio,
        canUnmuteWebcam = settings.canUnmuteWebcam,
        canShareScreenOrVideo = settings.canShareScreenOrVideo,
        canUseChat = settings.canUseChat,
        canUseNotes = settings.canUseNotes,
        autoLockMeeting = settings.autoLockMeeting,
        canUseMeetingPrivateChat = enabledValue,
    )
}
