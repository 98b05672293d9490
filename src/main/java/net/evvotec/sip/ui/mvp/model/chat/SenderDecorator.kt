/*
 * Prefixes text with the sender name followed by ": " unless the name is null, empty or
 * whitespace. The string template turns the result into a plain String, so any spans on the
 * sequence are lost.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)

class SenderDecorator(private val senderName: String?) : ChatItemDecorator(null) {
    override fun applyDecoration(context: Context, sequence: CharSequence): CharSequence {
        return if (senderName.isNullOrBlank()) sequence
        else "$senderName: $sequence"
    }
}
