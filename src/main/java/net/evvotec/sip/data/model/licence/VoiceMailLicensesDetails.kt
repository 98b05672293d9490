/*
 * The voicemail feature licences read from features: email notification and voice transcription of
 * messages.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VoiceMailLicensesDetails(
    @Expose
    @SerializedName("emailNotification")
    val email: EmailNotificationLicense,
    @Expose
    @SerializedName("voiceTranscription")
    val transcription: VoiceTranscriptionLicense
)
