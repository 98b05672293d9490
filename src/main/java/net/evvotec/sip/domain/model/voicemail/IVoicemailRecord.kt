package net.evvotec.sip.domain.model.voicemail

/** An entry of the voicemail list. */
interface IVoicemailRecord
