/*
 * Ignores its content and returns the deleted-message text built with incoming false and chatList
 * true.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context

class IncomingDeletedChatListItemDecorator : ChatItemDecorator(null) {
    override fun applyDecoration(context: Context, content: CharSequence) =
        buildDeletedMessage(context, incoming = false, chatList = true)
}
