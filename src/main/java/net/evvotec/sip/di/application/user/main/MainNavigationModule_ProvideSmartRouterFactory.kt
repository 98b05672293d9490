/*
 * Supplies a MessagingSmartRouter for Dagger by wrapping the Router obtained from the injected
 * provider.
 */
package net.evvotec.sip.di.application.user.main

import com.github.terrakok.cicerone.Router
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.ui.navigation.messaging.MessagingSmartRouter

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class MainNavigationModule_ProvideSmartRouterFactory(
  private val navigationModule: MainNavigationModule,
  private val routerProvider: Provider<Router>,
) : Factory<MessagingSmartRouter> {
  /**
   * Builds a new MessagingSmartRouter on every get, each wrapping whatever router the provider
   * returns at that moment; no not-null check is applied here.
   */
  override fun `get`(): MessagingSmartRouter = MessagingSmartRouter(routerProvider.get())
}
