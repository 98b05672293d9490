package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.compose.runtime.internal.StabilityInferred
import net.intermedia.mobile_callscape.R
import net.evvotec.sipdata.utils.TextUtil

/**
 * The contact name goes first, then ":", then a space, then the original text. A null
 * name falls back to the unknown-contact label, but an empty name is inserted as it is.
 */
@StabilityInferred(parameters = 1)
class IncomingItemDecorator(
    val showContactName: Boolean,
    private val contactName: String?
) : ChatItemDecorator(null) {

    override fun applyDecoration(context: Context, sequence: CharSequence): CharSequence {
        val source = SpannableStringBuilder(sequence)
        if (showContactName) {
            val sender = contactName ?: context.getString(R.string.label_unknown_contact)
            source.insert(0, sender)
            source.insert(sender.length, ":")
            source.insert(sender.length + 1, TextUtil.getSpacer())
        }
        return source
    }
}
