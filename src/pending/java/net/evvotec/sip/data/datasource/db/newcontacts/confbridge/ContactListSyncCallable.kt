/*
 * Calls getContacts once and pairs the returned rows with sync entities built from those same
 * rows' ids, so both halves describe the same contacts.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge

import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus

private fun ContactConfBridgeDataSource.ContactListSyncCallable(getContacts: () -> List<ContactConfBridgeEntity>, syncStatus: ContactSyncStatus): Pair<List<ContactConfBridgeEntity>, List<InsertContactWithSyncEntity>> {
    val contacts = getContacts()
    return Pair(contacts, toSyncEntities(contacts.map { it.id }, syncStatus))
}
