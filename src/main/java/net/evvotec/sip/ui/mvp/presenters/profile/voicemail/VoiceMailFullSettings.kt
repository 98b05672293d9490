/*
 * Bundles voicemail settings with an isChanged flag and whether transcription and notification
 * features are enabled.
 */
package net.evvotec.sip.ui.mvp.presenters.profile.voicemail

import net.evvotec.sip.domain.model.voicemail.VoicemailSettings

data class VoiceMailFullSettings(
    val voicemailSettings: VoicemailSettings,
    val isChanged: Boolean,
    val isTranscriptionFeatureEnabled: Boolean,
    val isNotificationFeatureEnabled: Boolean
)
