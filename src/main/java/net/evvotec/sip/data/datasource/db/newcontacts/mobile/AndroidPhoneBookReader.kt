package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.GroupMembership
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.data.model.contact.mobile.RawContact
import net.evvotec.sip.data.model.contact.mobile.State
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.createLogger

/**
 * Reads the device phone book: the raw contacts of the app's account, their data rows, the
 * account's group, and the favorite and primary-number rows the app writes.
 */
class AndroidPhoneBookReader(context: Context) {

    val contentResolver: ContentResolver = context.contentResolver

    val logger: Lazy<Logger> = createLogger(AppSoftwareLevel.DataSource.Database, AppFeature.User.Contacts.Mobile.Data)

    /** A raw contact of the app's account: its row id and the id of the contact it stands for. */
    data class AccountRawContact(val rawId: Long, val sourceId: String)

    /** Lookups among the account's raw contacts. */
    inner class AccountRawContacts {
        /** The account's raw contact written for the contact [sipPhone], if there is one. */
        fun findAccountRawContact(accountInfo: AccountInfo, sipPhone: Long): AccountRawContact? =
            getFavoriteRawContacts(accountInfo).firstOrNull { it.sourceId == sipPhone.toString() }
    }

    fun rawContacts(): AccountRawContacts = AccountRawContacts()

    /** The account's raw contacts that are not deleted, without their data. */
    fun getRawContacts(accountInfo: AccountInfo): List<RawContact> =
        queryAccountRawContacts(accountInfo) { id, sourceId -> RawContact(id, sourceId, null, State.UNKNOWN) }

    /** The account's raw contacts that are not deleted: the contacts the app keeps in the phone book. */
    fun getFavoriteRawContacts(accountInfo: AccountInfo): List<AccountRawContact> =
        queryAccountRawContacts(accountInfo) { id, sourceId -> AccountRawContact(id, sourceId.orEmpty()) }

    private fun <T> queryAccountRawContacts(accountInfo: AccountInfo, map: (Long, String?) -> T): List<T> {
        val result = mutableListOf<T>()
        contentResolver.query(
            ContactsContract.RawContacts.CONTENT_URI,
            arrayOf(ContactsContract.RawContacts._ID, ContactsContract.RawContacts.SOURCE_ID),
            "${ContactsContract.RawContacts.ACCOUNT_TYPE}=? AND ${ContactsContract.RawContacts.ACCOUNT_NAME}=? AND " +
                "${ContactsContract.RawContacts.DELETED}=?",
            arrayOf(accountInfo.type, accountInfo.name, "0"),
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                result.add(map(cursor.getLong(0), if (cursor.isNull(1)) null else cursor.getString(1)))
            }
        }
        return result
    }

    /**
     * Every raw contact of the phone book that is not deleted, of any account, grouped by the
     * contact it belongs to, in the provider's order.
     */
    internal fun readRawContacts(): AndroidPhoneBookContactsMap {
        val contactsById = LinkedHashMap<Long, List<AndroidPhoneBookRawContact>>()
        contentResolver.query(
            ContactsContract.RawContacts.CONTENT_URI,
            arrayOf(
                ContactsContract.RawContacts._ID,
                ContactsContract.RawContacts.SOURCE_ID,
                ContactsContract.RawContacts.CONTACT_ID,
                ContactsContract.RawContacts.ACCOUNT_TYPE,
                ContactsContract.RawContacts.ACCOUNT_NAME
            ),
            "${ContactsContract.RawContacts.DELETED}=?",
            arrayOf("0"),
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val rawContact = AndroidPhoneBookRawContact(
                    cursor.getLong(0),
                    cursor.getString(1).orEmpty(),
                    cursor.getLong(2),
                    AccountInfo(cursor.getString(3).orEmpty(), cursor.getString(4).orEmpty())
                )
                contactsById[rawContact.contactId] = contactsById[rawContact.contactId].orEmpty() + rawContact
            }
        }
        return AndroidPhoneBookContactsMap(contactsById)
    }

    /** The data rows of the given raw contacts, with the given columns. */
    fun queryRawContactData(ids: List<Long>, projection: Array<String>): Cursor? =
        contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            projection,
            "${ContactsContract.Data.RAW_CONTACT_ID} IN (${ids.joinToString(",") { "?" }})",
            ids.map { it.toString() }.toTypedArray(),
            null
        )

    /** The id of the account's group named [groupName]; 0 when there is none. */
    fun queryGroup(accountInfo: AccountInfo, groupName: String): Long =
        contentResolver.query(
            ContactsContract.Groups.CONTENT_URI,
            arrayOf(ContactsContract.Groups._ID),
            "${ContactsContract.Groups.ACCOUNT_TYPE}=? AND ${ContactsContract.Groups.ACCOUNT_NAME}=? AND " +
                "${ContactsContract.Groups.TITLE}=? AND ${ContactsContract.Groups.DELETED}=?",
            arrayOf(accountInfo.type, accountInfo.name, groupName, "0"),
            null
        )?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else 0L } ?: 0L

    /** The raw contact ids in the account's group named [groupName]. */
    fun queryGroupContacts(accountInfo: AccountInfo, groupName: String): List<Long> {
        val groupId = queryGroup(accountInfo, groupName)
        if (groupId == 0L) {
            return emptyList()
        }
        val result = mutableListOf<Long>()
        contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.Data.RAW_CONTACT_ID),
            "${ContactsContract.Data.MIMETYPE}=? AND ${GroupMembership.GROUP_ROW_ID}=?",
            arrayOf(GroupMembership.CONTENT_ITEM_TYPE, groupId.toString()),
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                result.add(cursor.getLong(0))
            }
        }
        return result
    }

    /**
     * Adds the raw contact's name, email, phone, organization and home address rows to its data;
     * the contact-type row sets its type.
     */
    fun loadRawContactData(rawContact: RawContact) {
        val projection = arrayOf(
            ContactsContract.Data._ID,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.DATA2,
            ContactsContract.Data.DATA4,
            ContactsContract.Data.DATA5,
            ContactsContract.Data.DATA7,
            ContactsContract.Data.DATA9
        )
        contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            projection,
            "${ContactsContract.Data.RAW_CONTACT_ID}=? AND ${ContactsContract.Data.MIMETYPE} IN (?, ?, ?, ?, ?, ?)",
            arrayOf(
                rawContact.rawContactId.toString(),
                StructuredName.CONTENT_ITEM_TYPE,
                Email.CONTENT_ITEM_TYPE,
                Phone.CONTENT_ITEM_TYPE,
                Organization.CONTENT_ITEM_TYPE,
                StructuredPostal.CONTENT_ITEM_TYPE,
                CONTACT_TYPE_MIME_TYPE
            ),
            null
        )?.use { cursor ->
            val columnIndexes = projection.associateWith { cursor.getColumnIndex(it) } +
                (ContactsContract.Contacts.Entity.DATA_ID to cursor.getColumnIndex(ContactsContract.Data._ID))
            while (cursor.moveToNext()) {
                val data = readData(cursor, columnIndexes) ?: continue
                when {
                    data.mimeType == StructuredPostal.CONTENT_ITEM_TYPE && data.typeData != StructuredPostal.TYPE_HOME -> Unit
                    data.mimeType == CONTACT_TYPE_MIME_TYPE -> rawContact.contactType = data.primaryData
                    !rawContact.containsData(data) -> rawContact.dataList.add(data)
                }
            }
        }
    }

    /** The sync status of the raw contact's favorite row; NoSuchElementException when it has none. */
    fun getSyncStatus(rawId: Long): SyncStatus =
        queryAppRow(rawId, FAVORITE_MIME_TYPE, ContactsContract.Data.DATA2) { cursor ->
            SyncStatus.Converter.toSyncStatus(cursor.getString(0).toInt())
        }

    /**
     * The raw contact's primary number and its sync status; NoSuchElementException when it has no
     * primary-number row.
     */
    fun getPrimaryNumberAndStatus(rawId: Long): Pair<String, SyncStatus> =
        queryAppRow(rawId, PRIMARY_NUMBER_MIME_TYPE, ContactsContract.Data.DATA3, ContactsContract.Data.DATA6) { cursor ->
            cursor.getString(0).orEmpty() to SyncStatus.Converter.toSyncStatus(cursor.getString(1).toInt())
        }

    private fun <T> queryAppRow(rawId: Long, mimeType: String, vararg columns: String, read: (Cursor) -> T): T =
        contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(*columns),
            "${ContactsContract.Data.RAW_CONTACT_ID}=? AND ${ContactsContract.Data.MIMETYPE}=?",
            arrayOf(rawId.toString(), mimeType),
            null
        )?.use { cursor -> if (cursor.moveToFirst()) read(cursor) else null }
            ?: throw NoSuchElementException("No $mimeType row for raw contact $rawId")

    companion object {
        const val FAVORITE_MIME_TYPE = "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.favorite_contact"
        const val PRIMARY_NUMBER_MIME_TYPE = "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.primary_number"
        const val CONTACT_TYPE_MIME_TYPE = "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.mime_contact_type"

        /**
         * One data row as the sync keeps it: DATA1 is the value; phones, emails and addresses
         * carry their type (DATA2); an organization keeps title and department (1, 2), a name its
         * phonetic last and first names (3, 4). Rows without a MIME type or value give null.
         */
        @JvmStatic
        fun readData(cursor: Cursor, columnIndexes: Map<String, Int>): RawContact.Data? {
            fun string(column: String): String? =
                columnIndexes[column]?.takeIf { it >= 0 && !cursor.isNull(it) }?.let(cursor::getString)

            val mimeType = string(ContactsContract.Data.MIMETYPE) ?: return null
            val value = string(ContactsContract.Data.DATA1) ?: return null
            val dataId = columnIndexes[ContactsContract.Contacts.Entity.DATA_ID]
                ?.takeIf { it >= 0 && !cursor.isNull(it) }?.let(cursor::getLong) ?: -1L
            val typeData = when (mimeType) {
                Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE, StructuredPostal.CONTENT_ITEM_TYPE ->
                    string(ContactsContract.Data.DATA2)?.toIntOrNull() ?: 0
                else -> 0
            }
            return RawContact.Data(dataId, mimeType, value, typeData, State.UNKNOWN).apply {
                when (mimeType) {
                    Organization.CONTENT_ITEM_TYPE -> {
                        additionalData.put(1, string(Organization.TITLE))
                        additionalData.put(2, string(Organization.DEPARTMENT))
                    }
                    StructuredName.CONTENT_ITEM_TYPE -> {
                        additionalData.put(3, string(StructuredName.PHONETIC_FAMILY_NAME))
                        additionalData.put(4, string(StructuredName.PHONETIC_GIVEN_NAME))
                    }
                }
            }
        }
    }
}
