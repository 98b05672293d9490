/*
 * Supplies the DAO that contactPPNsDao() returns on the provided ContactAppDatabase, fetched again
 * at each get() call. The factory's name and the returned type differ, but the binding is
 * ContactPPNsDao.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactPPNsDao

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class RepositoryModule_ProvideContactPrimaryPhoneDaoFactory(
  @JvmField val databaseProvider: Provider<ContactAppDatabase>
) : Factory<ContactPPNsDao> {
  public override fun `get`(): ContactPPNsDao {
    val instance = databaseProvider.get().contactPPNsDao()
    // The null check makes get() throw, not return null, when the database yields no DAO.
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
