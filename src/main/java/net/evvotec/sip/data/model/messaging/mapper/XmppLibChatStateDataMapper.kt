/*
 * Maps the app's chat states one to one onto Smack's for sending; the when is exhaustive, so a new
 * state will not compile until it gets a branch here.
 */
package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.model.messaging.xmpp.ChatState as XmppChatState
import org.jivesoftware.smackx.chatstates.ChatState

/** Chat states between the app's entity form and Smack's. */
class XmppLibChatStateDataMapper {
    fun toSmackChatState(state: XmppChatState): ChatState = when (state) {
        XmppChatState.ACTIVE -> ChatState.active
        XmppChatState.COMPOSING -> ChatState.composing
        XmppChatState.PAUSED -> ChatState.paused
        XmppChatState.INACTIVE -> ChatState.inactive
        XmppChatState.GONE -> ChatState.gone
    }
}
