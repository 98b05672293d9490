/*
 * Room row types for personal contacts: the ContactPersonal table with Details columns embedded
 * into it, Phones and Emails rows linked by contactId, one sync-status row per contact, and a
 * primary-phone row. Query results arrive as Response objects. Their setters copy phones and
 * emails into the Response and into the wrapped contact's arrays, so both equality checks see
 * them. Equality on both classes is written by hand and compares contents, arrays included.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus

@Entity(tableName = "ContactPersonal")
data class ContactPersonalEntity(
    @ColumnInfo(name = "id")
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "external_id")
    val externalId: String,
    @ColumnInfo(name = "display_name")
    val displayName: String,
    @ColumnInfo(name = "phonetic_last_name")
    val phoneticLastName: String?,
    @ColumnInfo(name = "phonetic_first_name")
    val phoneticFirstName: String?,
    @ColumnInfo(name = "provider")
    val provider: String,
    @ColumnInfo(name = "is_exclusive")
    val isExclusive: Boolean,
    @ColumnInfo(name = "type")
    val type: String,
    @Embedded
    val details: Details
) {
    /**
     * Declared in the body, not the constructor, so a data class equals would ignore them; the
     * equals and hashCode below add them. They stay empty until Response.setPhones or setEmails
     * fills them.
     */
    var phones: Array<Phone> = arrayOf()
    var emails: Array<Email> = arrayOf()

    @Entity(tableName = "Phones")
    data class Phone(
        val contactId: String,
        val type: String,
        val number: String,
        val normalizedNumber: String,
        val normalizedNumberWithoutCountryCode: String,
        val isPrimary: Boolean,
    )

    /**
     * Not a Room entity; only the last field can be changed after construction.
     */
    class NormalizedNumberWithoutCountryCode(
        val contactId: String,
        val type: String,
        val number: String,
        var normalizedNumberWithoutCountryCode: String
    )

    @Entity(tableName = "Emails")
    data class Email(val contactId: String, val address: String, val type: String)

    /**
     * Arrays compare by identity, so phones and emails are compared as lists: two contacts holding
     * equal phones in equal order are equal even when the arrays are different objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContactPersonalEntity

        if (id != other.id) return false
        if (externalId != other.externalId) return false
        if (displayName != other.displayName) return false
        if (phoneticLastName != other.phoneticLastName) return false
        if (phoneticFirstName != other.phoneticFirstName) return false
        if (provider != other.provider) return false
        if (isExclusive != other.isExclusive) return false
        if (type != other.type) return false
        if (phones.toList() != other.phones.toList()) return false
        if (emails.toList() != other.emails.toList()) return false
        if (details != other.details) return false

        return true
    }

    /**
     * Uses the same fields as equals, with arrays hashed through toList, so equal contacts hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + externalId.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (phoneticLastName?.hashCode() ?: 0)
        result = 31 * result + (phoneticFirstName?.hashCode() ?: 0)
        result = 31 * result + provider.hashCode()
        result = 31 * result + isExclusive.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + phones.toList().hashCode()
        result = 31 * result + emails.toList().hashCode()
        result = 31 * result + details.hashCode()
        return result
    }

    /**
     * Embedded, so its five columns live in the ContactPersonal table itself.
     */
    data class Details(
        @ColumnInfo(name = "company")
        val company: String,
        @ColumnInfo(name = "job_position")
        val jobPosition: String,
        @ColumnInfo(name = "address")
        val address: String,
        @ColumnInfo(name = "notes")
        val notes: String,
        @ColumnInfo(name = "url")
        val url: String
    )

    /**
     * Keyed by contact id, so each contact has at most one sync row; the status is stored through
     * ContactSyncStatus.Converter.
     */
    @Entity(tableName = "Contact_Personal_Sync_Status")
    @TypeConverters(ContactSyncStatus.Converter::class)
    data class Sync(
        @ColumnInfo(name = "id")
        @PrimaryKey
        val contactId: String,
        @ColumnInfo(name = "status")
        val status: ContactSyncStatus
    )

    /**
     * No tableName is given, so Room names the table after the class; status uses SyncStatus, not
     * ContactSyncStatus.
     */
    @Entity
    @TypeConverters(SyncStatus.Converter::class)
    data class PrimaryPhoneNumber(
        val contactId: String,
        val number: String,
        val type: String,
        val status: SyncStatus
    )

    /**
     * contact is nullable, and every setter writes to it through ?., so a Response without a
     * contact still keeps its own lists.
     */
    data class Response(
        @Embedded
        val contact: ContactPersonalEntity?
    ) {
        var primaryNumber: String? = null
        private var phones: List<Phone> = listOf()
        private var emails: List<Email> = listOf()
        var favorites: List<ContactFavoritesEntity> = listOf()
            private set
        private var primaryPhoneNumbers: List<PrimaryPhoneNumber> = listOf()

        fun setEmails(list: ArrayList<Email>) {
            this.emails = list
            contact?.emails = list.toTypedArray()
        }

        fun setPhones(list: ArrayList<Phone>) {
            this.phones = list
            contact?.phones = list.toTypedArray()
        }

        /**
         * Keeps favorites whose contactType equals the contact's type; with a null contact, only
         * entries whose contactType equals null are kept.
         */
        fun filterFavoritesByType(list: ArrayList<ContactFavoritesEntity>) {
            favorites = list.filter { it.contactType == contact?.type }
        }

        /**
         * primaryNumber becomes the first entry's number, or null for an empty list; the order
         * comes from the caller's list.
         */
        fun setPrimaryPhoneNumbers(primaryPhoneNumbers: ArrayList<PrimaryPhoneNumber>) {
            this.primaryPhoneNumbers = primaryPhoneNumbers
            primaryNumber = primaryPhoneNumbers.firstOrNull()?.number
        }

        /**
         * Compares the private lists and the contact, whose own equals covers its arrays;
         * primaryNumber is left out, because setPrimaryPhoneNumbers derives it from
         * primaryPhoneNumbers.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Response

            if (contact != other.contact) return false
            if (phones != other.phones) return false
            if (emails != other.emails) return false
            if (favorites != other.favorites) return false
            if (primaryPhoneNumbers != other.primaryPhoneNumbers) return false

            return true
        }

        override fun hashCode(): Int {
            var result = contact?.hashCode() ?: 0
            result = 31 * result + phones.hashCode()
            result = 31 * result + emails.hashCode()
            result = 31 * result + favorites.hashCode()
            result = 31 * result + primaryPhoneNumbers.hashCode()
            return result
        }
    }
}
