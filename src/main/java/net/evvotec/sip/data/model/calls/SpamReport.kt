package net.evvotec.sip.data.model.calls

/** A call the user reports as spam: the call's id and the number it came from. */
class SpamReport(val callId: String, val phoneNumber: String)
