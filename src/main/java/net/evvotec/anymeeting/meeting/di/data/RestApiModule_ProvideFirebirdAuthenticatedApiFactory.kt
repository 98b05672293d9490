/*
 * Creates the FirebirdAuthenticatedApi service through RestApiServiceGenerator. It uses the same
 * EnvConfig.buildApiUrl() base as the unauthenticated FirebirdApi, but attaches an
 * ApiTokenAuthenticationInterceptor.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.common.data.auth.interceptors.ApiTokenAuthenticationInterceptor
import net.evvotec.anymeeting.common.data.rest.RestApiServiceGenerator
import net.evvotec.anymeeting.meeting.data.datasource.rest.FirebirdAuthenticatedApi

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RestApiModule_ProvideFirebirdAuthenticatedApiFactory(
  val module: RestApiModule,
  val serviceGeneratorProvider: Provider<RestApiServiceGenerator>,
  val interceptorProvider: Provider<ApiTokenAuthenticationInterceptor>,
) : Factory<FirebirdAuthenticatedApi> {
  override fun get(): FirebirdAuthenticatedApi {
    // The interceptor is fetched from its provider on each get() and passed as the third argument,
    // the slot the unauthenticated factory fills with null.
    val api = serviceGeneratorProvider.get().createService(
        FirebirdAuthenticatedApi::class.java,
        EnvConfig.buildApiUrl(),
        interceptorProvider.get(),
    )
    // Throws NullPointerException instead of returning null if createService gives nothing back.
    Preconditions.checkNotNullFromProvides(api)
    return api
  }
}
