package net.evvotec.sip.data.datasource.storages.contact

import io.reactivex.internal.operators.completable.CompletableFromCallable
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams

interface IAndroidPhoneBookStorage {
    /**
     * Lookup maps filled by the phone book storage. LinkedHashMap keeps entries in insertion
     * order.
     */
    class ContactData {
        val contactsByName = LinkedHashMap<Any, Any?>()
        val contactsByEmail = LinkedHashMap<Any, Any?>()
        val contactsByNumber = LinkedHashMap<Any, Any?>()
        val contactsById = LinkedHashMap<Any, Any?>()

        val contactsByCompany = LinkedHashMap<Any, Any?>()
        val contactsByAddress = LinkedHashMap<Any, Any?>()
        val contactsByTag = LinkedHashMap<Any, Any?>()
        val contactsByGroup = LinkedHashMap<Any, Any?>()
        val contactsByPhoto = LinkedHashMap<Any, Any?>()
        val contactsByNote = LinkedHashMap<Any, Any?>()

        /**
         * Duplicate ids are ignored, and ids keep the order in which they were first added.
         */
        val contactIds = LinkedHashSet<Any>()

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
