/*
 * Runs AndroidPhoneBookStorage.refresh() wherever a Runnable is expected.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

class StorageRefreshRunnable(private val storage: AndroidPhoneBookStorage) : Runnable {
    override fun run() {
        storage.refresh()
    }
}
