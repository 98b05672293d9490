/*
 * Passes the sync status, the changed rows and their sync events to dao.replaceSyncedContacts in a
 * single call.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge

import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus

private fun ContactConfBridgeDataSource.ContactsSyncAction(syncStatus: ContactSyncStatus, contactsToChange: List<ContactConfBridgeEntity>, syncEvents: List<InsertContactWithSyncEntity>) {
    dao.replaceSyncedContacts(syncStatus, contactsToChange, syncEvents)
}
