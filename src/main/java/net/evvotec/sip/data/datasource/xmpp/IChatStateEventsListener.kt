/*
 * Callback for a change in chat state, keyed by JID and thread id.
 */
package net.evvotec.sip.data.datasource.xmpp

import net.evvotec.sip.data.model.messaging.xmpp.ChatState

interface IChatStateEventsListener {
    fun onChatStateChanged(jid: String, threadId: String, chatState: ChatState)
}
