/*
 * Supplies a FirebirdDataMapper constructed on each get() with the Gson from its provider. That is
 * the same Gson type the REST converter factory wraps.
 */
package net.evvotec.anymeeting.meeting.di.data

import com.google.gson.Gson
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.meeting.data.model.firebird.mapper.FirebirdDataMapper

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RestApiModule_ProvideFirebirdDataMapperFactory(
  val module: RestApiModule,
  val gsonProvider: Provider<Gson>,
) : Factory<FirebirdDataMapper> {
  override fun get(): FirebirdDataMapper = FirebirdDataMapper(gsonProvider.get())
}
