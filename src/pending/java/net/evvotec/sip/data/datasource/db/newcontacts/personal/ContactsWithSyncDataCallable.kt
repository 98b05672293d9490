/*
 * Callable that, when called, loads contacts through the supplied function and builds sync data
 * for their ids through the data source. It returns both as one pair.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import java.util.concurrent.Callable

// Both kinds load the contacts and build their sync data the same way.
class ContactsWithSyncDataCallable(
    val getContacts: () -> List<ContactPersonalEntity>,
    val dataSource: ContactPersonalDataSource,
    val syncStatus: ContactSyncStatus,
    val kind: Int
) : Callable<Pair<List<ContactPersonalEntity>, List<ContactSyncDataEntity>>> {

    override fun call(): Pair<List<ContactPersonalEntity>, List<ContactSyncDataEntity>> {
        when (kind) {
            0 -> {
                // getContacts runs once per call, so the sync data is built for exactly the
                // contacts returned in the pair.
                val contacts = getContacts.invoke()
                val syncData = dataSource.createSyncData(contacts.map { it.contactId }, syncStatus)
                return Pair(contacts, syncData)
            }
            else -> {
                val contacts = getContacts.invoke()
                val syncData = dataSource.createSyncData(contacts.map { it.contactId }, syncStatus)
                return Pair(contacts, syncData)
            }
        }
    }
}
