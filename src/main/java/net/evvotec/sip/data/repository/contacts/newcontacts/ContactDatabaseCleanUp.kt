/*
 * Empties every table of the contact Room database when invoked. Room's clearAllTables refuses to
 * run on the main thread.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase

internal class ContactDatabaseCleanUp(
    private val database: ContactAppDatabase
) : () -> Unit {
    override fun invoke() {
        database.clearAllTables()
    }
}
