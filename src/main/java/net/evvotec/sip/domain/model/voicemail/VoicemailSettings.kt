package net.evvotec.sip.domain.model.voicemail

/**
 * Voicemail box settings. isNotEmailEnabled: voicemails are e-mailed to notificationsAddresses;
 * isConfigured: the recording is attached to those e-mails.
 */
data class VoicemailSettings(
    val pin: String,
    val isNotEmailEnabled: Boolean,
    val isTranscriptionEnabled: Boolean,
    val isConfigured: Boolean,
    val hasCustomGreeting: Boolean,
    val notificationsAddresses: Array<String>,
    val isTranscriptionPermitted: Boolean,
) {
    /** The part of the pin after its first colon ("1234:99" gives "99"); the part before is the voicemail number. */
    val mailboxId: String get() = pin.substringAfter(":")

    override fun equals(other: Any?): Boolean = other is VoicemailSettings && pin == other.pin &&
        isNotEmailEnabled == other.isNotEmailEnabled && isTranscriptionEnabled == other.isTranscriptionEnabled &&
        isConfigured == other.isConfigured && hasCustomGreeting == other.hasCustomGreeting &&
        notificationsAddresses.contentEquals(other.notificationsAddresses) &&
        isTranscriptionPermitted == other.isTranscriptionPermitted

    override fun hashCode(): Int = listOf(
        pin, isNotEmailEnabled, isTranscriptionEnabled, isConfigured, hasCustomGreeting, isTranscriptionPermitted
    ).hashCode() * 31 + notificationsAddresses.contentHashCode()
}
