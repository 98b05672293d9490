package net.evvotec.sip.domain.model.messaging

/** position: 1 for the latest author. */
data class ReactionAuthor(val jid: String, val position: Int)
