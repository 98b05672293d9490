/*
 * Pair of callbacks for a reaction being added to or removed from a message, each given a
 * MessageReactionEntity.
 */
package net.evvotec.sip.data.datasource.xmpp

import net.evvotec.sip.data.model.messaging.xmpp.MessageReactionEntity

interface IMessageReactionListener {
    fun onReactionAdded(reaction: MessageReactionEntity)
    fun onReactionRemoved(reaction: MessageReactionEntity)
}
