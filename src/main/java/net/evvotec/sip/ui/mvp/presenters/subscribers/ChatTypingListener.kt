/*
 * Callback contract through which ChatInteractionsSubscriber reports typing state per chat and
 * hands over its subscription.
 */
package net.evvotec.sip.ui.mvp.presenters.subscribers

import io.reactivex.disposables.Disposable
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact

interface ChatTypingListener {
    fun setTypingState(isEnabled: Boolean, chatJid: String?, contacts: Collection<UiChatContact>?)
    fun addDisposable(d: Disposable)
}
