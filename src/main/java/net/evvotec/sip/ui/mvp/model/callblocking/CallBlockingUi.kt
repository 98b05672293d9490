/*
 * Rows for a blocked-number list: each has display text and a nullable avatar URL, plus a
 * field-less Placeholder.
 */
package net.evvotec.sip.ui.mvp.model.callblocking

sealed class CallBlockingUi {
    data class BlockedPhoneNumberUi(
        val phoneNumber: String,
        val title: String,
        val details: String,
        val avatarUrl: String?
    ) : CallBlockingUi()

    object Placeholder : CallBlockingUi()
}
