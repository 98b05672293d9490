/*
 * Defines the Room rows for directory contacts and the in-memory shapes built around them. A
 * ContactADEntity is one Contacts row keyed by identity. Its phones live in ContactNumbers and
 * reach the entity through the ignored phones array, which Response fills whenever its own phones
 * list is set. Response bundles a contact with its phones, primary numbers and favourites, and
 * derives primaryNumber from the first primary number. PrimaryContactNumbers holds at most one row
 * per contact, and NormalizedNumberWithoutCountryCode is a column projection used while
 * renormalizing numbers.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesEntity
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus

@Entity(
    tableName = "Contacts"
)
class ContactADEntity(
    @PrimaryKey(autoGenerate = false)
    val identity: String,
    val displayName: String,
    val phoneticLastName: String?,
    val phoneticFirstName: String?,
    val extension: String,
    val jid: String,
    val pbxId: Int?,
    val federationAccountGuid: String,
    val isMessagingEnabled: Boolean,
    val avatarId: String,
    val department: String,
    val email: String,
    val jobTitle: String,
    val officeLocation: String,
    val isPbxEnabled: Boolean,
    val contactType: String
) {
    /**
     * Not a column, so Room neither stores nor loads it. Entities read from the database start
     * with an empty array until a Response's phones setter fills it. equals and hashCode include
     * it, so attaching phones changes both.
     */
    @Ignore
    open var phones = arrayOf<ContactADEntity.Phone>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContactADEntity

        if (identity != other.identity) return false
        if (displayName != other.displayName) return false
        if (phoneticLastName != other.phoneticLastName) return false
        if (phoneticFirstName != other.phoneticFirstName) return false
        if (extension != other.extension) return false
        if (jid != other.jid) return false
        if (pbxId != other.pbxId) return false
        if (federationAccountGuid != other.federationAccountGuid) return false
        if (isMessagingEnabled != other.isMessagingEnabled) return false
        if (avatarId != other.avatarId) return false
        if (department != other.department) return false
        if (email != other.email) return false
        if (jobTitle != other.jobTitle) return false
        if (officeLocation != other.officeLocation) return false
        if (isPbxEnabled != other.isPbxEnabled) return false
        if (contactType != other.contactType) return false
        // Arrays compare by reference, so both sides are turned into lists and compared element by
        // element. Two contacts with separately built but equal phone arrays are therefore equal.
        if (phones.toList() != other.phones.toList()) return false
        return true
    }

    /**
     * Mirrors equals field for field. A null nullable field counts as 0, and pbxId adds its own
     * value, so pbxId 7 adds 7 after the multiply by 31.
     */
    override fun hashCode(): Int {
        var result = identity.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (phoneticLastName?.hashCode() ?: 0)
        result = 31 * result + (phoneticFirstName?.hashCode() ?: 0)
        result = 31 * result + extension.hashCode()
        result = 31 * result + jid.hashCode()
        result = 31 * result + (pbxId ?: 0)
        result = 31 * result + federationAccountGuid.hashCode()
        result = 31 * result + isMessagingEnabled.hashCode()
        result = 31 * result + avatarId.hashCode()
        result = 31 * result + department.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + jobTitle.hashCode()
        result = 31 * result + officeLocation.hashCode()
        result = 31 * result + isPbxEnabled.hashCode()
        result = 31 * result + contactType.hashCode()
        result = 31 * result + phones.toList().hashCode()
        return result
    }

    /**
     * Leaves out phones, so two contacts that differ only in phones print the same.
     */
    override fun toString(): String {
        return "ContactADEntity(identity=$identity, displayName=$displayName, phoneticLastName=$phoneticLastName, phoneticFirstName=$phoneticFirstName, extension=$extension, jid=$jid, pbxId=$pbxId, federationAccountGuid=$federationAccountGuid, isMessagingEnabled=$isMessagingEnabled, avatarId=$avatarId, department=$department, email=$email, jobTitle=$jobTitle, officeLocation=$officeLocation, isPbxEnabled=$isPbxEnabled, contactType=$contactType)"
    }


    /**
     * The result shape of the DAO reads. contact is nullable; when it is null, setting phones
     * changes only this list.
     */
    class Response(
        val contact: ContactADEntity?
    ) {
        open var phones: List<Phone> = emptyList()
            set(value) {
                // Keeps the contact's ignored phones array in step with this list, which also
                // makes the list part of the contact's equals and hashCode.
                contact?.phones = value.toTypedArray()
                field = value
            }

        open var primaryNumber: String? = null

        open var primaryNumbers: List<PrimaryPhoneNumber> = emptyList()
            set(value) {
                // primaryNumber is derived here: setting [A, B] makes it A's number, and an empty
                // list resets it to null. If primaryNumber is assigned directly, that value stays
                // until the list is set again.
                primaryNumber = value.firstOrNull()?.number
                field = value
            }

        var favorites: List<ContactFavoritesEntity> = emptyList()
            set(value) {
                field = value
            }

        /**
         * Keeps only the favourites whose contactType equals the contact's, in their original
         * order; with a null contact, the comparison is against null. The result is a new list, so
         * the caller's list is left unchanged.
         */
        fun filterFavorites(all: ArrayList<ContactFavoritesEntity>) {
            val filtered = ArrayList<ContactFavoritesEntity>()
            all.forEach {
                if (it.contactType == contact?.contactType) {
                    filtered.add(it)
                }
            }
            favorites = filtered
        }

        /**
         * primaryNumber is left out because it is derived from primaryNumbers, which is compared.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Response

            if (contact != other.contact) return false
            if (phones != other.phones) return false
            if (favorites != other.favorites) return false
            if (primaryNumbers != other.primaryNumbers) return false

            return true
        }

        override fun hashCode(): Int {
            var result = contact?.hashCode() ?: 0
            result = 31 * result + phones.hashCode()
            result = 31 * result + favorites.hashCode()
            result = 31 * result + primaryNumbers.hashCode()
            return result
        }

        /**
         * Prints only the contact, whose own toString omits phones.
         */
        override fun toString(): String {
            return "Response(contact=$contact)"
        }
    }


    /**
     * Not an entity but a projection of one number row. Its last field is the only mutable one, so
     * normalizing can rewrite it in place before the row is written back.
     */
    class NormalizedNumberWithoutCountryCode(
        @PrimaryKey(autoGenerate = false)
        @NonNull
        val contactIdentity: String,
        @NonNull
        @PrimaryKey(autoGenerate = false)
        val number: String,
        @NonNull
        val type: String,
        @NonNull
        var normalizedNumberWithoutCountryCode: String
    )


    /**
     * Rows are keyed by contact and normalized number together. One contact can hold a given
     * normalized number only once, while different contacts may share it.
     */
    @Entity(
        tableName = "ContactNumbers",
        primaryKeys = ["contactIdentity", "normalizedNumber"]
    )
    class Phone(
        val contactIdentity: String,
        val number: String,
        val normalizedNumber: String,
        val type: String,
        val internationalNumber: String,
        val normalizedNumberWithoutCountryCode: String
    ) {
        /**
         * Compares every column, so the same number with a different type counts as a different
         * phone.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Phone) return false

            if (contactIdentity != other.contactIdentity) return false
            if (number != other.number) return false
            if (normalizedNumber != other.normalizedNumber) return false
            if (type != other.type) return false
            if (internationalNumber != other.internationalNumber) return false
            if (normalizedNumberWithoutCountryCode != other.normalizedNumberWithoutCountryCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = contactIdentity.hashCode()
            result = 31 * result + number.hashCode()
            result = 31 * result + normalizedNumber.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + internationalNumber.hashCode()
            result = 31 * result + normalizedNumberWithoutCountryCode.hashCode()
            return result
        }

        override fun toString(): String {
            return "Phone(contactIdentity=$contactIdentity, number=$number, normalizedNumber=$normalizedNumber, type=$type, internationalNumber=$internationalNumber, normalizedNumberWithoutCountryCode=$normalizedNumberWithoutCountryCode)"
        }
    }

    @Entity(
        tableName = "PrimaryContactNumbers"
    )
    @TypeConverters(
        SyncStatus.Converter::class
    )
    /**
     * Keyed by contactIdentity alone, so each contact has at most one primary number row. status
     * is stored through SyncStatus.Converter.
     */
    class PrimaryPhoneNumber(
        @PrimaryKey(autoGenerate = false)
        @NonNull
        val contactIdentity: String,
        @NonNull
        val number: String,
        @NonNull
        val type: String,
        @NonNull
        val status: SyncStatus
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PrimaryPhoneNumber) return false

            if (contactIdentity != other.contactIdentity) return false
            if (number != other.number) return false
            if (type != other.type) return false
            if (status != other.status) return false

            return true
        }

        override fun hashCode(): Int {
            var result = contactIdentity.hashCode()
            result = 31 * result + number.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + status.hashCode()
            return result
        }

        override fun toString(): String {
            return "PrimaryPhoneNumber(contactIdentity=$contactIdentity, number=$number, type=$type, status=$status)"
        }
    }
}
