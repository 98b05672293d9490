package net.evvotec.sip.data.model.huntgroup

/** The calls whose hunt-group status is asked for. */
class HuntGroupStatusRequest(val callIds: List<String>)
