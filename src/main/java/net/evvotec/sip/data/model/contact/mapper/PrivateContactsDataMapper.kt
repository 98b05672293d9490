/*
 * Converts contacts between RawContact, whose data rows are told apart by Android contact mime
 * types, and PrivateContactEntity. toPrivateContactEntities folds each raw contact's rows into one
 * Details object. toRawContact goes the other way, emitting one new row per email, phone,
 * organization, address and name, all marked NEED_INSERT. Both directions share the same
 * additionalData index layout and type-code tables, so a change to one side must be mirrored on
 * the other. The entity id comes from sourceId, which generateMissingIds fills with a random UUID
 * where it is null or empty.
 */
package net.evvotec.sip.data.model.contact.mapper

import net.evvotec.sip.data.datasource.db.newcontacts.common.PrivateContactsDataTypesMapper
import net.evvotec.sip.data.model.contact.PrivateContactEntity
import net.evvotec.sip.data.model.contact.mobile.RawContact
import net.evvotec.sip.data.model.contact.mobile.State
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory
import java.util.UUID

@UserScope
internal class PrivateContactsDataMapper(private val dataTypesMapper: PrivateContactsDataTypesMapper) {
    private val logger: Logger = LoggerFactory.createLogger(AppSoftwareLevel.DataSource.Network.Protocol.HTTPS, AppFeature.User.Contacts.Mobile.Sync)
    /**
     * Maps each raw contact to one entity in input order, so an empty list gives an empty array.
     * Rows with any other mime type are ignored. When a contact has several name, organization or
     * address rows, the last one read overwrites the earlier ones.
     */
    fun toPrivateContactEntities(
        accountType: String,
        type: String,
        rawContacts: List<RawContact>
    ): Array<PrivateContactEntity> {
        return rawContacts
            .map { rawContact ->
                val privatePhones = mutableListOf<PrivateContactEntity.Phone>()
                val privateEmails = mutableListOf<PrivateContactEntity.Email>()
                // A contact's own contactType wins; the type argument is only the fallback when it
                // is null.
                val rawContactType = rawContact.contactType ?: type
                var displayName = ""
                var phoneticLastName: String? = null
                var phoneticFirstName: String? = null
                var company: String? = null
                var job: String? = null
                var department: String? = null
                var location: String? = null
                rawContact.dataList.forEach { dataItem ->
                    val itemType = dataItem.mimeType
                    when (itemType) {
                        "vnd.android.cursor.item/phone_v2" -> privatePhones.add(
                            PrivateContactEntity.Phone(
                                // Android phone type codes to private contact phone types
                                name = when (dataItem.typeData) {
                                    // Codes 1, 2, 3 and 10 get names. Every other code, including
                                    // the 7 that toRawContact writes for otherPhone, reads back as
                                    // otherPhone.
                                    1 -> "homePhone"
                                    2 -> "mobilePhone"
                                    3 -> "workPhone"
                                    10 -> "phone"
                                    else -> "otherPhone"
                                },
                                number = dataItem.primaryData,
                                codes = null
                            )
                        )
                        "vnd.android.cursor.item/email_v2" -> privateEmails.add(
                            PrivateContactEntity.Email(
                                // Android email type codes to private contact email types
                                name = when (dataItem.typeData) {
                                    // Code 3, which toRawContact writes for other and for null or
                                    // unknown names, falls to the else branch and reads back as
                                    // other.
                                    1 -> "home"
                                    2 -> "work"
                                    4 -> "mobile"
                                    else -> "other"
                                },
                                address = dataItem.primaryData
                            )
                        )
                        "vnd.android.cursor.item/name" -> {
                            displayName = dataItem.primaryData
                            // Index 4 holds the phonetic first name and index 3 the phonetic last
                            // name, the same slots toRawContact fills on the name row. The cast
                            // throws if a non-string value is stored there.
                            phoneticFirstName = dataItem.additionalData[4] as String?
                            phoneticLastName = dataItem.additionalData[3] as String?
                        }
                        "vnd.android.cursor.item/organization" -> {
                            company = dataItem.primaryData
                            // Indexes 1 and 2 carry job and department, the same slots
                            // toRawContact fills on the organization row.
                            job = dataItem.additionalData[1] as String?
                            department = dataItem.additionalData[2] as String?
                        }
                        "vnd.android.cursor.item/postal-address_v2" -> {
                            location = dataItem.primaryData
                        }
                    }
                }
                // A null or empty sourceId is passed through as is; generateMissingIds replaces
                // such ids with UUIDs.
                val id = rawContact.sourceId
                // The fourth argument is true only for the exact, case-sensitive type
                // privateContact.mobileContact.
                PrivateContactEntity(
                    id,
                    id,
                    accountType,
                    rawContactType == "privateContact.mobileContact",
                    rawContactType,
                    PrivateContactEntity.Details(
                        displayName,
                        phoneticLastName,
                        phoneticFirstName,
                        company,
                        job,
                        department,
                        location,
                        privateEmails.toTypedArray(),
                        privatePhones.toTypedArray()
                    )

                )
            }.toTypedArray()
    }

    /**
     * Builds an unsaved raw contact from an entity, or returns null when accountType is given and
     * differs from the entity's contactType. A null accountType accepts every entity. Rows are
     * added in a fixed order: emails, phones, organization, address, name.
     */
    fun toRawContact(
        privateContactEntity: PrivateContactEntity,
        accountType: String?
    ): RawContact? {
        if ((accountType == null || accountType == privateContactEntity.contactType)) {
            // The raw contact and each of its data rows start with id -1L; the contact gets
            // State.UNKNOWN while every row gets NEED_INSERT.
            val rawContact = RawContact(-1L, privateContactEntity.id, privateContactEntity.contactType, State.UNKNOWN)

            // Emails with a null or blank address are dropped, which is what lets the !! below
            // succeed; phones get no such filter.
            privateContactEntity.details.emails
                ?.filter { !it.address.isNullOrBlank() }
                ?.forEach {
                    val emailType = it.name
                    // Private contact email types to Android email type codes
                    val typeData = when {
                        emailType?.compareTo("home", ignoreCase = true) == 0 -> 1
                        emailType?.compareTo("work", ignoreCase = true) == 0 -> 2
                        emailType?.compareTo("other", ignoreCase = true) == 0 -> 3
                        emailType?.compareTo("mobile", ignoreCase = true) == 0 -> 4
                        else -> 3
                    }
                    val data = RawContact.Data(
                        -1L,
                        "vnd.android.cursor.item/email_v2",
                        it.address!!,
                        typeData,
                        State.NEED_INSERT
                    )
                    rawContact.dataList.add(data)
                }

            privateContactEntity.details.phones?.forEach {
                val phoneType = it.name
                // Private contact phone types to Android phone type codes
                val typeData = when {
                    phoneType?.compareTo("workPhone", ignoreCase = true) == 0 -> 3
                    phoneType?.compareTo("phone", ignoreCase = true) == 0 -> 10
                    phoneType?.compareTo("mobilePhone", ignoreCase = true) == 0 ||
                        phoneType?.compareTo("mobile", ignoreCase = true) == 0 -> 2
                    phoneType?.compareTo("homePhone", ignoreCase = true) == 0 ||
                        phoneType?.compareTo("home", ignoreCase = true) == 0 -> 1
                    phoneType?.compareTo("otherPhone", ignoreCase = true) == 0 -> 7
                    else -> 7
                }
                val data = RawContact.Data(
                    -1L,
                    "vnd.android.cursor.item/phone_v2",
                    it.number,
                    typeData,
                    State.NEED_INSERT
                )
                rawContact.dataList.add(data)
            }

            // The organization row is written only when company or job has text, so a department
            // alone is not saved. A null company becomes an empty primary value.
            if (!privateContactEntity.details.company.isNullOrBlank() || !privateContactEntity.details.job.isNullOrBlank()) {
                val data = RawContact.Data(
                    -1L,
                    "vnd.android.cursor.item/organization",
                    privateContactEntity.details.company ?: "",
                    0,
                    State.NEED_INSERT
                )
                data.additionalData[1] = privateContactEntity.details.job
                data.additionalData[2] = privateContactEntity.details.department
                rawContact.dataList.add(data)
            }

            // The address row is written only for a non-blank location and always gets type code
            // 1.
            if (!privateContactEntity.details.location.isNullOrBlank()) {
                val data = RawContact.Data(
                    -1L,
                    "vnd.android.cursor.item/postal-address_v2",
                    privateContactEntity.details.location,
                    1,
                    State.NEED_INSERT
                )
                rawContact.dataList.add(data)
            }

            // The name row, and with it both phonetic names, is dropped when displayName is blank,
            // even if phonetic names are set.
            if (!privateContactEntity.details.displayName.isNullOrBlank()) {
                val data = RawContact.Data(
                    -1L,
                    "vnd.android.cursor.item/name",
                    privateContactEntity.details.displayName,
                    0,
                    State.NEED_INSERT
                )
                with(data.additionalData) {
                    put(3, privateContactEntity.details.phoneticLastName)
                    put(4, privateContactEntity.details.phoneticFirstName)
                }
                rawContact.dataList.add(data)
            }

            return rawContact
        }
        return null
    }

    companion object {
        /**
         * Mutates the given raw contacts in place, giving each one whose sourceId is null or empty
         * a fresh random UUID string; existing ids are kept.
         */
        @JvmStatic
        fun generateMissingIds(rawContacts: List<RawContact>) {
            rawContacts
                .filter { it.sourceId.isNullOrEmpty() }
                .forEach { rawContact ->
                    rawContact.sourceId = UUID.randomUUID().toString()
                }
        }
    }
}
