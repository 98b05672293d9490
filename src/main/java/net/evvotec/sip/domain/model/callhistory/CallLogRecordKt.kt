/*
 * Gives a record's phone number normalised and then formatted, or null when normalising returns
 * null.
 */
@file:JvmName("CallLogRecordKt")

package net.evvotec.sip.domain.model.callhistory

import net.evvotec.sipdata.utils.phone.PhoneUtils

val CallLogRecord.formatPhoneNumber: String?
    get() = PhoneUtils.normalizeNumber(phoneNumber)?.let { phoneNumber ->
        PhoneUtils.formatNumber(phoneNumber)
    }
