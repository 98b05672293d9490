package net.evvotec.sip.data.model.messaging.xmpp

/** A message's reply to an earlier message. */
data class ReplyMessageExtension(val entity: ReplyMessageEntity) : IXmppMessageExtension
