/*
 * Lists the raw contacts of one account for a given contact type, using two provider queries. The
 * first collects ids of raw contacts holding a data row of the contact-type mime type whose data1
 * equals contactType. The second walks the account's raw contacts, optionally only the dirty or
 * deleted ones. Deleted rows become NEED_DELETE entries without a type, and other rows whose id is
 * in the collected set become UNKNOWN entries with their data loaded through the reader. The rest
 * are skipped.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import android.provider.ContactsContract
import net.evvotec.sip.data.model.contact.mobile.RawContact
import net.evvotec.sip.data.model.contact.mobile.State
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sip.utils.extensions.getStringAt
import java.util.concurrent.Callable

class RawContactsQuery(
    private val helper: MobileContactsSyncHelper,
    private val accountInfo: AccountInfo,
    private val contactType: String,
    private val includeDirty: Boolean
) : Callable<List<RawContact>> {
    override fun call(): List<RawContact> {
        val w = helper.reader
        val currentCrossIds = ArrayList<Long>()
        val resolver = w.contentResolver
        val uri = ContactsContract.Data.CONTENT_URI
        val projection = arrayOf("raw_contact_id")
        val selectionArgs = arrayOf(
            "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.mime_contact_type",
            contactType
        )
        // If the provider returns null, the id set stays empty and only deleted raw contacts can
        // be returned; use closes the cursor.
        resolver.query(uri, projection, "mimetype=? AND data1=?", selectionArgs, null)?.use { cr ->
            if (cr.moveToFirst()) {
                do {
                    // Column 0 is raw_contact_id, the only projected column.
                    val colId = cr.getLong(0)
                    currentCrossIds.add(colId)
                } while (cr.moveToNext())
            }
        }
        val rawContacts = mutableListOf<RawContact>()
        val args = arrayListOf(accountInfo.type, accountInfo.name)
        val query: String
        // With includeDirty the arguments become [type, name, "1", "1"], so a row qualifies when
        // either flag is 1.
        if (includeDirty) {
            query = "account_type=? AND account_name=? AND (dirty=? OR deleted=?)"
            args += arrayListOf("1", "1")
        } else
            query = "account_type=? AND account_name=?"
        w.contentResolver.query(
            ContactsContract.RawContacts.CONTENT_URI,
            arrayOf(
                ContactsContract.RawContacts._ID,
                ContactsContract.RawContacts.SOURCE_ID,
                ContactsContract.RawContacts.DELETED
            ),
            query,
            args.toTypedArray(),
            null
        )?.use { cr ->
            if (cr.moveToFirst()) {
                val iId = cr.getColumnIndex(ContactsContract.RawContacts._ID)
                val iSourceId = cr.getColumnIndex(ContactsContract.RawContacts.SOURCE_ID)
                val iDeleted = cr.getColumnIndex(ContactsContract.RawContacts.DELETED)
                do {
                    val rawContactId = cr.getLong(iId)
                    val deleted = cr.getInt(iDeleted)
                    // Deletion is tested first, so a deleted raw contact is returned even if it
                    // does not carry contactType.
                    if (deleted != 0) {
                        val sourceId = cr.getStringAt(iSourceId)
                        // deleted mobile contacts
                        rawContacts.add(RawContact(rawContactId, sourceId, null, State.NEED_DELETE))
                    } else if (currentCrossIds.contains(rawContactId)) {
                        val sourceId = cr.getStringAt(iSourceId)
                        rawContacts.add(
                            RawContact(
                                rawContactId,
                                sourceId,
                                contactType,
                                State.UNKNOWN
                            ).also {
                                // Fills in the new RawContact's data through the reader while the
                                // outer cursor is still open.
                                w.loadRawContactData(it)
                            })
                    }
                } while (cr.moveToNext())
            }
        }
        w.logger.value.trace("[return rawContacts.size:${rawContacts.size}]", null)
        // toList returns a copy, so later changes to rawContacts don't reach the caller.
        return rawContacts.toList()
    }
}
