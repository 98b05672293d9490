/*
 * Ignores its content and returns the deleted-message text built with incoming and chatList both
 * false.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context

class DeletedItemDecorator : ChatItemDecorator(null) {
    override fun applyDecoration(context: Context, content: CharSequence) =
        buildDeletedMessage(context, incoming = false, chatList = false)
}
