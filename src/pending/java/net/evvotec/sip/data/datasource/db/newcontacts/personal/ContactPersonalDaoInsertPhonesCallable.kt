/*
 * Inserts the given phone rows through the DAO's insert adapter inside one transaction:
 * setTransactionSuccessful is reached only if the insert does not throw, and endTransaction always
 * runs in finally.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import java.util.concurrent.Callable

internal class ContactPersonalDaoInsertPhonesCallable(
    private val dao: ContactPersonalDao_Impl,
    private val entities: List<ContactPersonalEntity.Phone>
) : Callable<Unit?> {
    @Throws(Exception::class)
    override fun call(): Unit? {
        dao.__db.beginTransaction()
        try {
            dao.__phoneInsertAdapter.insert(entities)
            dao.__db.setTransactionSuccessful()
        } finally {
            dao.__db.endTransaction()
        }
        return null
    }
}
