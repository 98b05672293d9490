/*
 * Call history list rows: either a call entry paired with a contact that may be null, or a single
 * loading marker.
 */
package net.evvotec.sip.ui.mvp.model.callhistory

import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.ui.mvp.model.contact.UiContact

sealed class UICallHistory {
    data class CallHistoryItem(val callEntry: CallEntry, val uiContact: UiContact?) : UICallHistory()
    object CallHistoryLoading : UICallHistory()
}
