/*
 * Filled in by SessionResponseParser; error stays NOT_SET until an openSessionResponse tag is
 * read.
 */
package net.evvotec.sip.data.model.teleagent

data class OpenSessionResponse(
    var sessionId: String? = null,
    var error: Code = Code.NOT_SET
) : ITeleAgentResponse
