package net.evvotec.sip.domain.model.voicemail

/** The mailbox: unread voicemails and how full it is (percent). */
data class VoicemailsServiceInfo(val unreadVoicemailsCount: Int, val usagePercent: Int)
