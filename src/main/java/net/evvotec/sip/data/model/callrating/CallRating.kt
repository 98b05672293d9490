package net.evvotec.sip.data.model.callrating

/** The user's rating of a call, for the call the server knows by ciscoGuid and the SIP call id. */
class CallRating(val ciscoGuid: String, val sipCallId: String, val rating: Int)
