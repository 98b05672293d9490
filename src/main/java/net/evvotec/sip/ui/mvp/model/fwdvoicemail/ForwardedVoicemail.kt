/*
 * Holds a forwarded voicemail's timestamp, recipient, sender and phone number, with a custom
 * toString.
 */
package net.evvotec.sip.ui.mvp.model.fwdvoicemail

data class ForwardedVoicemail(
    val date: Long,
    val to: String?,
    val from: String?,
    val phoneNumber: String
) {
    override fun toString(): String =
        "ForwardedVoicemail(to=$to, from=$from, phoneNumber=$phoneNumber, date=$date)"
}
