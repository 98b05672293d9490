/*
 * Reads the device contacts provider into ContactData maps keyed by contact id, for the whole
 * book, for a list of ids, or for the contacts whose phone number matches a search. Each read is
 * one query over the Data table, and every row goes by its mime type into the maps for names,
 * phones, e-mails or groups. The whole-book result is cached in allContacts. A content observer on
 * the contacts URI clears that cache and bumps changes. readAll stores a fresh result only if
 * changes stayed the same during its query, so a result read while a change is being reported is
 * not kept.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import android.content.Context
import android.database.ContentObserver
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.GroupMembership
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import io.reactivex.internal.operators.completable.CompletableFromCallable
import net.evvotec.sip.data.datasource.storages.contact.IAndroidPhoneBookStorage
import net.evvotec.sip.data.datasource.storages.contact.IAndroidPhoneBookStorage.ContactData
import net.evvotec.sip.data.datasource.storages.contact.IAndroidPhoneBookStorage.ContactData.DataWithType
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.utils.extensions.getPhoneOrEmpty

/**
 * The device phone book's contacts: names, phones, e-mails, groups, ringtone and star. The whole
 * book is kept after a read until the contacts provider reports a change or [refresh] reads it
 * again; reads of given contacts always go to the provider.
 */
@UserScope
class AndroidPhoneBookStorage(context: Context, private val phoneParser: IPhoneParser) : IAndroidPhoneBookStorage {

    private val contentResolver = context.contentResolver

    /**
     * Null until the first full read and again after every reported change; loadContacts reads it
     * without a lock, hence volatile.
     */
    @Volatile
    private var allContacts: ContactData? = null

    /**
     * Counts change notifications; readAll compares it before and after its query to tell whether
     * its result may already be stale.
     */
    @Volatile
    private var changes = 0

    init {
        // Registered once for the storage's lifetime with descendants included, so an edit to any
        // contact under the Contacts URI triggers it. With a null handler the callback runs on a
        // binder thread, which is why the update takes the storage's lock.
        contentResolver.registerContentObserver(
            ContactsContract.Contacts.CONTENT_URI,
            true,
            object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean) {
                    // Locks the outer storage, not the observer, so this update and readAll's
                    // store cannot interleave.
                    synchronized(this@AndroidPhoneBookStorage) {
                        changes++
                        allContacts = null
                    }
                }
            }
        )
    }

    /** Reads the whole phone book again. */
    fun refresh() {
        // Goes through readAll, so the new book replaces the cache unless a change arrives during
        // the read.
        readAll()
    }

    /**
     * The callable runs refresh each time the completable is subscribed, on the subscribing
     * thread.
     */
    override fun syncPhoneBook(): CompletableFromCallable = CompletableFromCallable { refresh() }

    /** The contacts with the given ids, or the whole phone book for null. */
    override fun loadContacts(body: Collection<Int>?): ContactData =
        if (body == null) allContacts ?: readAll() else read(body.map(Int::toLong))

    /** Reads the whole phone book; keeps it unless the provider reported a change meanwhile. */
    private fun readAll(): ContactData = changes.let { seen ->
        read(null).also { synchronized(this) { if (changes == seen) allContacts = it } }
    }

    /** The contacts holding the searched number, with or without its country code. */
    override fun findContacts(parameters: PhoneSearchParams): ContactData {
        // A set, so a contact with several matching numbers is read only once.
        val ids = mutableSetOf<Long>()
        // Scans every phone row in the book; the matching is done here, not by the provider.
        contentResolver.query(
            Phone.CONTENT_URI, arrayOf(Phone.CONTACT_ID, Phone.NUMBER), null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows with a null number are skipped.
                val number = cursor.getString(1) ?: continue
                // A number matches either as it is, through getPhoneOrEmpty, or after
                // normalizeNumber against the search number without its country code.
                if (number.getPhoneOrEmpty() == parameters.searchNumber ||
                    phoneParser.normalizeNumber(number) == parameters.searchNumberWithoutCountryCode
                ) {
                    ids.add(cursor.getLong(0))
                }
            }
        }
        // When nothing matches, ids is empty, and read then returns an empty ContactData without
        // querying.
        return read(ids)
    }

    /** The contacts with the given ids. */
    override fun getContactsByNumbers(numbers: List<*>): ContactData =
        loadContacts(numbers.filterIsInstance<Number>().map { it.toInt() })

    /**
     * Builds a ContactData from the Data table, for the given contact ids or for all contacts when
     * contactIds is null.
     */
    private fun read(contactIds: Collection<Long>?): ContactData {
        val contactData = ContactData()
        // An empty, non-null id list means no contacts, so the empty result is returned without a
        // query.
        if (contactIds != null && contactIds.isEmpty()) {
            return contactData
        }
        val mimeTypes = listOf(
            StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE, GroupMembership.CONTENT_ITEM_TYPE
        )
        // One placeholder per mime type; with the four types this gives mimetype IN (?,?,?,?).
        var selection = "${ContactsContract.Data.MIMETYPE} IN (${mimeTypes.joinToString(",") { "?" }})"
        // The arguments must follow the placeholder order: the four mime types first, then the
        // ids.
        val args = mimeTypes.toMutableList()
        if (contactIds != null) {
            // Example: ids 5 and 7 add AND contact_id IN (?,?), with the arguments "5" and "7"
            // after the mime types.
            selection += " AND ${ContactsContract.Data.CONTACT_ID} IN (${contactIds.joinToString(",") { "?" }})"
            args += contactIds.map { it.toString() }
        }
        // The indexes in the loop follow this projection: 0 contact id, 1 display name, 2 starred,
        // 3 ringtone, 4 mime type, 5 DATA1, 6 DATA2, 7 is-primary, 8 and 9 the phonetic given and
        // family names.
        contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.STARRED,
                ContactsContract.Data.CUSTOM_RINGTONE,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2,
                ContactsContract.Data.IS_PRIMARY,
                StructuredName.PHONETIC_GIVEN_NAME,
                StructuredName.PHONETIC_FAMILY_NAME
            ),
            selection,
            args.toTypedArray(),
            "${ContactsContract.Data.CONTACT_ID} ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                // Every data row repeats the contact's display name; getOrPut keeps the first one
                // seen.
                cursor.getString(1)?.let { contactData.contactsByName.getOrPut(id) { it } }
                // Starred contacts go into contactIds once for each of their data rows.
                if (cursor.getInt(2) != 0) contactData.contactIds.add(id)
                // contactsById collects each contact's distinct custom ringtones.
                cursor.getString(3)?.let { ringtone ->
                    contactData.contactsById.getOrPut(id, ::mutableListOf).apply { if (ringtone !in this) add(ringtone) }
                }
                // Name, star and ringtone above are taken even from rows whose DATA1 is null; only
                // the per-type handling below is skipped for such rows.
                val value = cursor.getString(5) ?: continue
                when (cursor.getString(4)) {
                    StructuredName.CONTENT_ITEM_TYPE -> {
                        // Keeps the first non-null phonetic given name and phonetic family name
                        // per contact.
                        cursor.getString(8)?.let { contactData.contactsByFirstName.getOrPut(id) { it } }
                        cursor.getString(9)?.let { contactData.contactsByLastName.getOrPut(id) { it } }
                    }
                    Phone.CONTENT_ITEM_TYPE -> {
                        // DATA2 is the phone type, kept as a string next to the number.
                        val phone = DataWithType(value, cursor.getString(6))
                        contactData.contactsByNumber.getOrPut(id, ::mutableListOf).add(phone)
                        // Phones flagged primary are also added to contactsByNote.
                        if (cursor.getInt(7) != 0) contactData.contactsByNote.getOrPut(id, ::mutableListOf).add(phone)
                    }
                    Email.CONTENT_ITEM_TYPE ->
                        contactData.contactsByAddress.getOrPut(id, ::mutableListOf).add(DataWithType(value, cursor.getString(6)))
                    // For group rows DATA1 is the group's row id, stored here as a string.
                    GroupMembership.CONTENT_ITEM_TYPE -> contactData.contactsByGroup.getOrPut(id, ::mutableListOf).add(value)
                }
            }
        }
        return contactData
    }
}
