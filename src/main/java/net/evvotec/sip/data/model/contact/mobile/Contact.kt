/*
 * Holds a display name with its raw contacts, an optional mobile raw contact and a separate list
 * of duplicated mobile raw contacts.
 */
package net.evvotec.sip.data.model.contact.mobile

class Contact(val displayName: String) {
    val rawContacts = mutableListOf<RawContact>()
    var mobileRawContact: RawContact? = null
    val duplicatedMobileRawContacts = mutableListOf<RawContact>()

    override fun toString(): String {
        return "Contact(displayName='$displayName', rawContacts=$rawContacts, mobileRawContact=$mobileRawContact, duplicatedMobileRawContacts=$duplicatedMobileRawContacts)"
    }
}
