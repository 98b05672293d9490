/*
 * Declares the chat Dagger subcomponent under ChatScope, whose members inject fields into chat
 * presenters, the chat activity and the chats selection presenter. Each inject method takes an
 * object the caller has already built and fills its fields; the component creates none of these
 * objects itself.
 */
package net.evvotec.sip.di.application.user.chat

import dagger.Subcomponent
import net.evvotec.sip.ui.ChatActivity
import net.evvotec.sip.ui.mvp.presenters.ChatMentionsPresenter
import net.evvotec.sip.ui.mvp.presenters.ChatPresenter
import net.evvotec.sip.ui.mvp.presenters.chats.ReactionAuthorsPresenter
import net.evvotec.sip.ui.mvp.presenters.chats.ReactionsAuthorsPresenter

@Subcomponent
@ChatScope
interface ChatComponent {

    fun injectDependencies()

    /*
    Presenters
    */
    fun injectReactionsAuthorsPresenter(reactionsAuthorsPresenter: ReactionsAuthorsPresenter)
    fun injectReactionAuthorsPresenter(reactionAuthorsPresenter: ReactionAuthorsPresenter)
    fun injectChatPresenter(chatPresenter: ChatPresenter)
    fun injectChatMentionsPresenter(chatPresenter: ChatMentionsPresenter)

    /*
    Activity
    */
    fun injectChatActivity(chatActivity: ChatActivity)
    fun inject(presenter: net.evvotec.sip.ui.mvp.presenters.ChatsSelectionPresenter)
}
