/*
 * Factory functions for the chat screen creators, and each call returns a new creator and keeps no
 * state.
 */
package net.evvotec.sip.ui.navigation.chats

object Screens {
    fun chatScreen(chatJid: String?, actionSearch: Boolean): ChatScreenCreator {
        return ChatScreenCreator(chatJid, actionSearch)
    }

    fun reactionAuthorsScreen(
        chatJid: String,
        messageId: String
    ): ReactionAuthorsScreenCreator {
        return ReactionAuthorsScreenCreator(chatJid, messageId)
    }
}
