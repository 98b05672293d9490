/*
 * Declares the recipient workflow for SMS chats: loading, adding, removing and clearing
 * provisional recipients, searching and looking up contacts, creating a chat, and importing
 * contacts from URIs. Most calls return RxJava Single, Completable or Flowable and so deliver
 * results asynchronously; the recipient check, count, typed input and phone match answer
 * synchronously.
 */
package net.evvotec.sip.domain.interactors.messaging

import android.net.Uri
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.Flowable
import java.util.Optional
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact
import net.evvotec.sip.ui.mvp.model.contact.UiPhone

interface ISmsRecipientsInteractor {
    fun loadRecipients(): Single<ActiveDirectoryContact>
    fun loadDefaultRecipient(): Single<String>
    fun hasRecipients(): Boolean
    fun getRecipientCount(): Int
    fun addRecipients(input: String, recipients: Collection<ProvisionalSmsChannelContact>): Single<String>
    /**
     * Emits a contact paired with a Boolean outcome.
     */
    fun removeProvisionalContact(contact: ProvisionalSmsChannelContact): Single<Pair<ProvisionalSmsChannelContact, Boolean>>
    fun clearRecipients(): Completable
    /**
     * Nullable, so callers must cope with no input.
     */
    fun getRecipientInput(): String?

    fun saveProvisionalContact(contact: ProvisionalSmsChannelContact): Completable
    /**
     * A Flowable, so a search can emit many results.
     */
    fun searchContacts(query: String): Flowable<Collection<Contact>>
    fun loadChannelContacts(): Single<List<CompanySmsGroup>>
    fun loadRecentRecipients(): Single<Collection<ProvisionalSmsChannelContact>>
    fun lookupContact(input: String): Single<String>
    fun createContact(input: String, secondaryInput: String): Single<Chat>

    /**
     * Single-contact import emits a Boolean, while the file import below only signals completion
     * or error.
     */
    fun importContactFromUri(uri: Uri): Single<Boolean>
    fun importContactsFromFile(uri: Uri): Completable

    /** The typed text as a number one can text, if it is one. */
    fun searchMatchingPhone(query: String): Optional<UiPhone>
}
