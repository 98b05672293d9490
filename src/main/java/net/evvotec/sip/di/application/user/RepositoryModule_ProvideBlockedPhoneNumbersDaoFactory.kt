/*
 * Supplies the BlockedPhoneNumbersDao by asking the database from its provider for its DAO on
 * every get call.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumbersDao
import net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumbersDatabase

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class RepositoryModule_ProvideBlockedPhoneNumbersDaoFactory(
    val databaseProvider: Provider<BlockedPhoneNumbersDatabase>
) : Factory<BlockedPhoneNumbersDao> {

    override fun get(): BlockedPhoneNumbersDao {
        val database = databaseProvider.get()
        val dao = database.blockedPhoneNumbersDao()
        // checkNotNullFromProvides throws a NullPointerException if the database returns a null
        // DAO, so a null never reaches an injection site.
        Preconditions.checkNotNullFromProvides(dao)
        return dao
    }
}
