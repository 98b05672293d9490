/*
 * Runs one of five phone-book jobs on a background thread, chosen by caseIndex, with the result
 * returned as Any?. Cases 0–3 cast target to AndroidPhoneBookFavoritesAndPPNsStorage and work on
 * the account's raw contacts through its reader or writer. Case 1 collects favorite and
 * primary-number rows, and case 3 reports whether any data rows exist. Every other index casts
 * target to MobileContactsSyncHelper and builds the full device contact list, splitting each
 * contact's raw contacts into the account's own ones and those from other accounts. The caller
 * must pass the target type that matches the index, or the cast throws.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import android.content.ContentUris
import android.net.Uri
import android.provider.ContactsContract
import android.util.LongSparseArray
import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPNNs
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactPPNsEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.data.model.contact.mobile.Contact
import net.evvotec.sip.data.model.contact.mobile.RawContact
import net.evvotec.sip.data.model.contact.mobile.State
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sip.utils.extensions.getLongOrDefault
import net.evvotec.sip.utils.extensions.getStringAt
import net.evvotec.sip.utils.extensions.getStringOrNull

/**
 * Holds the job selector and its inputs; call() reads all three and keeps no state between runs,
 * so one instance can be run more than once.
 */
class PhoneBookQueryCallable(
    val target: Any?,
    val accountInfo: AccountInfo,
    val caseIndex: Int,
) : Callable<Any?> {

    override fun call(): Any? {
        return when (caseIndex) {
            0 -> {
                // Returns whatever createGroup returns for the storage's mobile contacts group
                // name under this account.
                val target = target as AndroidPhoneBookFavoritesAndPPNsStorage
                val writer = target.writer
                val groupName = target.mobileContactsGroupName
                writer.createGroup(accountInfo, groupName)
            }
            // Reads the custom favorite and primary-number data rows of all the account's raw
            // contacts and returns them as one ContactFavoritesAndPNNs.
            1 -> {
                val target = target as AndroidPhoneBookFavoritesAndPPNsStorage
                val reader = target.reader
                val allFavorites = ArrayList<ContactFavoritesEntity>()
                val allPPNS = ArrayList<ContactPPNsEntity>()

                // Raw contact list supplies both the ids to query and the rawContactId → sourceId
                // lookup used to tag each result row.
                val rawContacts = reader.getRawContacts(accountInfo)

                // Query the raw contacts in chunks of 900 ids
                val chunkedRawContacts = rawContacts.chunked(900)

                // Each chunk produces its own ContactFavoritesAndPNNs and is merged into the
                // totals, so 2000 raw contacts give chunks of 900, 900 and 200 and three data
                // queries.
                for (chunk in chunkedRawContacts) {
                    val result = if (chunk.isEmpty()) {
                        ContactFavoritesAndPNNs(
                            emptyList(),
                            emptyList(),
                        )
                    } else {
                        val minorRawContacts = chunk.take(900)

                        val favorites = mutableListOf<ContactFavoritesEntity>()
                        val ppns = mutableListOf<ContactPPNsEntity>()

                        // If the list repeats a rawContactId, associate keeps the last sourceId
                        // seen for it.
                        val sourceIdMap = minorRawContacts.associate { it.rawContactId to it.sourceId }
                        val ids = minorRawContacts.map { it.rawContactId }
                        // Requests only the id, the mime type and the three columns the two custom
                        // row kinds use: DATA2 holds a favorite's status, and DATA3 and DATA6 hold
                        // a primary number and its status.
                        val rawContactsCursor = reader.queryRawContactData(
                            ids, arrayOf(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.Data.DATA3,
                                ContactsContract.Data.DATA2,
                                ContactsContract.Data.DATA6
                            )
                        )

                        // A null cursor, or one with no rows, leaves this chunk's favorites and
                        // ppns empty.
                        rawContactsCursor?.use { cursor ->
                            if (!cursor.moveToFirst() || cursor.count == 0) {
                                return@use
                            }
                            do {
                                // A missing id reads as -1, and the check below skips such rows.
                                val rawContactId = cursor.getLongOrDefault(ContactsContract.Data.RAW_CONTACT_ID, -1L)
                                val mimeType = cursor.getStringOrNull(ContactsContract.Data.MIMETYPE)
                                if (rawContactId != -1L) {
                                    // Favorite rows read their sync status from DATA2 as an
                                    // integer string.
                                    if (mimeType == "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.favorite_contact") {
                                        // A null status becomes "", which makes toInt throw, so
                                        // the row is dropped by the catch below.
                                        val syncStatus = cursor.getStringOrNull(ContactsContract.Data.DATA2) ?: ""
                                        try {
                                            // The !! throws when the row's raw contact is not in
                                            // this chunk's map, which also lands in the catch.
                                            val sourceId = sourceIdMap[rawContactId]!!
                                            val favoriteStatus = SyncStatus.Converter.toSyncStatus(syncStatus.toInt())
                                            favorites.add(
                                                ContactFavoritesEntity(sourceId, "privateContact.mobileContact", favoriteStatus)
                                            )
                                        } catch (e: Exception) {
                                            // Inside do-while, continue jumps to the moveToNext
                                            // check, so a bad row is skipped and the loop carries
                                            // on.
                                            continue
                                        }
                                    } else if (mimeType == "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.primary_number") {
                                        // Primary-number rows take the number from DATA3 (null
                                        // becomes "") and the status from DATA6.
                                        val primaryNumber = cursor.getStringOrNull(ContactsContract.Data.DATA3).orEmpty()
                                        val syncStatus = cursor.getStringOrNull(ContactsContract.Data.DATA6) ?: ""
                                        try {
                                            val sourceId = sourceIdMap[rawContactId]!!
                                            val ppnsStatus = SyncStatus.Converter.toSyncStatus(syncStatus.toInt())
                                            ppns.add(
                                                ContactPPNsEntity(
                                                    sourceId,
                                                    "privateContact.mobileContact",
                                                    primaryNumber,
                                                    ppnsStatus
                                                )
                                            )
                                        } catch (e: Exception) {
                                            // As for favorites, a non-numeric status or an
                                            // unmapped raw contact drops only this row.
                                            continue
                                        }
                                    }
                                }
                            } while (cursor.moveToNext())
                        }

                        // Rows of any other mime type were ignored, so these lists hold only the
                        // two custom kinds.
                        ContactFavoritesAndPNNs(favorites, ppns)
                    }
                    allFavorites.addAll(result.favorites)
                    allPPNS.addAll(result.ppns)
                }

                // With no raw contacts there are no chunks, and the result is two empty lists.
                return@call ContactFavoritesAndPNNs(allFavorites, allPPNS)
            }
            // Returns whatever queryGroupContacts returns for the mobile contacts group of this
            // account.
            2 -> {
                val target = target as AndroidPhoneBookFavoritesAndPPNsStorage
                val groupName = target.mobileContactsGroupName
                target.reader.queryGroupContacts(accountInfo, groupName)
            }
            // Returns true as soon as any raw contact of the account has at least one data row,
            // and false otherwise.
            3 -> {
                val target = target as AndroidPhoneBookFavoritesAndPPNsStorage
                val reader = target.reader
                val rawContacts = reader.getRawContacts(accountInfo)
                val ids = rawContacts.map { it.rawContactId }
                // Query the ids in chunks of 900
                val chunkedIds = ids.chunked(900)
                // any stops at the first chunk whose lambda returns true, so later chunks are not
                // queried.
                chunkedIds.any {
                    if (it.isNotEmpty()) {
                        val rawContactsCursor = reader.queryRawContactData(
                            it, arrayOf(ContactsContract.Data._ID)
                        )

                        // The labelled return hands the row count test straight to any from inside
                        // use, after the cursor is closed.
                        rawContactsCursor?.use { cursor ->
                            return@any cursor.count != 0
                        }
                    }
                    // An empty chunk or a null cursor counts as no data for that chunk.
                    false
                }
            }
            else -> {
                // Any index other than 0–3, negative ones included, takes this branch and builds
                // one Contact per device contact that has a display name.
                val target = target as MobileContactsSyncHelper
                val reader = target.reader
                val contactList = ArrayList<Contact>()
                // Queries every aggregate contact with no filter or sort order, reading only its
                // id and display name.
                val cursor = reader.contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI,
                    arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME),
                    null,
                    null,
                    null
                )

                cursor?.use {
                    if (it.moveToFirst()) {
                        val indId = it.getColumnIndex(ContactsContract.Contacts._ID)
                        val indDn = it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                        do {
                            // Contacts with a null display name are logged and left out of the
                            // list entirely.
                            if (it.isNull(indDn)) {
                                reader.logger.value.trace("[Contact name is NULL, skip]", null)
                                continue
                            }

                            val phoneBookContactId = it.getLong(indId)
                            val displayName = it.getString(indDn)
                            reader.logger.value.trace("[displayName:$displayName]", null)
                            val contact = Contact(displayName)

                            // Raw contacts from other accounts are keyed by raw contact id here,
                            // and the account's own ones go to mobileContacts below.
                            val phoneRawContacts = LongSparseArray<RawContact>()
                            val contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, phoneBookContactId)
                            // The contact's entity directory joins each data row with its raw
                            // contact's account and source id columns.
                            val dataUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Entity.CONTENT_DIRECTORY)
                            val dataProjection = arrayOf(
                                ContactsContract.Contacts.Entity.DATA_ID,
                                ContactsContract.Data.RAW_CONTACT_ID,
                                ContactsContract.RawContacts.ACCOUNT_TYPE,
                                ContactsContract.RawContacts.ACCOUNT_NAME,
                                ContactsContract.RawContacts.SOURCE_ID,
                                ContactsContract.Data.DATA1,
                                ContactsContract.Data.DATA2,
                                ContactsContract.Data.DATA4,
                                ContactsContract.Data.DATA5,
                                ContactsContract.Data.DATA7,
                                ContactsContract.Data.DATA9,
                                ContactsContract.Data.MIMETYPE
                            )
                            // Keeps only undeleted rows of six kinds: structured name, email,
                            // phone, organization, postal address and the custom contact-type row.
                            val dataCursor = reader.contentResolver
                                .query(
                                    dataUri,
                                    dataProjection,
                                    "${ContactsContract.Data.MIMETYPE} IN (?, ?, ?, ?, ?, ?) AND ${ContactsContract.Data.DELETED}=?",
                                    arrayOf(
                                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                                        "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.mime_contact_type",
                                        "0"
                                    ),
                                    null
                                )

                            dataCursor?.use { tcursor ->
                                if (tcursor.moveToFirst()) {
                                    // Maps each projected column to its index for
                                    // AndroidPhoneBookReader.readData, and the named indexes below
                                    // serve the checks in this loop.
                                    val columnIndexes = dataProjection.associateWith { col ->
                                        tcursor.getColumnIndex(col)
                                    }
                                    val dataIdIndex = tcursor.getColumnIndex(ContactsContract.Contacts.Entity.DATA_ID)
                                    val rawContactIdIndex = tcursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)
                                    val sourceIdIndex = tcursor.getColumnIndex(ContactsContract.RawContacts.SOURCE_ID)
                                    val accountTypeIndex = tcursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE)
                                    val accountNameIndex = tcursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME)
                                    val mimeTypeIndex = tcursor.getColumnIndex(ContactsContract.Data.MIMETYPE)
                                    val data1Index = tcursor.getColumnIndex(ContactsContract.Data.DATA1)

                                    val mobileContacts = mutableListOf<RawContact>()

                                    do {
                                        // Rows lacking a data id, a mime type or DATA1 are skipped
                                        // before any raw contact is created for them.
                                        if (tcursor.isNull(dataIdIndex) || tcursor.isNull(mimeTypeIndex) || tcursor.isNull(data1Index)) {
                                            continue
                                        }

                                        val rawContactId = tcursor.getLong(rawContactIdIndex)
                                        val sourceId = tcursor.getStringAt(sourceIdIndex)
                                        val accountType = tcursor.getString(accountTypeIndex)
                                        val accountName = tcursor.getString(accountNameIndex)

                                        // A raw contact whose account type and name both match
                                        // accountInfo counts as the app's own and is found or
                                        // added in mobileContacts, so each id appears once.
                                        val rawContact = if (accountType == accountInfo.type && accountName == accountInfo.name) {
                                            mobileContacts.find { it.rawContactId == rawContactId }
                                                ?: RawContact(rawContactId, sourceId, null, State.UNKNOWN).also { mobileContacts.add(it) }
                                        } else {
                                            // All other raw contacts are created once per id on
                                            // first sight and reused for their later rows.
                                            phoneRawContacts[rawContactId]
                                                ?: RawContact(rawContactId, sourceId, null, State.UNKNOWN).also {
                                                    phoneRawContacts.put(rawContactId, it)
                                                }
                                        }

                                        // The raw contact is already registered, so one whose rows
                                        // all fail readData is still kept, with no data.
                                        val data = AndroidPhoneBookReader.readData(tcursor, columnIndexes) ?: continue

                                        with(data.mimeType) {
                                            // A postal row whose type is not TYPE_HOME goes to
                                            // none of the branches, so it is dropped.
                                            if (this == ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE &&
                                                data.typeData != ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME
                                            ) {
                                                // skip non-home addresses
                                            } else if (this == "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.mime_contact_type") {
                                                // The custom contact-type row sets the raw contact's
                                                // contactType from its primary data and is not
                                                // stored in dataList.
                                                rawContact.contactType = data.primaryData
                                            } else if (!rawContact.containsData(data)) {
                                                rawContact.dataList.add(data)
                                            }
                                        }
                                    } while (tcursor.moveToNext())

                                    // The first of the account's raw contacts becomes
                                    // contact.mobileRawContact, and each further one goes to
                                    // duplicatedMobileRawContacts, e.g. three give one primary and
                                    // two duplicates.
                                    mobileContacts.forEach { mobileRawContact ->
                                        if (contact.mobileRawContact == null) {
                                            contact.mobileRawContact = mobileRawContact
                                        } else {
                                            reader.logger.value.info("[duplicated contact:hidden]", null)
                                            contact.duplicatedMobileRawContacts.add(mobileRawContact)
                                        }
                                    }
                                }
                            }

                            // Other-account raw contacts are added in the sparse array's order,
                            // which is ascending raw contact id.
                            for (index in 0 until phoneRawContacts.size()) {
                                contact.rawContacts.add(phoneRawContacts.valueAt(index))
                            }
                            contactList.add(contact)
                        } while (it.moveToNext())
                    }
                }
                // Returns a read-only copy, which is empty when the contacts cursor is null or has
                // no rows.
                return@call contactList.toList()
            }
        }
    }
}
