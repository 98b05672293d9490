/*
 * Gson model of a directory contact, whose fields map to JSON keys through @SerializedName. Nested
 * types describe the PBX extension, the messaging jid, the federation account and the phone
 * numbers. Gson fills fields by reflection without Kotlin's null checks, so a missing key leaves
 * even non-null fields such as messaging or phoneNumbers null at runtime.
 */
package net.evvotec.sip.data.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A company-directory (address book) contact as the REST API returns it.
 */
data class ContactEntity(
    @Expose
    @SerializedName("id")
    val id: String,
    @Expose
    @SerializedName("type")
    val type: String,
    @Expose
    @SerializedName("displayName")
    val displayName: String,
    @Expose
    @SerializedName("phoneticFirstName")
    val phoneticFirstName: String?,
    @Expose
    @SerializedName("phoneticLastName")
    val phoneticLastName: String?,
    @Expose
    @SerializedName("avatarId")
    val avatarId: String?,
    @Expose
    @SerializedName("department")
    val department: String?,
    @Expose
    @SerializedName("email")
    val email: String?,
    @Expose
    @SerializedName("title")
    val title: String?,
    @Expose
    @SerializedName("location")
    val location: String?,
    @Expose
    @SerializedName("pbx")
    val pbx: Pbx?,
    @Expose
    @SerializedName("messaging")
    val messaging: Messaging,
    @Expose
    @SerializedName("federation")
    val federation: Federation?,
    @Expose
    @SerializedName("phoneNumbers")
    val phoneNumbers: List<PhoneNumber>
) {
    /**
     * PBX details; enabled is a primitive, so a missing key reads as false.
     */
    data class Pbx(
        @Expose
        @SerializedName("pbxId")
        val pbxId: String?,
        @Expose
        @SerializedName("extension")
        val extension: String?,
        @Expose
        @SerializedName("enabled")
        val enabled: Boolean
    )

    /**
     * jid is nullable whatever enabled says, and a missing enabled reads as false.
     */
    data class Messaging(
        @Expose
        @SerializedName("jid")
        val jid: String?,
        @Expose
        @SerializedName("enabled")
        val enabled: Boolean
    )

    /**
     * Holds the federated account id, which may be absent.
     */
    data class Federation(
        @Expose
        @SerializedName("accountGuid")
        val accountGuid: String?
    )

    /**
     * One number entry; number, type and internationalNumber may each be absent.
     */
    data class PhoneNumber(
        @Expose
        @SerializedName("number")
        val number: String?,
        @Expose
        @SerializedName("type")
        val type: String?,
        @Expose
        @SerializedName("internationalNumber")
        val internationalNumber: String?
    )
}
