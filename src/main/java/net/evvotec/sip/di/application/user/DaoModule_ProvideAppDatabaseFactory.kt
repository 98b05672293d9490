/*
 * Dagger factory that supplies AppDatabase. Each get() call passes the injected context to
 * AppDatabase.getDatabase, so whether callers share one database instance is decided by
 * getDatabase rather than by this factory.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.data.datasource.db.AppDatabase

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DaoModule_ProvideAppDatabaseFactory(
    val `module`: DaoModule,
    val contextProvider: dagger.internal.Provider<Context>
) : Factory<AppDatabase> {
  override fun `get`(): AppDatabase = AppDatabase.getDatabase(contextProvider.get())
}
