/*
 * Handles a tap on a call log row. A record whose answering account id is not -1 reports that id
 * to the listener; otherwise it reports the phone number, if there is one. Nothing happens when
 * the listener is null.
 */
package net.evvotec.sip.ui.adapters.contactcard

import android.view.View
import net.evvotec.sip.domain.model.callhistory.CallLogRecord

class CallLogClickListener(
    private val callLogRecord: CallLogRecord,
    private val listener: ContactDataAdapter.IItemActionsListener?,
    private val phoneNumber: String?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val accountId = callLogRecord.hgAnsweredAccountId
        listener?.apply {
            if (accountId != -1) {
                onCallLogItemClick(accountId)
            } else if (!phoneNumber.isNullOrEmpty()) {
                onPhoneNumberClick(phoneNumber)
            }
        }
    }
}
