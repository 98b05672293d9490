package net.evvotec.sip.domain.model.settings.callerid

import android.content.Context
import net.intermedia.mobile_callscape.R
import net.evvotec.sipdata.utils.TextUtil

object CallerIdGroups {

    /**
     * A null argument returns the name unchanged. Only a name TextUtil.isEqual matches to
     * "anonymous" becomes the localized unknown label.
     */
    fun resolveDisplayName(context: Context?, name: String?): String? {
        return when {
            name == null || context == null -> name
            TextUtil.isEqual(name, "anonymous") -> context.getString(R.string.caller_id_unknown)
            else -> name
        }
    }

    /**
     * The shown name of a caller ([resolveDisplayName]); one that holds an emoji is enclosed in a
     * first-strong isolate, so the emoji doesn't reorder the text around it in a right-to-left
     * layout.
     */
    fun encloseWithEmojiDirectionIfNeeded(context: Context?, name: String?): String? {
        val displayName = resolveDisplayName(context, name) ?: return null
        val hasEmoji = displayName.codePoints().anyMatch {
            Character.isSupplementaryCodePoint(it) || Character.getType(it) == Character.OTHER_SYMBOL.toInt()
        }
        return if (hasEmoji) "\u2068$displayName\u2069" else displayName
    }
}
