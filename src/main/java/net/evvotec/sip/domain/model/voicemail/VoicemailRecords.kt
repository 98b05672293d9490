package net.evvotec.sip.domain.model.voicemail

/** A page of voicemails (items) and how many the mailbox holds in all (total). */
data class VoicemailRecords(val items: List<Voicemail>, val total: Int)
