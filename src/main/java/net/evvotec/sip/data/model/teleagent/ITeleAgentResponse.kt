package net.evvotec.sip.data.model.teleagent

/**
 * A parsed contact-centre (tele-agent) response.
 */
interface ITeleAgentResponse
