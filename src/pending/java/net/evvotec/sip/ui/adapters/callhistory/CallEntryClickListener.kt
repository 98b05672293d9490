/*
 * Routes a tap on a call history row to the listener. An action of 0 reports an item click, and
 * any other value reports an info click, both with the same entry.
 */
package net.evvotec.sip.ui.adapters.callhistory

import android.view.View
import net.evvotec.sip.domain.model.callhistory.CallEntry

class CallEntryClickListener(
    val listener: CallHistoryAdapter.IItemActionsListener,
    val callEntry: CallEntry,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                listener.onCallItemClick(view, callEntry)
            }
            else -> {
                listener.onCallInfoClick(view, callEntry)
            }
        }
    }
}
