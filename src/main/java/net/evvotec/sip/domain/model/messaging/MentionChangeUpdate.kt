package net.evvotec.sip.domain.model.messaging

/** The user was mentioned in chatJid at updateTime. */
data class MentionChangeUpdate(override val chatJid: String, override val updateTime: Long) : IMentionChangeUpdate
