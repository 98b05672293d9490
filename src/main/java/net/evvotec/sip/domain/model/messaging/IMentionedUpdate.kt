package net.evvotec.sip.domain.model.messaging

/** An update about a mention of the user in a chat. */
interface IMentionedUpdate {
    val chatJid: String
}
