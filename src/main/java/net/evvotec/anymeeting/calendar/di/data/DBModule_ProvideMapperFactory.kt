/*
 * Supplies a DbDataMapper to the dependency graph, built from a Context and a Gson that come from
 * their providers.
 */
package net.evvotec.anymeeting.calendar.di.data

import android.content.Context
import com.google.gson.Gson
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.calendar.data.model.mapper.DbDataMapper

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DBModule_ProvideMapperFactory(
  val module: DBModule,
  val contextProvider: Provider<Context>,
  val gsonProvider: Provider<Gson>,
) : Factory<DbDataMapper> {
  /**
   * Creates a new DbDataMapper on every call instead of caching one, so any reuse depends on how
   * the graph wraps this factory.
   */
  override fun get(): DbDataMapper {
    val context = contextProvider.get()
    val gson = gsonProvider.get()
    return DbDataMapper(context, gson)
  }
}
