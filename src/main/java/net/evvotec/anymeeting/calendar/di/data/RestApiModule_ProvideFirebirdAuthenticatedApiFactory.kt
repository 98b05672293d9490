/*
 * Builds the Firebird REST client the same way as the calendar client: the shared
 * RestApiServiceGenerator creates the service interface with the token interceptor attached. Both
 * clients therefore take their HTTP client, converter and interceptor from one chain and differ
 * only in where their base URL comes from.
 */
package net.evvotec.anymeeting.calendar.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.calendar.data.datasource.rest.FirebirdAuthenticatedApi
import net.evvotec.anymeeting.common.data.auth.interceptors.ApiTokenAuthenticationInterceptor
import net.evvotec.anymeeting.common.data.rest.RestApiServiceGenerator

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RestApiModule_ProvideFirebirdAuthenticatedApiFactory(
  val module: RestApiModule,
  val serviceGeneratorProvider: Provider<RestApiServiceGenerator>,
  val interceptorProvider: dagger.internal.Provider<ApiTokenAuthenticationInterceptor>,
) : Factory<FirebirdAuthenticatedApi> {
  /**
   * Fetches the generator first and the interceptor second, then requests a new service object
   * from the generator on every call.
   */
  override fun get(): FirebirdAuthenticatedApi {
    val serviceGenerator = serviceGeneratorProvider.get()
    val authenticationInterceptor = interceptorProvider.get()
    // This is built like the calendar API, but the whole base URL comes from
    // EnvConfig.buildApiUrl(). Changing only the base domain does not move this API.
    val api = serviceGenerator.createService(
        FirebirdAuthenticatedApi::class.java,
        EnvConfig.buildApiUrl(),
        authenticationInterceptor,
    )
    // A null service from createService throws here rather than being injected.
    Preconditions.checkNotNullFromProvides(api)
    return api
  }
}
