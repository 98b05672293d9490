/*
 * Builds the calendar REST client: it takes the shared RestApiServiceGenerator and the token
 * interceptor, then asks the generator for a CalendarAuthenticatedApi bound to the calendar
 * service host.
 */
package net.evvotec.anymeeting.calendar.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.calendar.data.datasource.rest.CalendarAuthenticatedApi
import net.evvotec.anymeeting.common.data.auth.interceptors.ApiTokenAuthenticationInterceptor
import net.evvotec.anymeeting.common.data.rest.RestApiServiceGenerator

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RestApiModule_ProvideCalendarAuthenticatedApiFactory(
  val module: RestApiModule,
  val serviceGeneratorProvider: Provider<RestApiServiceGenerator>,
  val interceptorProvider: Provider<ApiTokenAuthenticationInterceptor>,
) : Factory<CalendarAuthenticatedApi> {
  override fun get(): CalendarAuthenticatedApi {
    val serviceGenerator = serviceGeneratorProvider.get()
    val authInterceptor = interceptorProvider.get()
    val api = serviceGenerator.createService(
        CalendarAuthenticatedApi::class.java,
        "https://calendarservice." + EnvConfig.getDomain(),
        authInterceptor,
    )
    // A null service from createService throws here instead of reaching injected callers.
    Preconditions.checkNotNullFromProvides(api)
    return api
  }
}
