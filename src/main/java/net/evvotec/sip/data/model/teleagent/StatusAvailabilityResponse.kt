/*
 * Filled in by StatusAvailabilityInfoParser; error stays null unless the status attribute was
 * missing or empty.
 */
package net.evvotec.sip.data.model.teleagent

data class StatusAvailabilityResponse(
    var ccStatus: String? = null,
    var error: Code? = null
) : ITeleAgentResponse
