/*
 * Builds a chat Mention for a chosen contact, placed at the span's start.
 */
package net.evvotec.sip.ui.mvp.presenters

import java.util.function.Function

import net.evvotec.delta.presentation.spans.Span
import net.evvotec.sip.data.model.messaging.db.Mention
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact

class MentionFactory(
    private val presenter: ChatPresenter,
    private val span: Span
) : Function<UiChatContact, Mention> {

    override fun apply(uiChatContact: UiChatContact): Mention {
        val name = uiChatContact.name
        // The length is taken from the text: the name "Ann" gives "@Ann" and length 4, while a
        // null name gives empty text and length 0.
        val text = if (name != null) "@$name" else ""
        return Mention(span.start, text.length, uiChatContact.uid, uiChatContact.jid, text)
    }
}
