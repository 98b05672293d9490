/*
 * Inserts the content as the format argument of the message_draft_format string resource.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import net.intermedia.mobile_callscape.R

class DraftItemDecorator : ChatItemDecorator(null) {
    override fun applyDecoration(context: Context, content: CharSequence) =
        context.getString(R.string.message_draft_format, content)
}
