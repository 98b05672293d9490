/*
 * Pairs a ciscoGuid with the SIP call id it belongs to.
 */
package net.evvotec.sip.domain.model.call

data class CiscoGuidSipId(
    val ciscoGuid: String,
    val sipCallId: String
)
