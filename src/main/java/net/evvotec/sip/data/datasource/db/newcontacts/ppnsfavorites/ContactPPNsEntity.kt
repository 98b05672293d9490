/*
 * Plain row holding a contact's primary number, its type and sync status.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites

data class ContactPPNsEntity(
    val contactId: String,
    val type: String,
    val number: String,
    val status: SyncStatus
)
