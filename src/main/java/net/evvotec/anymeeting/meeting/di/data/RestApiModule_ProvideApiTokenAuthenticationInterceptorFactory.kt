/*
 * Builds the interceptor type that the authenticated Firebird API factory passes as its third
 * createService argument, using the MeetingDependencies supplied by the graph.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.meeting.api.MeetingDependencies
import net.evvotec.anymeeting.common.data.auth.interceptors.ApiTokenAuthenticationInterceptor

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RestApiModule_ProvideApiTokenAuthenticationInterceptorFactory(
  val module: RestApiModule,
  val dependenciesProvider: Provider<MeetingDependencies>,
) : Factory<ApiTokenAuthenticationInterceptor> {
  /**
   * Passes the dependencies' tokenProvider, not a resolved token, so this factory reads no token
   * itself.
   */
  override fun get(): ApiTokenAuthenticationInterceptor {
    // Only the tokenProvider of the dependencies reaches the interceptor; the rest of
    // MeetingDependencies is not passed on.
    val dependencies = dependenciesProvider.get()
    return ApiTokenAuthenticationInterceptor(dependencies.tokenProvider)
  }
}
