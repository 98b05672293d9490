package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import net.evvotec.sip.domain.model.account.AccountInfo

internal class AndroidPhoneBookContactsMap(
    private val contactsById: LinkedHashMap<Long, List<AndroidPhoneBookRawContact>>
) {

    /**
     * A live view of the map's keys in insertion order, not a copy; removing an id here removes
     * its contacts too.
     */
    val ids: MutableSet<Long> = contactsById.keys

    fun getContact(accountInfo: AccountInfo, contactId: Long): AndroidPhoneBookRawContact? {
        // Null when the id is unknown or no raw contact has this account; the first match wins if
        // several do.
        return contactsById[contactId]?.firstOrNull { it.accountInfo == accountInfo }
    }

    /**
     * Finds a raw contact of the given contact ID that belongs to another account.
     *
     * The order is as follows:
     * 1. Raw contact from a google.com account (its account differs from the given one)
     * 2. Any raw contact whose account differs from the given one
     *
     */
    fun findPreferredContact(
        accountInfo: AccountInfo,
        contactId: Long
    ): AndroidPhoneBookRawContact? {
        // Null when the id is unknown or every raw contact belongs to the given account.
        return contactsById[contactId]
            ?.filter { it.accountInfo != accountInfo }
            ?.firstOrNull { it.accountInfo.type == "google.com" }
            ?: contactsById[contactId]
                ?.filter { it.accountInfo != accountInfo }
                ?.firstOrNull()
    }

    companion object
}
