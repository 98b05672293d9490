/*
 * RxJava Action that saves the given contacts' sync data through the data source's DAO when run.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import io.reactivex.functions.Action

class ContactSyncDataAction(
    val dataSource: ContactPersonalDataSource,
    val contacts: List<ContactPersonalEntity>,
    val syncData: List<ContactSyncDataEntity>
) : Action {
    override fun run() = dataSource.dao.saveSyncData(contacts, syncData)
}
