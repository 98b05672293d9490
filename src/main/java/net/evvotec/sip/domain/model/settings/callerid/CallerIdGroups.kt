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

}
