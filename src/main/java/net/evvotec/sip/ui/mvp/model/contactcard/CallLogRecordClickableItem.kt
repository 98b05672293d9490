package net.evvotec.sip.ui.mvp.model.contactcard

/** Actions offered on a call log record of the contact card. */
enum class CallLogRecordClickableItem { CALL_DETAILS, BLOCK_NUMBER, UNBLOCK_NUMBER, REPORT_SPAM }
