/*
 * Supplies the NavigatorHolder for Dagger by asking the provider for the Cicerone instance on each
 * get and returning that instance's holder.
 */
package net.evvotec.sip.di.application.user.main

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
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
class MainNavigationModule_ProvideNavigatorHolderFactory(
  private val navigationModule: MainNavigationModule,
  private val ciceroneProvider: Provider<Cicerone<Router>>,
) : Factory<NavigatorHolder> {
  /**
   * checkNotNullFromProvides throws if the holder is null, so callers never receive null from this
   * factory.
   */
  override fun `get`(): NavigatorHolder =
      Preconditions.checkNotNullFromProvides(ciceroneProvider.get().getNavigatorHolder())
}
