package net.evvotec.sip.data.datasource.storages.contact

import io.reactivex.internal.operators.completable.CompletableFromCallable
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams

interface IAndroidPhoneBookStorage {
    /**
     * Lookup maps filled by the phone book storage. LinkedHashMap keeps entries in insertion
     * order.
     */
    class ContactData {
        /** Display names by contact id; only contacts named here are mapped. */
        val contactsByName = LinkedHashMap<Long, String>()
        val contactsByEmail = LinkedHashMap<Any, Any?>()
        /** Phone numbers with their type. */
        val contactsByNumber = LinkedHashMap<Long, MutableList<DataWithType>>()
        /** Custom ringtones. */
        val contactsById = LinkedHashMap<Long, MutableList<String>>()

        val contactsByCompany = LinkedHashMap<Long, MutableList<String>>()
        /** E-mail addresses with their type. */
        val contactsByAddress = LinkedHashMap<Long, MutableList<DataWithType>>()
        val contactsByTag = LinkedHashMap<Long, MutableList<String>>()
        /** Ids of the groups the contact belongs to. */
        val contactsByGroup = LinkedHashMap<Long, MutableList<String>>()
        val contactsByPhoto = LinkedHashMap<Any, Any?>()
        /** The primary phone numbers, among those of [contactsByNumber]. */
        val contactsByNote = LinkedHashMap<Long, MutableList<DataWithType>>()

        /** Phonetic first and last names. */
        val contactsByFirstName = LinkedHashMap<Long, String>()
        val contactsByLastName = LinkedHashMap<Long, String>()

        /**
         * The starred (favorite) contacts. Duplicate ids are ignored, and ids keep the order in
         * which they were first added.
         */
        val contactIds = LinkedHashSet<Long>()

        /**
         * The type may be null when the value carries no type.
         */
        data class DataWithType(val value: String, val type: String?)
    }

    fun syncPhoneBook(): CompletableFromCallable

    fun loadContacts(body: Collection<Int>?): ContactData

    fun findContacts(parameters: PhoneSearchParams): ContactData

    fun getContactsByNumbers(numbers: List<*>): ContactData
}
