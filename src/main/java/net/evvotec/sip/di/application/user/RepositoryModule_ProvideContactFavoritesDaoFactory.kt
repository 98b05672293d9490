/*
 * Supplies ContactFavoritesDao by asking the provided ContactAppDatabase for it at every get()
 * call. Whether the DAO is shared or fresh depends on the database, not on this factory.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesDao

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class RepositoryModule_ProvideContactFavoritesDaoFactory(
  @JvmField val databaseProvider: Provider<ContactAppDatabase>
) : Factory<ContactFavoritesDao> {
  public override fun `get`(): ContactFavoritesDao {
    val instance = databaseProvider.get().contactFavoritesDao()
    // This rejects a null result with an exception, so injection fails early instead of passing on
    // null.
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
