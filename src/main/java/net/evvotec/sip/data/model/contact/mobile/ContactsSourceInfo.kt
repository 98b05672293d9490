/*
 * Gson-mapped value holding two nullable flags read from the JSON keys isPrimary and otherPrimary.
 * Equality and hash compare both flags, so instances with the same flags are equal, including when
 * both are null.
 */
package net.evvotec.sip.data.model.contact.mobile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContactsSourceInfo {

    /**
     * Both flags stay null when their key is absent from the JSON.
     */
    @SerializedName("isPrimary")
    @Expose
    val isCurrentDeviceContactsSource: Boolean? = null

    @SerializedName("otherPrimary")
    @Expose
    val hasOtherContactsSourceDevices: Boolean? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactsSourceInfo) return false
        if (isCurrentDeviceContactsSource != other.isCurrentDeviceContactsSource) return false
        if (hasOtherContactsSourceDevices != other.hasOtherContactsSourceDevices) return false
        return true
    }

    override fun hashCode(): Int {
        // A null flag hashes to 0, and the factor of 31 keeps swapped flags apart: (true, null)
        // gives 31*1231, while (null, true) gives 1231.
        var result = isCurrentDeviceContactsSource?.hashCode() ?: 0
        result = 31 * result + (hasOtherContactsSourceDevices?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContactsSourceInfo(isCurrentDeviceContactsSource=$isCurrentDeviceContactsSource, hasOtherContactsSourceDevices=$hasOtherContactsSourceDevices)"
    }
}
