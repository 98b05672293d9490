/*
 * Prefixes outgoing message text with a sender label, a colon and a spacer, and adds this prefix
 * in every case. The label is the message_outgoing_format string unless showContactName is set. In
 * that case it is the contact name, or the unknown-contact label when the name is null or empty.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.compose.runtime.internal.StabilityInferred
import net.intermedia.mobile_callscape.R
import net.evvotec.sipdata.utils.TextUtil

@StabilityInferred(parameters = 1)
class OutgoingItemDecorator(
    val showContactName: Boolean = false,
    private val contactName: String? = null
) : ChatItemDecorator(null) {

    override fun applyDecoration(context: Context, sequence: CharSequence): CharSequence {
        val source = SpannableStringBuilder(sequence)
        var sender: CharSequence = context.getString(R.string.message_outgoing_format)
        if (showContactName) {
            sender =
                if (contactName.isNullOrEmpty()) context.getString(R.string.label_unknown_contact)
                else contactName
        }
        // Each insert uses the sender's length as its offset. With a two-character label, the
        // label fills 0..2, ":" goes at 2 and the spacer goes at 3, ahead of the original text.
        source.insert(0, sender)
        source.insert(sender.length, ":")
        source.insert(sender.length + 1, TextUtil.getSpacer())
        return source
    }
}
