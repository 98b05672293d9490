/*
 * Checks, under Robolectric, that two separately built contact-database factories return the same
 * database object, and that the DAO factory returns that database's own contactADDao.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactDatabaseFactoriesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // ContactAppDatabase keeps its database in the static INSTANCE, so closing and clearing it
        // after each test stops a database opened here from being found by the first factory call
        // of a later test.
        ContactAppDatabase.INSTANCE?.close()
        ContactAppDatabase.INSTANCE = null
    }

    /** A rebuilt user graph gets new factories; they must reuse the one contact database and hand on its DAOs. */
    @Test
    fun factoriesShareOneContactDatabase() {
        // Each factory gets its own ContactsDaoModule and a lambda returning the Robolectric
        // application, so sameness can only come from the shared database and not from a shared
        // module.
        val database = ContactsDaoModule_ProvideContactDatabaseAppDatabaseFactory(ContactsDaoModule()) { context }.get()
        assertSame(database, ContactsDaoModule_ProvideContactDatabaseAppDatabaseFactory(ContactsDaoModule()) { context }.get())
        assertSame(database.contactADDao(), RepositoryModule_ProvideContactADDaoFactory { database }.get())
    }
}
