/*
 * Creates the unauthenticated FirebirdApi service through RestApiServiceGenerator, using
 * EnvConfig.buildApiUrl() as the base URL.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.common.data.rest.RestApiServiceGenerator
import net.evvotec.anymeeting.meeting.data.datasource.rest.FirebirdApi

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RestApiModule_ProvideFirebirdApiFactory(
  val module: RestApiModule,
  val serviceGeneratorProvider: Provider<RestApiServiceGenerator>,
) : Factory<FirebirdApi> {
  /** No token: guests join through this API too. */
  override fun get(): FirebirdApi {
    // The third argument is null in the slot where the authenticated factory passes
    // ApiTokenAuthenticationInterceptor.
    val api = serviceGeneratorProvider.get().createService(FirebirdApi::class.java, EnvConfig.buildApiUrl(), null)
    // Throws NullPointerException if createService returned null, so callers never receive a null
    // API.
    Preconditions.checkNotNullFromProvides(api)
    return api
  }
}
