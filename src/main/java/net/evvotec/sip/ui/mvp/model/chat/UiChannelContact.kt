/*
 * Holds a channel contact for display and orders contacts by display name, ignoring case.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class UiChannelContact(
    val jid: String,
    val lookupUri: Uri?,
    val displayName: CharSequence?,
    val details: CharSequence,
    val avatarUri: String?
) : Comparable<UiChannelContact> {

    /**
     * Only displayName is compared, so contacts that differ only in jid compare as 0. Null names
     * sort first: null against "Bob" gives -1, "Bob" against null gives 1, and two nulls give 0.
     */
    override fun compareTo(other: UiChannelContact): Int {
        return if (other.displayName == null) (if (displayName == null) 0 else 1)
        else displayName?.toString()?.compareTo(other.displayName.toString(), ignoreCase = true) ?: -1
    }
}
