/*
 * Writes to the device contacts provider: groups, raw contacts linked to an existing raw contact,
 * standard data rows, and custom rows for a primary number, a favorite flag and a contact type.
 * Most methods only queue ContentProviderOperations on a caller's BatchOperation and leave
 * executing it to the caller. createGroup, createOrRestoreRawContact,
 * createOrRestoreGroupMembership, deleteGroupMembership, updatePhoneNumber and restore build and
 * execute their own batches at once. New data rows point at their raw contact either by id or by a
 * back reference to the index of its insert in the same batch, as chosen in createDataBuilder. A
 * syncAdapter flag marks the target URI as coming from a sync adapter.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.data.model.contact.mobile.RawContact
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sip.utils.extensions.getStringOrNull
import net.evvotec.sipdata.db.platform.BatchOperation
import net.evvotec.sipdata.utils.db.DbUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger

/**
 * Queued operations take effect only when the caller executes the batch, and back references rely
 * on the index each operation got when it was added.
 */
@UserScope
class AndroidPhoneBookWriter(
    context: Context,
    val reader: AndroidPhoneBookReader
) {

    val logger = createLogger(
        AppSoftwareLevel.DataSource.Database,
        AppFeature.User.Contacts.Mobile.Data
    )
    val contentResolver: ContentResolver = context.contentResolver

    /**
     * Always inserts a new group, even if the account already has one with this title;
     * createOrRestoreGroup looks up an existing one instead.
     */
    fun createGroup(account: AccountInfo, groupName: String): Long {
        val creationRequest = ContentProviderOperation.newInsert(ContactsContract.Groups.CONTENT_URI)
            .withValue(ContactsContract.Groups.ACCOUNT_NAME, account.name)
            .withValue(ContactsContract.Groups.ACCOUNT_TYPE, account.type)
            .withValue(ContactsContract.Groups.TITLE, groupName)
            .withValue(ContactsContract.Groups.GROUP_IS_READ_ONLY, 0)
            .withValue(ContactsContract.Groups.GROUP_VISIBLE, 1)

        // Executed at once in a one-operation batch so that the new row's URI comes back in the
        // results.
        val batch = BatchOperation(contentResolver, ContactsContract.AUTHORITY)
        batch.add(creationRequest.build())
        val groupUri = batch.execute()

        // Exactly one non-null result is expected, and the last segment of its URI is the new
        // group id; any other result count throws.
        return groupUri.takeUnless { it.size != 1 || it[0] == null }
            ?.let { it[0].uri!!.run(ContentUris::parseId) }
            ?: throw IllegalArgumentException("New group uri was null after inserting!")
    }

    /**
     * Queues a raw contact without the sync-adapter flag and without a source id, tagged with the
     * contact type privateContact.mobileContact, and returns its index in the batch.
     */
    fun insertRawContactDefault(
        batch: BatchOperation,
        account: AccountInfo,
        pprContactId: Long?,
        groupId: Long
    ) = insertRawContactWithData(
        batch = batch,
        syncAdapter = false,
        account = account,
        pprContactId = pprContactId,
        groupId = groupId,
        mime = "privateContact.mobileContact"
    )

    /**
     * Queues up to four operations: the raw contact, an optional keep-together link to
     * pprContactId, a contact-type row and a group membership row. It returns the raw contact's
     * index so the caller can add more data rows to it by back reference.
     */
    @Suppress("LongParameterList")
    fun insertRawContactWithData(
        batch: BatchOperation,
        syncAdapter: Boolean,
        account: AccountInfo,
        pprContactId: Long?,
        groupId: Long,
        mime: String,
        sourceId: String? = null
    ): Int {
        // The index is taken right after the add, so it is this insert's position; for example, a
        // batch holding 3 operations before the add gives index 3.
        val rawContactIndex = batch.run {
            val creationRequest = newInsertOperation(
                syncAdapter,
                ContactsContract.RawContacts.CONTENT_URI
            )
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account.name)
            // A null or empty sourceId leaves SOURCE_ID unset.
            if (!sourceId.isNullOrEmpty()) {
                creationRequest.withValue(
                    ContactsContract.RawContacts.SOURCE_ID,
                    sourceId
                )
            }
            add(creationRequest.build())
            size() - 1
        }

        // Keep-together is written as an update on AggregationExceptions, which makes the provider
        // merge the new raw contact and pprContactId into one contact. RAW_CONTACT_ID2 is filled
        // in from the insert's result when the batch runs.
        if (pprContactId != null) {
            batch.add(
                newUpdateOperation(
                    syncAdapter,
                    ContactsContract.AggregationExceptions.CONTENT_URI
                )
                    .withValue(
                        ContactsContract.AggregationExceptions.TYPE,
                        ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER
                    )
                    .withValue(
                        ContactsContract.AggregationExceptions.RAW_CONTACT_ID1,
                        pprContactId
                    )
                    .withValueBackReference(
                        ContactsContract.AggregationExceptions.RAW_CONTACT_ID2,
                        rawContactIndex
                    )
                    .build()
            )
        }

        // Back-references the raw contact insert; DATA1 carries the mime argument as the contact
        // type.
        createDataBuilder(syncAdapter, -1, rawContactIndex)?.apply {
            withValue(
                ContactsContract.Data.MIMETYPE,
                "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.mime_contact_type"
            )
                .withValue(ContactsContract.Data.DATA1, mime)
                .also { batch.add(it.build()) }
        }

        createDataBuilder(syncAdapter, -1, rawContactIndex)?.apply {
            // GroupMembership keeps the group row id in DATA1.
            withValue(ContactsContract.Data.DATA1, groupId)
                .withValue(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
                )
                .also { batch.add(it.build()) }
        }

        return rawContactIndex
    }

    /**
     * Queues deletion of the raw contact's favorite rows; no matching row simply deletes nothing.
     */
    fun deleteFavoriteContact(batch: BatchOperation, syncAdapter: Boolean, rawContactId: Long) {
        batch.add(
            newDeleteOperation(syncAdapter, ContactsContract.Data.CONTENT_URI)
                .withSelection(
                    "${ContactsContract.Data.RAW_CONTACT_ID}=? AND ${ContactsContract.Data.MIMETYPE}=?",
                    arrayOf(
                        rawContactId.toString(),
                        "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.favorite_contact"
                    )
                )
                .build()
        )
    }

    /**
     * Queues deletion of every primary-number row of the raw contact.
     */
    fun deletePrimaryNumber(batch: BatchOperation, syncAdapter: Boolean, rawContactId: Long) {
        batch.add(
            newDeleteOperation(syncAdapter, ContactsContract.Data.CONTENT_URI)
                .withSelection(
                    "${ContactsContract.Data.RAW_CONTACT_ID}=? AND ${ContactsContract.Data.MIMETYPE}=?",
                    arrayOf(
                        rawContactId.toString(),
                        "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.primary_number"
                    )
                )
                .build()
        )
    }

    /**
     * The data rows are queued for deletion before the raw contact row. Without the sync-adapter
     * flag the provider only marks a raw contact as deleted; with it the row is removed.
     */
    fun deleteRawContact(batch: BatchOperation, syncAdapter: Boolean, rawContactId: Long) {
        // Empty exceptions delete every data row, including group membership and contact type.
        deleteDataExcept(batch, syncAdapter, rawContactId, emptyList())

        batch.add(
            newDeleteOperation(syncAdapter, ContactsContract.RawContacts.CONTENT_URI)
                .withSelection("${ContactsContract.RawContacts._ID}=?", arrayOf(rawContactId.toString()))
                .build()
        )
    }

    fun deleteDataExcept(batch: BatchOperation, syncAdapter: Boolean, rawContactId: Long, exceptions: List<String>) {
        // A non-empty list also protects the group membership and contact-type rows; an empty list
        // protects nothing.
        val allExceptions = if (exceptions.isNotEmpty()) {
            listOf(
                ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE,
                "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.mime_contact_type"
            ) +
                exceptions
        } else {
            emptyList()
        }
        // Example: exceptions [Phone] give raw_contact_id=? followed by three AND mimetype!=?
        // clauses, with the arguments id, GroupMembership, contact type, Phone.
        val deleteSelection = buildString {
            append("${ContactsContract.Data.RAW_CONTACT_ID}=?")
            repeat(allExceptions.size) {
                append(" AND ${ContactsContract.Data.MIMETYPE}!=?")
            }
        }

        batch.add(
            newDeleteOperation(syncAdapter, ContactsContract.Data.CONTENT_URI)
                .withSelection(
                    deleteSelection,
                    arrayOf(rawContactId.toString()) + allExceptions.toTypedArray()
                )
                .build()
        )
    }

    /**
     * Queues data rows either for the raw contact at rawContactIndex in the batch or else for the
     * existing raw contact profileId; with both left at -1 nothing is queued.
     */
    fun insertContactData(
        batch: BatchOperation,
        syncAdapter: Boolean,
        phoneNumber: RawContact.Data,
        rawContactIndex: Int = -1,
        profileId: Long = -1L
    ) {
        createDataBuilder(
            syncAdapter,
            profileId,
            rawContactIndex
        )?.apply {
            // Only these five mime types are written; any other mime type queues nothing.
            when (phoneNumber.mimeType) {
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {
                    withValue(ContactsContract.Data.MIMETYPE, phoneNumber.mimeType)
                        .withValue(ContactsContract.Data.DATA1, phoneNumber.primaryData)
                        .withValue(ContactsContract.Data.DATA2, phoneNumber.typeData)
                        .also { batch.add(it.build()) }
                }

                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> {
                    withValue(ContactsContract.Data.MIMETYPE, phoneNumber.mimeType)
                        .withValue(ContactsContract.Data.DATA1, phoneNumber.primaryData)
                        .withValue(ContactsContract.Data.DATA4, phoneNumber.additionalData[4])
                        .withValue(ContactsContract.Data.DATA5, phoneNumber.additionalData[5])
                        .also { batch.add(it.build()) }
                }

                // Two inserts are queued from the same builder, and the second one adds DATA9 and
                // DATA7 from additionalData entries 3 and 4.
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                    withValue(ContactsContract.Data.MIMETYPE, phoneNumber.mimeType)
                        .withValue(ContactsContract.Data.DATA1, phoneNumber.primaryData)
                        .also { batch.add(it.build()) }

                    withValue(ContactsContract.Data.MIMETYPE, phoneNumber.mimeType)
                        .withValue(ContactsContract.Data.DATA9, phoneNumber.additionalData[3])
                        .withValue(ContactsContract.Data.DATA7, phoneNumber.additionalData[4])
                        .also { batch.add(it.build()) }
                }

                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> {
                    withValue(ContactsContract.Data.MIMETYPE, phoneNumber.mimeType)
                        .withValue(ContactsContract.Data.DATA1, phoneNumber.primaryData)
                        .withValue(ContactsContract.Data.DATA2, phoneNumber.typeData)
                        .also { batch.add(it.build()) }
                }

                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE -> {
                    withValue(ContactsContract.Data.MIMETYPE, phoneNumber.mimeType)
                        .withValue(ContactsContract.Data.DATA1, phoneNumber.primaryData)
                        .withValue(ContactsContract.Data.DATA2, phoneNumber.typeData)
                        .also { batch.add(it.build()) }
                }
            }
        }
    }

    /**
     * Queues a primary-number row: DATA1 from DbUtils.format(true), DATA3 the number, DATA4 the
     * label, DATA5 the current time in milliseconds, DATA6 1. It does not remove an existing
     * primary-number row.
     */
    @Suppress("LongParameterList")
    fun insertPrimaryNumber(
        batch: BatchOperation,
        syncAdapter: Boolean,
        rawContactIndex: Int = -1,
        profileId: Long = -1L,
        currentNumber: String,
        currentNumberLabel: String
    ) {
        createDataBuilder(
            syncAdapter,
            profileId,
            rawContactIndex
        )?.apply {
            withValue(
                ContactsContract.Data.MIMETYPE,
                "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.primary_number"
            )
                .withValue(
                    ContactsContract.Data.DATA1,
                    DbUtils.format(true)
                )
                .withValue(ContactsContract.Data.DATA3, currentNumber)
                .withValue(ContactsContract.Data.DATA4, currentNumberLabel)
                .withValue(ContactsContract.Data.DATA5, System.currentTimeMillis())
                .withValue(
                    ContactsContract.Data.DATA6,
                    1
                )
                .also { batch.add(it.build()) }
        }
    }

    /**
     * DATA2 stores the SyncStatus ordinal, which ties saved rows to the enum's order, so
     * reordering SyncStatus changes what existing rows mean.
     */
    fun insertFavoriteContact(
        batch: BatchOperation,
        syncAdapter: Boolean,
        rawContactIndex: Int = -1,
        profileId: Long = -1L,
        isFavorite: Boolean,
        favoriteFrom: SyncStatus
    ) {
        createDataBuilder(
            syncAdapter,
            profileId,
            rawContactIndex
        )?.apply {
            withValue(
                ContactsContract.Data.MIMETYPE,
                "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.favorite_contact"
            )
                .withValue(
                    ContactsContract.Data.DATA1,
                    DbUtils.format(isFavorite)
                )
                .withValue(ContactsContract.Data.DATA5, System.currentTimeMillis())
                .withValue(ContactsContract.Data.DATA2, favoriteFrom.ordinal)
                .also { batch.add(it.build()) }
        }
    }

    /**
     * Sets columnToUpdate to the SyncStatus ordinal on every row of this mime type for the raw
     * contact; a raw contact with no such row is left unchanged.
     */
    fun updateDataValue(
        batch: BatchOperation,
        syncAdapter: Boolean,
        rawContactId: Long,
        value: SyncStatus,
        mimeType: String,
        columnToUpdate: String
    ) {
        batch.add(
            newUpdateOperation(syncAdapter, ContactsContract.Data.CONTENT_URI)
                .withSelection(
                    "${ContactsContract.Data.RAW_CONTACT_ID}=? AND ${ContactsContract.Data.MIMETYPE}=?",
                    arrayOf(rawContactId.toString(), mimeType)
                )
                .withValue(columnToUpdate, value.ordinal)
                .build()
        )
    }

    /**
     * Reads the raw contact's phone rows right away, outside the batch, then queues a
     * primary-number row with the sync-adapter flag for the phone whose number equals number
     * exactly. A number stored with different formatting does not match, and then nothing is
     * queued.
     */
    fun setPrimaryNumber(batch: BatchOperation, rawContactId: Long, number: String) {
        /**
         * Get number details on android native contact entry
         */
        val phoneNumbers = mutableSetOf<Pair<String, String>>()

        // Since the rows are read immediately, edits that are still queued in batch are not seen.
        reader.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE
            ),
            "${ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID}=? AND " +
                "${ContactsContract.Data.MIMETYPE}=?",
            arrayOf(
                rawContactId.toString(),
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
            ),
            null
        )?.use { cursor: Cursor ->
            if (cursor.moveToFirst()) {
                do {
                    // A null number or type becomes an empty string.
                    val numberData = cursor.getStringOrNull(
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                    ).orEmpty()
                    val typeData = cursor.getStringOrNull(
                        ContactsContract.CommonDataKinds.Phone.TYPE
                    ).orEmpty()
                    // Pairs go into a set, so identical number-and-type rows collapse into one.
                    phoneNumbers.add(
                        Pair(numberData, typeData)
                    )
                } while (cursor.moveToNext())
            }
        }

        /**
         * insert primary number
         */
        phoneNumbers.firstOrNull { it.first == number }?.let { (foundNumber, type) ->
            insertPrimaryNumber(
                batch,
                true,
                profileId = rawContactId,
                currentNumber = foundNumber,
                currentNumberLabel = type
            )
        }
    }

    /**
     * Picks how a new data row names its raw contact, and a batch index wins over an id. For
     * example, (index 3, id 42) back-references operation 3 and ignores 42; (index -1, id 42) sets
     * RAW_CONTACT_ID to 42; both -1 give null.
     */
    private fun createDataBuilder(
        syncAdapter: Boolean,
        rawContactId: Long,
        rawContactIndex: Int
    ) = when {
        rawContactIndex != -1 ->
            newInsertOperation(
                syncAdapter,
                ContactsContract.Data.CONTENT_URI
            ).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactIndex)

        rawContactId != -1L ->
            newInsertOperation(
                syncAdapter,
                ContactsContract.Data.CONTENT_URI
            ).withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)

        else -> null
    }

    /**
     * All three builders set withYieldAllowed(false), so the provider gets no yield point after
     * these operations.
     */
    companion object {
        fun newUpdateOperation(
            syncAdapter: Boolean,
            targetUri: Uri
        ): ContentProviderOperation.Builder = ContentProviderOperation
            .newUpdate(targetUri.withSyncAdapterFlag(syncAdapter))
            .withYieldAllowed(false)

        fun newInsertOperation(
            syncAdapter: Boolean,
            targetUri: Uri
        ): ContentProviderOperation.Builder = ContentProviderOperation
            .newInsert(targetUri.withSyncAdapterFlag(syncAdapter))
            .withYieldAllowed(false)

        fun newDeleteOperation(
            syncAdapter: Boolean,
            targetUri: Uri
        ): ContentProviderOperation.Builder = ContentProviderOperation
            .newDelete(targetUri.withSyncAdapterFlag(syncAdapter))
            .withYieldAllowed(false)

        /**
         * With the flag, the URI carries CALLER_IS_SYNCADAPTER=true, so the provider treats the
         * write as coming from a sync adapter.
         */
        private fun Uri.withSyncAdapterFlag(syncAdapter: Boolean) = if (syncAdapter) this
        .buildUpon()
        .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
        .build()
        else this
    }

    /**
     * Queues an assertion that the raw contact has no primary-number row; when the batch runs, an
     * existing row fails the assertion and the batch stops with an error.
     */
    fun assertNoPrimaryNumber(batch: BatchOperation, rawContactId: Long) {
        batch.add(
            ContentProviderOperation.newAssertQuery(
                ContactsContract.Data.CONTENT_URI
            )
                .withSelection(
                    "${ContactsContract.Data.RAW_CONTACT_ID}=? AND ${ContactsContract.Data.MIMETYPE}=?",
                    arrayOf(
                        rawContactId.toString(),
                        "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.primary_number"
                    )
                )
                .withExpectedCount(0)
                .build()
        )
    }
    /**
     * The id of the account's group named [groupName], restored if it was deleted; 0 when the
     * account has no such group.
     */
    fun createOrRestoreGroup(account: AccountInfo, groupName: String): Long {
        // Only the first matching row is used; a null cursor or no row returns 0 without creating
        // a group.
        val (groupId, deleted) = contentResolver.query(
            ContactsContract.Groups.CONTENT_URI,
            arrayOf(ContactsContract.Groups._ID, ContactsContract.Groups.DELETED),
            "${ContactsContract.Groups.ACCOUNT_TYPE}=? AND ${ContactsContract.Groups.ACCOUNT_NAME}=? AND " +
                "${ContactsContract.Groups.TITLE}=?",
            arrayOf(account.type, account.name, groupName),
            null
        )?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) to (cursor.getInt(1) != 0) else null } ?: return 0L
        // A group marked deleted is restored in its own batch, executed at once.
        if (deleted) {
            restore(ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, groupId), ContactsContract.Groups.DELETED)
        }
        return groupId
    }

    /**
     * The account's raw contact whose source id is [sourceId], restored if it was deleted, or a new
     * one with that source id and the display name [contactName]; 0 when the insert gave no row.
     */
    fun createOrRestoreRawContact(account: AccountInfo, sourceId: String, contactName: String): Long {
        // An existing raw contact is returned as it is; its display name is not changed to
        // contactName.
        findRawContact(account, sourceId)?.let { (rawContactId, deleted) ->
            if (deleted) {
                restore(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId), ContactsContract.RawContacts.DELETED)
            }
            return rawContactId
        }
        // The raw contact is operation 0, so the name row back-references index 0.
        val batch = BatchOperation(contentResolver, ContactsContract.AUTHORITY)
        batch.add(
            newInsertOperation(false, ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account.name)
                .withValue(ContactsContract.RawContacts.SOURCE_ID, sourceId)
                .build()
        )
        batch.add(
            newInsertOperation(false, ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactName)
                .build()
        )
        // The first result is the raw contact insert, and the id from its URI is returned.
        return batch.execute().firstOrNull()?.uri?.let(ContentUris::parseId) ?: 0L
    }

    /** Adds the raw contact to the group unless it is a member already. */
    fun createOrRestoreGroupMembership(account: AccountInfo, rawContactId: Long, groupId: Long) {
        // A null cursor counts as not a member, so an insert follows.
        val isMember = contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.Data._ID),
            GROUP_MEMBERSHIP_SELECTION,
            membershipArgs(rawContactId, groupId),
            null
        )?.use { it.count > 0 } == true
        if (isMember) {
            return
        }
        val batch = BatchOperation(contentResolver, ContactsContract.AUTHORITY)
        // Goes by raw contact id; a rawContactId of -1 makes the builder null and leaves the
        // executed batch empty.
        createDataBuilder(false, rawContactId, -1)?.apply {
            withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupId)
                .also { batch.add(it.build()) }
        }
        batch.execute()
    }

    /** The id of the account's raw contact whose source id is [sourceId]; 0 when there is none. */
    fun findRawContactByOpCode(account: AccountInfo, sourceId: String): Long =
        findRawContact(account, sourceId)?.takeUnless { it.second }?.first ?: 0L

    /** Removes the raw contact from the group. */
    fun deleteGroupMembership(account: AccountInfo, rawContactId: Long, groupId: Long) {
        // Executes at once; with no matching row nothing is deleted.
        val batch = BatchOperation(contentResolver, ContactsContract.AUTHORITY)
        batch.add(
            newDeleteOperation(false, ContactsContract.Data.CONTENT_URI)
                .withSelection(GROUP_MEMBERSHIP_SELECTION, membershipArgs(rawContactId, groupId))
                .build()
        )
        batch.execute()
    }

    /**
     * Replaces the primary number of the account's raw contact whose source id is [sourceId] by
     * [number] of phone type [phoneType]; null when there is no such raw contact.
     */
    fun updatePhoneNumber(account: AccountInfo, sourceId: String, number: String, phoneType: Int): PPNDiff? {
        // A missing or deleted raw contact gives 0 from the lookup, and so null here.
        val rawContactId = findRawContactByOpCode(account, sourceId).takeIf { it != 0L } ?: return null
        // Any failure while reading the old number leaves oldNumber null instead of stopping the
        // update.
        val oldNumber = runCatching { reader.getPrimaryNumberAndStatus(rawContactId).first }.getOrNull()
        val batch = BatchOperation(contentResolver, ContactsContract.AUTHORITY)
        // Delete and insert go in one batch, delete first, so the raw contact ends with just the
        // new primary-number row; phoneType is stored as its decimal string, so 2 becomes "2".
        deletePrimaryNumber(batch, false, rawContactId)
        insertPrimaryNumber(batch, false, profileId = rawContactId, currentNumber = number, currentNumberLabel = phoneType.toString())
        batch.execute()
        return PPNDiff(rawContactId, oldNumber, number)
    }

    /** The id of the account's raw contact with the source id and whether it is deleted. */
    private fun findRawContact(account: AccountInfo, sourceId: String): Pair<Long, Boolean>? =
        contentResolver.query(
            ContactsContract.RawContacts.CONTENT_URI,
            arrayOf(ContactsContract.RawContacts._ID, ContactsContract.RawContacts.DELETED),
            "${ContactsContract.RawContacts.ACCOUNT_TYPE}=? AND ${ContactsContract.RawContacts.ACCOUNT_NAME}=? AND " +
                "${ContactsContract.RawContacts.SOURCE_ID}=?",
            arrayOf(account.type, account.name, sourceId),
            null
        )?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) to (cursor.getInt(1) != 0) else null }

    /**
     * Sets the deleted column back to 0 with the sync-adapter flag and executes at once.
     */
    private fun restore(uri: Uri, deletedColumn: String) {
        val batch = BatchOperation(contentResolver, ContactsContract.AUTHORITY)
        batch.add(newUpdateOperation(true, uri).withValue(deletedColumn, 0).build())
        batch.execute()
    }

    /**
     * The order matches the placeholders of GROUP_MEMBERSHIP_SELECTION: raw contact id, mime type,
     * group id.
     */
    private fun membershipArgs(rawContactId: Long, groupId: Long) = arrayOf(
        rawContactId.toString(),
        ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE,
        groupId.toString()
    )
}

/** The primary number a raw contact had before an update, and the one it has now. */
data class PPNDiff(val rawContactId: Long, val oldNumber: String?, val newNumber: String)

/**
 * Shared by the membership check and the membership delete; GROUP_ROW_ID is the data column that
 * holds the group's id.
 */
private const val GROUP_MEMBERSHIP_SELECTION = "${ContactsContract.Data.RAW_CONTACT_ID}=? AND ${ContactsContract.Data.MIMETYPE}=? AND " +
    "${ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID}=?"
