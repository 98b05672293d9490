/*
 * RxJava Action that saves the contacts, their sync data and the sync status through the data
 * source's DAO in one call.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import io.reactivex.functions.Action
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus

class ContactSyncAction(
    val dataSource: ContactPersonalDataSource,
    val syncStatus: ContactSyncStatus,
    val contacts: List<ContactPersonalEntity>,
    val syncData: List<ContactSyncDataEntity>
) : Action {
    override fun run() = dataSource.dao.saveContactsWithSyncData(syncStatus, contacts, syncData)
}
