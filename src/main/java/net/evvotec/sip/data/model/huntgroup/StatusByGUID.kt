package net.evvotec.sip.data.model.huntgroup

/** A hunt-group call's status (answered, missed ...) and who answered it. */
class StatusByGUID(val status: String?, val answeredBy: String?)
