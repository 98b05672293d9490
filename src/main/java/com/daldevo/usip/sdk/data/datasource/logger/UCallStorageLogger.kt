/*
 * Renders the active call storage and the based-on-parent inactive call storage as text, then
 * writes both in one debug message under the Call feature.
 */
package com.daldevo.usip.sdk.data.datasource.logger

import com.daldevo.usip.sdk.data.datasource.storage.CallStorage
import com.daldevo.usip.sdk.utils.describeStorage
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType
import com.daldevo.usip.sdk.utils.transactions.Transaction

class UCallStorageLogger(
    private val activeCallsStorageTransaction: Transaction<CallStorage>,
    private val basedOnParentInactiveCallsStorageTransaction: Transaction<CallStorage>,
    private val logger: SipLogger,
) : CallStorageLogger {
    override fun logStorages(action: String) {
        val active = activeCallsStorageTransaction.read { describeStorage(it) }
        // Read through its own transaction, separate from the active read above, so the two
        // listings are not one combined snapshot.
        val inactive = basedOnParentInactiveCallsStorageTransaction.read { describeStorage(it) }
        logger.debug(ULogType.SdkFeature.Call, "After $action\nactive calls:\n$active\ntransfer calls:\n$inactive")
    }
}
