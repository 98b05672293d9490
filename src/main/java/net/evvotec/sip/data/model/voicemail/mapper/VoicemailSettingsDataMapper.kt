/*
 * Copies FullVoicemailSettings into the domain VoicemailSettings field for field, in the
 * constructor's order.
 */
package net.evvotec.sip.data.model.voicemail.mapper

import net.evvotec.sip.data.model.voicemail.FullVoicemailSettings
import net.evvotec.sip.domain.model.voicemail.VoicemailSettings

/**
 * Only the PIN and the address list get defaults; every other value passes through as read.
 */
class VoicemailSettingsDataMapper {
    /** A missing PIN or address list reads as empty. */
    fun transformVoicemailSettings(settings: FullVoicemailSettings): VoicemailSettings = VoicemailSettings(
        settings.voicemailPin.orEmpty(),
        settings.isNotificationsEnabled,
        settings.isTranscriptionEnabled,
        settings.isNeedAttachVoicemailToNotification,
        settings.hasCustomGreeting,
        settings.notificationsAddresses ?: arrayOf(),
        settings.transcriptionPermitted
    )
}
