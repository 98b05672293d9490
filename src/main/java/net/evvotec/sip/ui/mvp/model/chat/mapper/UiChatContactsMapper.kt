/*
 * Maps contacts to UiChatContact values for chat screens. The companion functions do the common
 * mapping without a context. toUiChatContactForSearch uses the injected Context to label a search
 * hit on a contact's own JID, and otherwise falls back to the companion mapping.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper

import android.content.Context
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.extensions.getAvatarUrl
import net.evvotec.sip.domain.extensions.getEmails
import net.evvotec.sip.domain.extensions.getTitle
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact
import net.evvotec.sip.utils.messaging.JidUtils

@UserScope
class UiChatContactsMapper(private val context: Context) {

    companion object {
        fun toUiChatContact(contact: Contact?): UiChatContact? {
            // ACTIVE_DIRECTORY and MOBILE contacts are both read as ActiveDirectoryContact, with
            // identity as uid. Other types take the jid from getTitle, or the literal
            // JidNotAssigned when that is null, the first email from getEmails, and no uid.
            return when {
                contact == null -> null

                contact.type == Contact.Type.ACTIVE_DIRECTORY || contact.type == Contact.Type.MOBILE -> (contact as ActiveDirectoryContact).run {
                    UiChatContact(
                        jid = jid,
                        name = displayName,
                        photoUri = contact.getAvatarUrl(),
                        email = details?.email,
                        uid = identity
                    )
                }

                else -> UiChatContact(
                    jid = contact.getTitle() ?: "JidNotAssigned",
                    name = contact.displayName,
                    photoUri = contact.getAvatarUrl(),
                    email = contact.getEmails().firstOrNull(),
                    uid = null
                )
            }
        }

        fun toUiChatContacts(contacts: Collection<Contact>): ArrayList<UiChatContact> {
            val result = ArrayList<UiChatContact>()

            contacts.forEach { contact ->
                toUiChatContact(contact)?.let {
                    result.add(it)
                }
            }

            return result
        }
    }

    fun toUiChatContactForSearch(contact: Contact?, searchString: String?): UiChatContact? {
        if (contact?.type == Contact.Type.ACTIVE_DIRECTORY) {
            with(contact as ActiveDirectoryContact) {
                // A matching JID yields an entry named by the message_outgoing_format string, with
                // no photo. A null or non-directory contact skips this check and reaches
                // toUiChatContact, which returns null for null.
                if (JidUtils.isSameJid(searchString, jid)) {
                    return UiChatContact(
                        jid = jid,
                        name = context.resources.getString(R.string.message_outgoing_format),
                        photoUri = null,
                    )
                }
            }
        }

        return toUiChatContact(contact)
    }
}
