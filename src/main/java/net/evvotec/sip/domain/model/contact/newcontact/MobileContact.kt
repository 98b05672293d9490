/*
 * Puts a device phone book contact behind the Contact interface, with type fixed to MOBILE and
 * group to PERSONAL. The constructor copies the phone and email arrays into lists. Equality and
 * hash use storageId, the names, uri, the favourite flag, phones and emails. The optional fields
 * that follow them are not used.
 */
package net.evvotec.sip.domain.model.contact.newcontact

import android.net.Uri

/** A contact of the device phone book. */
class MobileContact(
    val name: String,
    val firstName: String,
    val lastName: String,
    val uri: Uri,
    override val isFavorite: Boolean,
    val storageId: String,
    notNullPhones: Array<Phone>,
    notNullEmails: Array<Email>,
    val notificationsToneName: String? = null,
    val dataStorageMobileContactRowId: String? = null,
    val groupId: String? = null,
    val tagId: String? = null,
    val address: String? = null,
    val department: String? = null,
    val job: String? = null,
    val secondaryDepartment: String? = null,
) : Contact {

    /**
     * Construction throws IllegalArgumentException when name is empty or whitespace only, so
     * displayName is never blank.
     */
    init {
        require(name.isNotBlank()) { "The 'name' is empty." }
    }

    /**
     * Lists compare by content, so copying the arrays here lets equals and hashCode compare phones
     * and emails.
     */
    val phones: List<Phone> = notNullPhones.toList()
    val emails: List<Email> = notNullEmails.toList()

    override val displayName: String get() = name
    override val phoneticLastName: String get() = lastName
    override val phoneticFirstName: String get() = firstName
    override val lookUpUri: Uri get() = uri
    override val type: Contact.Type = Contact.Type.MOBILE
    override val group: Contact.Group = Contact.Group.PERSONAL

    override fun equals(other: Any?): Boolean = other is MobileContact && storageId == other.storageId &&
        name == other.name && firstName == other.firstName && lastName == other.lastName &&
        uri == other.uri && isFavorite == other.isFavorite && phones == other.phones && emails == other.emails

    /**
     * Covers exactly the fields equals compares, keeping equal contacts at equal hashes.
     */
    override fun hashCode(): Int = listOf(storageId, name, firstName, lastName, uri, isFavorite, phones, emails).hashCode()

    /**
     * Shows only the id, name, phones and emails.
     */
    override fun toString(): String = "MobileContact(storageId=$storageId, name=$name, phones=$phones, emails=$emails)"

    data class Phone(
        val contactId: String,
        val number: String,
        val withoutCountryCode: String,
        val normalizedNumber: String,
        val isPrimary: Boolean,
        val type: Type,
    ) {
        /**
         * A preferred number here is the phone book's primary number.
         */
        val isPreferred: Boolean get() = isPrimary

        enum class Type { MOBILE, WORK, WORK_FAX, HOME, HOME_FAX, MAIN, OTHER, PAGER }
    }

    data class Email(val contactId: String, val address: String)
}
