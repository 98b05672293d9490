package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.ui.mvp.model.contactcard.CallLogRecordClickableItem
import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class CallLogRecordClickHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function2<CallLogRecordClickableItem, CallLogRecord, Unit> {

    override fun invoke(item: CallLogRecordClickableItem, callLogRecord: CallLogRecord) {
        with(presenter) {
            when (item) {
                // Throws if view is null or not an IContactCardView.
                CallLogRecordClickableItem.CALL_DETAILS ->
                    (view as IContactCardView).showCallLogRecord(callLogRecord)

                // Unblocking goes through the presenter's block path, using the record's own
                // number.
                CallLogRecordClickableItem.UNBLOCK_NUMBER ->
                    onBlockPhoneNumberClicked(callLogRecord.phoneNumber)
            }
        }
    }
}
