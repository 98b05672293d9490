package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import net.intermedia.mobile_callscape.R

/**
 * One step that turns a chat item's text into what is shown. A decorator given to the constructor
 * runs first and this one works on its result.
 */
abstract class ChatItemDecorator(private val decorator: ChatItemDecorator?) {

    protected abstract fun applyDecoration(context: Context, sequence: CharSequence): CharSequence

    fun decorate(context: Context, content: CharSequence): CharSequence =
        applyDecoration(context, decorator?.decorate(context, content) ?: content)

    /** The text a deleted message shows: italic inside the chat, plain in the chat list. */
    @Suppress("UNUSED_PARAMETER")
    protected fun buildDeletedMessage(context: Context, incoming: Boolean, chatList: Boolean): CharSequence {
        val text = context.getString(R.string.notification_message_was_deleted)
        if (chatList) return text
        return SpannableString(text).apply {
            setSpan(StyleSpan(Typeface.ITALIC), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
