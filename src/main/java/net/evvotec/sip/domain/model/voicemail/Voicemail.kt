package net.evvotec.sip.domain.model.voicemail

import net.evvotec.sip.domain.model.contact.newcontact.Contact
import java.io.Serializable

/**
 * A voicemail message: id is the local record, cloudId the server's; date in milliseconds,
 * duration in seconds. fromContact: the contact matched to phoneNumber, when any.
 */
data class Voicemail(
    val id: Int,
    val cloudId: Long,
    val phoneNumber: String,
    val callerName: String?,
    val date: Long,
    val duration: Long,
    val hasTranscription: Boolean,
    var isRead: Boolean,
) : IVoicemailRecord, Serializable {
    var transcription: String? = null
    @Transient
    var fromContact: Contact? = null
}
