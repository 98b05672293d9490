/*
 * Applies a favorite or unfavorite change for one contact to the phone book in one batch and
 * returns the contact's source id when it has a non-empty one. The contact is looked up in a
 * contacts map read from the writer's reader. A contact that is missing but favorited gets a new
 * raw contact built from a preferred one, along with a name row and a favorite row. A contact that
 * exists gets a favorite row marked as added, or on unfavorite has its favorite removed. After
 * that, a local contact with an empty source id is deleted, while any other gets a favorite row
 * marked as removed.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import android.provider.ContactsContract
import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sipdata.db.platform.BatchOperation

/**
 * groupId is used only when a new raw contact has to be created for a missing contact.
 */
class ContactNameWriteCallable(
    val target: AndroidPhoneBookFavoritesAndPPNsStorage,
    val accountInfo: AccountInfo,
    val contactId: Long,
    val contactName: String,
    val isFavorite: Boolean,
    val groupId: Long,
) : Callable<String?> {

    override fun call(): String? {
        val target = target
        val contactId = contactId
        val isFavorite = isFavorite
        val contactName = contactName
        val groupId = groupId
        val writer = target.writer
        val sourceId: String
        val accountInfo = accountInfo

        // The map is read once before any batch operation, so the lookups below do not see the
        // changes this call makes.
        val contactsMap = writer.reader.getContactsMap()

        with(
            BatchOperation(
                writer.contentResolver,
                ContactsContract.AUTHORITY
            )
        ) {
            // When no contact is found, sourceId stays empty, so the call returns null even if a
            // new raw contact is added.
            val contact = contactsMap.getContact(accountInfo, contactId)
            if (contact == null) {
                sourceId = ""
                if (isFavorite) {
                    // Unfavoriting a missing contact, or favoriting one with no preferred contact,
                    // queues nothing, and the final flush has no work.
                    val preferredContact = contactsMap.findPreferredContact(accountInfo, contactId)
                    if (preferredContact != null) {
                        // there is no contact in addrBook, create new
                        val newRawContactId = AndroidPhoneBookWriter.insertRawContactDefault(
                            writer,
                            this,
                            accountInfo,
                            preferredContact.rawContactId,
                            groupId
                        )

                        // The new raw contact's structured name row carries contactName as its
                        // display name.
                        writer.createDataBuilder(-1, false, newRawContactId)
                            ?.withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                            )
                            ?.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactName)
                            ?.build()
                            ?.let {
                                add(it)
                            }

                        // Queues the favorite row with status ADDED_NOT_SYNCED for the new raw
                        // contact.
                        AndroidPhoneBookWriter.insertFavoriteContact(
                            writer,
                            this,
                            false,
                            newRawContactId,
                            isFavorite = isFavorite,
                            status = SyncStatus.ADDED_NOT_SYNCED
                        )
                    }
                }
            } else { // contact exists
                // An existing contact's sourceId decides both the return value and, on unfavorite,
                // whether the raw contact is deleted.
                sourceId = contact.sourceId
                if (isFavorite) {
                    // mark for favorite adding
                    AndroidPhoneBookWriter.insertFavoriteContact(
                        writer,
                        this,
                        false,
                        rawContactId = contact.rawContactId,
                        isFavorite = isFavorite,
                        status = SyncStatus.ADDED_NOT_SYNCED
                    )
                } else {
                    //mark for favorite deleting
                    val contactRawContactId = contact.rawContactId
                    // Queues removal of the favorite row before either unfavorite path.
                    writer.deleteFavoriteContact(this, false, contactRawContactId)
                    if (sourceId.isEmpty()) { // local contact
                        // Flushing here runs the queued favorite delete before
                        // assertNoPrimaryNumber checks this raw contact and before the raw contact
                        // delete is queued.
                        flush() // execute delete fave contact first
                        AndroidPhoneBookWriter.assertNoPrimaryNumber(this, contactRawContactId)
                        writer.deleteRawContact(this, false, contactRawContactId)
                    } else { // partnerPhonebook
                        // Contacts with a source id are kept, and their favorite row is rewritten
                        // with REMOVED_NOT_SYNCED.
                        AndroidPhoneBookWriter.insertFavoriteContact(
                            writer,
                            this,
                            false,
                            rawContactId = contact.rawContactId,
                            isFavorite = isFavorite,
                            status = SyncStatus.REMOVED_NOT_SYNCED
                        )
                    }
                }
            }
            // Sends whatever is still queued in the batch, which covers every path except the
            // local delete's first part.
            flush()
        }

        // An empty source id comes back as null.
        return sourceId.takeIf { it.isNotEmpty() }
    }
}
