package net.evvotec.sip.domain.model.voicemail

/** What the new-voicemail notification shows. sender: the caller's number. */
data class VoicemailNotificationContent(
    val voicemailId: Int,
    val totalUnreadCount: Int,
    val sender: String,
    var senderDisplayName: String,
    val missedCallCount: Int,
)
