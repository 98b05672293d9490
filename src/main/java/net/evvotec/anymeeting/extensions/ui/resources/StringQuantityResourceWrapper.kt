/*
 * Holds a quantity and format arguments for the attendees-count plural string, which StringWrapper
 * resolves.
 */
package net.evvotec.anymeeting.extensions.ui.resources

import net.intermedia.mobile_callscape.R

class StringQuantityResourceWrapper(
    val quantity: Int,
    vararg val formatArgs: Any
) : StringWrapper() {
    val pluralResId: Int = R.plurals.meeting_chat_attendees_count
}
