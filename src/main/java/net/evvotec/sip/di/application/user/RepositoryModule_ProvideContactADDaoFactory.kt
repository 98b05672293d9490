/*
 * Supplies the ContactADDao by asking the ContactAppDatabase from its provider for that DAO on
 * every get call.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADDao

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class RepositoryModule_ProvideContactADDaoFactory(
    val databaseProvider: Provider<ContactAppDatabase>
) : Factory<ContactADDao> {

    override fun get(): ContactADDao {
        val database = databaseProvider.get()
        val dao = database.contactADDao()
        // A null from contactADDao raises a NullPointerException here, before the DAO can be
        // injected anywhere.
        Preconditions.checkNotNullFromProvides(dao)
        return dao
    }
}
