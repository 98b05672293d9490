/*
 * Maps the forwarding reasons "unconditional", "no-answer" and "user-busy" to localized text from
 * string resources.
 */
package net.evvotec.sip.domain.model.call

import android.content.Context
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.UserScope

@UserScope
class CallForwardingMapper {
    companion object {
        /**
         * Returns null when context is null or the reason is unrecognized; matching is exact and
         * case-sensitive.
         */
        fun getForwardingReasonText(context: Context?, reason: String): String? = context?.let {
            when (reason) {
                "unconditional" -> context.getString(R.string.call_forwarding_reason_unconditional)
                "no-answer" -> context.getString(R.string.call_forwarding_reason_no_answer)
                "user-busy" -> context.getString(R.string.call_forwarding_reason_busy)
                else -> null
            }
        }
    }
}
