/*
 * Collects the per-area licences found under the "features" key of UserLicenses: voice, voicemail,
 * chat, meetings, settings and call history.
 */
package net.evvotec.sip.data.model.licence

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only voicemail is declared nullable; the other five sections are non-null and have no defaults.
 */
data class Licenses(
    @Expose
    @SerializedName("voice")
    val voiceLicenses: VoiceLicenses,
    @Expose
    @SerializedName("voicemail")
    val voiceMailLicenses: VoiceMailLicences?,
    @Expose
    @SerializedName("chat")
    val chatLicenses: ChatLicenses,
    @Expose
    @SerializedName("meetings")
    val meetingsLicenses: MeetingsLicenses,
    @Expose
    @SerializedName("settings")
    val settingsLicenses: SettingsLicenses,
    @Expose
    @SerializedName("callHistory")
    val callHistoryLicenses: CallHistoryLicenses,
)
