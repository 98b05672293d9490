/*
 * Builds sync entities with the given status for a list of contact ids by delegating to the data
 * source's toSyncEntities.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge

import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus

private fun ContactConfBridgeDataSource.ContactIdsSyncCallable(contactIds: List<String>, syncStatus: ContactSyncStatus): List<InsertContactWithSyncEntity> {
    return toSyncEntities(contactIds, syncStatus)
}
