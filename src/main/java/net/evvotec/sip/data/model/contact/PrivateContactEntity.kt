/*
 * Describes a private contact for Gson mapping as identity fields, a contact type and a Details
 * block with names, organization data, emails and phones. Details and Phone replace the generated
 * equals and hashCode with hand-written versions. Email keeps the generated members. Secondary
 * constructors on the contact and on Phone fill the exclusive or primary flag with false.
 */
package net.evvotec.sip.data.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PrivateContactEntity(

    @Expose
    @SerializedName("id")
    val id: String?,

    @Expose
    @SerializedName("externalId")
    val externalId: String?,

    @Expose
    @SerializedName("provider")
    val provider: String?,

    @Expose
    @SerializedName("exclusive")
    val isExclusive: Boolean?,

    @Expose
    @SerializedName("contactType")
    val contactType: String,

    @Expose
    @SerializedName("details")
    val details: Details

) {

    /**
     * Positional delegation puts hostedUserId into externalId and organizationId into provider,
     * and sets isExclusive to false.
     */
    constructor(
        id: String?,
        hostedUserId: String?,
        organizationId: String?,
        contactType: String,
        details: Details
    ) : this(id, hostedUserId, organizationId, false, contactType, details)

    /**
     * Every field defaults to null, so callers can name only the fields they have.
     */
    data class Details(

        @Expose
        @SerializedName("displayName")
        val displayName: String? = null,

        @Expose
        @SerializedName("phoneticLastName")
        val phoneticLastName: String? = null,

        @Expose
        @SerializedName("phoneticFirstName")
        val phoneticFirstName: String? = null,

        @Expose
        @SerializedName("company")
        val company: String? = null,

        @Expose
        @SerializedName("job")
        val job: String? = null,

        @Expose
        @SerializedName("department")
        val department: String? = null,

        @Expose
        @SerializedName("location")
        val location: String? = null,

        @Expose
        @SerializedName("emails")
        val emails: Array<Email>? = null,

        @Expose
        @SerializedName("phones")
        val phones: Array<Phone>? = null
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only the exact same runtime class gets past this line, and null returns false, so
            // the cast below cannot fail.
            if (javaClass != other?.javaClass) return false

            other as Details

            // Arrays are compared by reference
            return (displayName == other.displayName) &&
                (phoneticLastName == other.phoneticLastName) &&
                (phoneticFirstName == other.phoneticFirstName) &&
                (company == other.company) &&
                (job == other.job) &&
                (department == other.department) &&
                (location == other.location) &&
                (emails == other.emails) &&
                (phones == other.phones)
        }

        override fun hashCode(): Int {
            // Folds each field with multiplier 31, and a null field adds 0. With every field null
            // the result stays 0. The two arrays add their content hash.
            var result = displayName?.hashCode() ?: 0
            result = 31 * result + (phoneticLastName?.hashCode() ?: 0)
            result = 31 * result + (phoneticFirstName?.hashCode() ?: 0)
            result = 31 * result + (company?.hashCode() ?: 0)
            result = 31 * result + (job?.hashCode() ?: 0)
            result = 31 * result + (department?.hashCode() ?: 0)
            result = 31 * result + (location?.hashCode() ?: 0)
            result = 31 * result + (emails?.contentHashCode() ?: 0)
            result = 31 * result + (phones?.contentHashCode() ?: 0)
            return result
        }
    }

    /**
     * isPrimary defaults to false only when the Kotlin constructor is called without it.
     */
    data class Email(

        @Expose
        @SerializedName("name")
        val name: String?,

        @Expose
        @SerializedName("address")
        val address: String?,

        @Expose
        @SerializedName("primary")
        val isPrimary: Boolean? = false
    )

    /**
     * number is the only non-null field. isPrimary and codes may be null.
     */
    data class Phone(

        @Expose
        @SerializedName("name")
        val name: String?,

        @Expose
        @SerializedName("number")
        val number: String,

        @Expose
        @SerializedName("primary")
        val isPrimary: Boolean?,

        @Expose
        @SerializedName("codes")
        val codes: Array<String>?
    ) {

        /**
         * Sets isPrimary to false for callers that do not know the flag.
         */
        constructor(
            name: String?,
            number: String,
            codes: Array<String>?
        ) : this(name, number, false, codes)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Phone

            // Codes are compared by reference
            return (name == other.name) &&
                (number == other.number) &&
                (isPrimary == other.isPrimary) &&
                (codes == other.codes)
        }

        override fun hashCode(): Int {
            // Example: name null and number "1" gives 0, then 49, then 31 × 49 = 1519 for a null
            // isPrimary, then 47089 for null codes.
            var result = name?.hashCode() ?: 0
            result = 31 * result + number.hashCode()
            result = 31 * result + (isPrimary?.hashCode() ?: 0)
            result = 31 * result + (codes?.contentHashCode() ?: 0)
            return result
        }
    }

    /**
     * Declared empty, it still gives the class a Companion object that companion extensions can
     * target.
     */
    companion object
}
