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
                // This card opens no screen of its own for a record: a call row's tap goes to the
                // fragment's item listener.
                CallLogRecordClickableItem.CALL_DETAILS -> Unit

                // Blocking and unblocking go through the presenter's block path, using the
                // record's own number.
                CallLogRecordClickableItem.BLOCK_NUMBER, CallLogRecordClickableItem.UNBLOCK_NUMBER ->
                    onBlockPhoneNumberClicked(callLogRecord.phoneNumber)

                CallLogRecordClickableItem.REPORT_SPAM ->
                    (view as IContactCardView).confirmSendingSpamReport(callLogRecord)
            }
        }
    }
}
