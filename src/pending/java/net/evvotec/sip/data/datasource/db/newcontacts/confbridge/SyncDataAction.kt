/*
 * Passes the changed rows and their sync events to dao.updateSyncData in one call.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge

private fun ContactConfBridgeDataSource.SyncDataAction(contactsToChange: List<ContactConfBridgeEntity>, syncEvents: List<InsertContactWithSyncEntity>) {
    dao.updateSyncData(contactsToChange, syncEvents)
}
