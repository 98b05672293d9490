package net.evvotec.sip.data.model.teleagent

/**
 * A contact-centre response that carries only its result code.
 */
data class CommonResponse(
    var error: Code?
) : ITeleAgentResponse
