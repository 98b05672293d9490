/*
 * Declares the outward actions a contact card screen hands to its implementer; all return nothing
 * except isCallable, which answers a Boolean about a phone string, and only openDialer accepts a
 * null number.
 */
package net.evvotec.sip.ui.mvp.transitions.contactcard

import android.net.Uri

interface ContactCardScreenTransitions {

    fun openDialer(phoneNumber: String?)

    fun openPhoto(uri: Uri)

    fun openMessage(phoneNumber: String)

    fun openCallHistory(contactId: Long)

    fun shareContact(phoneNumber: String, displayName: String)

    fun close()

    fun copyToClipboard(name: String)

    fun openUrl(url: String)

    fun openContactEditor()

    fun dismiss()

    fun openImage(uri: Uri)

    fun isCallable(phone: String): Boolean
}
