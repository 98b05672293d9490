/*
 * Callable that waits until it is called to build sync data for the given contact ids and status.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import java.util.concurrent.Callable

class ContactSyncCallable(
    val dataSource: ContactPersonalDataSource,
    val contactIds: List<String>,
    val syncStatus: ContactSyncStatus,
    val kind: Int
) : Callable<List<ContactSyncDataEntity>> {
    /**
     * Both branches make the same call, so kind never changes the result.
     */
    override fun call() = when (kind) {
        0 -> dataSource.createSyncData(contactIds, syncStatus)
        else -> dataSource.createSyncData(contactIds, syncStatus)
    }
}
