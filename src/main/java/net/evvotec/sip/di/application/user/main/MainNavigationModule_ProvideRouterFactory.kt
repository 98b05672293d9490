/*
 * Supplies the Cicerone Router for Dagger, taken on each get from the Cicerone instance the
 * provider returns; whether repeated calls see one Cicerone depends on how that provider is
 * scoped.
 */
package net.evvotec.sip.di.application.user.main

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class MainNavigationModule_ProvideRouterFactory(
  private val navigationModule: MainNavigationModule,
  private val ciceroneProvider: Provider<Cicerone<Router>>,
) : Factory<Router> {
  /**
   * A null router is rejected by Dagger's not-null check rather than passed on.
   */
  override fun `get`(): Router = Preconditions.checkNotNullFromProvides(ciceroneProvider.get().router)
}
